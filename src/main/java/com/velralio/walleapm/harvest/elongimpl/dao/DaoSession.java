/*
 * Builds a greenDAO session over one SQLite database that holds DAOs for ConnectionInfo and
 * ElongNetMesInfo. The constructor copies each DAO's config from the map and gives the copy an
 * identity scope of the given type. It then creates each DAO and registers it under its entity
 * class, so the base session can route generic entity calls.
 */
package com.velralio.walleapm.harvest.elongimpl.dao;

import android.database.sqlite.SQLiteDatabase;

import com.velralio.walleapm.harvest.elongimpl.bean.ConnectionInfo;
import com.velralio.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession
{

	private final DaoConfig	elongNetMesInfoDaoConfig;
	private final DaoConfig	connectionInfoDaoConfig;

	private final ElongNetMesInfoDao elongNetMesInfoDao;
	private final ConnectionInfoDao connectionInfoDao;

	public DaoSession( SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap )
	{
		super( db );

		// Cloning keeps this session's identity scope off the shared map entry. The map must hold
		// both DAO classes, because a missing entry gives null and the clone call then throws.
		elongNetMesInfoDaoConfig = daoConfigMap.get( ElongNetMesInfoDao.class ).clone();
		elongNetMesInfoDaoConfig.initIdentityScope( type );

		connectionInfoDaoConfig = daoConfigMap.get( ConnectionInfoDao.class ).clone();
		connectionInfoDaoConfig.initIdentityScope( type );

		elongNetMesInfoDao = new ElongNetMesInfoDao( elongNetMesInfoDaoConfig, this );
		connectionInfoDao = new ConnectionInfoDao( connectionInfoDaoConfig, this );

		registerDao( ElongNetMesInfo.class, elongNetMesInfoDao );
		registerDao( ConnectionInfo.class, connectionInfoDao );
	}

	/**
	 * Empties only the cached entity scopes; database rows stay.
	 */
	public void clear()
	{
		elongNetMesInfoDaoConfig.getIdentityScope().clear();
		connectionInfoDaoConfig.getIdentityScope().clear();
	}

	public ElongNetMesInfoDao getElongNetMesInfoDao()
	{
		return elongNetMesInfoDao;
	}

	public ConnectionInfoDao getConnectionInfoDao()
	{
		return connectionInfoDao;
	}

}
