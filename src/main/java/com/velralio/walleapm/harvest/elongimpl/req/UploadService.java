/*
 * Uploads stored network records to the log server. uploadUnsent reads eligible rows through
 * ConnectionInfoAccessDao and marks each one as sending. It wraps each row in an
 * ElongNetMesInfoReq and posts it to ApmApi.applog via requestHttp, which passes a fixed appname.
 */
package com.velralio.walleapm.harvest.elongimpl.req;

import android.content.Context;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.walleapm.harvest.elongimpl.bean.ConnectionInfo;
import com.velralio.walleapm.harvest.elongimpl.db.ApmDaoHelper;
import com.velralio.walleapm.harvest.elongimpl.db.ConnectionInfoAccessDao;

public class UploadService
{

	public static ElongRequest requestHttp(RequestOption requestOption, IHusky husky, final Class<? extends IResponse<?>> beanClass, final IResponseCallback responseCallback)
	{
		return ApmElongRequest.requestHttp( requestOption, husky, beanClass, responseCallback, "com.dp.android.elong" );
	}

	/**
	 * Sends each unsent record (and each stuck in sending for over 130 s) to the log server. A record
	 * the server took is marked sent, and so deleted; a failed one is taken up again later.
	 */
	public static void uploadUnsent(Context context)
	{
		final ConnectionInfoAccessDao access = new ConnectionInfoAccessDao( ApmDaoHelper.getInstance( context ).getConnectionInfoDao() );
		for ( final ConnectionInfo info : access.getUnSendInfos() )
		{
			// Marking the row before the request means a row already in flight is not picked up by
			// another run for 130 s.
			access.onSendReady( info );
			ElongNetMesInfoReq req = new ElongNetMesInfoReq();
			req.log = info.getMessage();
			req.time = String.valueOf( info.getTimeStamp() );
			req.process = context.getPackageName();
			// logId is the row's database id, and time is its original insert timestamp in
			// milliseconds as a decimal string.
			req.logId = String.valueOf( info.getId() );
			req.logType = "net";
			requestHttp( req, ApmApi.applog, null, new IResponseCallback()
			{
				@Override
				public void onTaskPost(ElongRequest request, IResponse<?> response)
				{
					// Only a posted response completes the row. Error, timeout and cancel do
					// nothing, so the row stays at sending and is retried after 130 s, and a null
					// request from requestHttp leaves it the same way.
					access.onSendComplete( info );
				}

				@Override
				public void onTaskReady(ElongRequest request)
				{
				}

				@Override
				public void onTaskDoing(ElongRequest request)
				{
				}

				@Override
				public void onTaskCancel(ElongRequest request)
				{
				}

				@Override
				public void onTaskTimeoutMessage(ElongRequest request)
				{
				}

				@Override
				public void onTaskError(ElongRequest request, NetFrameworkError error)
				{
				}
			} );
		}
	}

}
