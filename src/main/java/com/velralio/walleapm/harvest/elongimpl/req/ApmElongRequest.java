/*
 * Sends APM data as an ElongRequest through the request driver from NetFrameworkManager.
 * requestHttp sets the response bean and husky and processes the option. It then adds an appname
 * header, builds and starts the request, and removes the header again.
 */
package com.velralio.walleapm.harvest.elongimpl.req;

import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

/***
 * 专门发送Apm数据的请求
 */
public class ApmElongRequest extends ElongRequest
{

	public ApmElongRequest(RequestOption requestOption, final IResponseCallback responseCallback)
	{
		super( requestOption, responseCallback );
	}

	/**
	 * 执行请求
	 * 
	 * @return
	 */
	@Override
	public ElongRequest executeRequest()
	{
		if ( requestOption == null )
			throw new IllegalArgumentException( "requestOption can not be null." );
		// The driver request is executed before the delayed empty message is queued, so the
		// TIMEOUT_DELAY wait starts only after the send begins.
		request = NetFrameworkManager.getInstance().getRequestDriver().getRequest( requestOption, this );
		request.execute();
		requestHandler.sendEmptyMessageDelayed( 0, TIMEOUT_DELAY );
		return this;
	}

	/**
	 * A null beanClass falls back to BaseResponse. The result is null when processing, building or
	 * executing throws, so callers must check it.
	 */
	public static ElongRequest requestHttp(RequestOption requestOption, IHusky husky, final Class<? extends IResponse<?>> beanClass, final IResponseCallback responseCallback, String appname)
	{
		// 设置类型和husky
		if ( beanClass != null )
			requestOption.setBeanClass( beanClass );
		else
			requestOption.setBeanClass( BaseResponse.class );
		requestOption.setHusky( husky );

		ElongRequest request = null;
		try
		{
			RequestOption option = requestOption.process();
			option.getHttpHeader().put( "appname", appname );
			request = ApmElongRequest.create( option, responseCallback );
			request.executeRequest();
			option.getHttpHeader().remove( "appname" );
			request.setShowDialog( false );
		}
		catch (Exception e)
		{
			e.printStackTrace();
			request = null;
		}
		return request;
	}
}
