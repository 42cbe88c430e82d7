package com.velralio.walleapm.harvest.elongimpl.req;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

public class UploadService
{

	public static ElongRequest requestHttp(RequestOption requestOption, IHusky husky, final Class<? extends IResponse<?>> beanClass, final IResponseCallback responseCallback)
	{
		// Every upload goes out with the same fixed appname header value; the result is null when
		// sending fails.
		ElongRequest request = ApmElongRequest.requestHttp( requestOption, husky, beanClass, responseCallback, "com.dp.android.elong" );
		return request;
	}

}
