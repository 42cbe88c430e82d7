package com.velralio.walleapm.harvest.elongimpl.req;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.walleapm.harvest.elongimpl.ApmConfig;

/**
 * Defines the endpoints for APM uploads as enum constants that carry a name, URL, request type and
 * queue level for the framework's IHusky contract. The only constant, applog, posts a body to the
 * app path on ApmConfig.HOST_FIREEYE.
 */
public enum ApmApi implements IHusky
{ 
	
	applog("log", "http://"+ApmConfig.HOST_FIREEYE+"/app/", ReqType.JAVA_POST_BODY, 0);


	private String name;

	private String url;
	private ReqType type;
	private int queneLev;

	/**
	 * Defaults the queue level to 1; applog passes 0 explicitly.
	 */
	ApmApi(String name, String url, ReqType type)
	{
		this( name, url, type, 1 );
	}

	ApmApi(String name, String url, ReqType type, int quenelev)
	{
		setName( name );
		setUrl( url );
		setType( type );
		setQueneLev( quenelev );
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setType(ReqType type)
	{
		this.type = type;
	}

	public void setQueneLev(int quenelev)
	{
		queneLev = quenelev;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public int getQueneLev()
	{
		return queneLev;
	}

	@Override
	public ReqType getType()
	{
		return type;
	}

	@Override
	public String getUrl()
	{
		return url;
	}

	@Override
	public void setUrl(String url)
	{
		this.url = url;
	}
}
