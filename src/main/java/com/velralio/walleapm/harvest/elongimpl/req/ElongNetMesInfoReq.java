/*
 * Request option carrying one stored network record; UploadService.uploadUnsent sets its public
 * fields.
 */
package com.velralio.walleapm.harvest.elongimpl.req;

import com.velralio.framework.netmid.request.RequestOption;

public class ElongNetMesInfoReq extends RequestOption
{
	public String	log;
	public String	time;
	public String	process;
	public String	logId;
	public String	logType;
}
