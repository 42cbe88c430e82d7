/*
 * Lazily creates one process-wide holder that opens the APM SQLite database named by ApmConfig. It
 * keeps the greenDAO master, one session and that session's two DAOs for callers such as
 * ConnectionInfoAccessDao. The first getInstance call does all setup, and later calls return the
 * same objects.
 */
package com.velralio.walleapm.harvest.elongimpl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velralio.walleapm.harvest.elongimpl.ApmConfig;
import com.velralio.walleapm.harvest.elongimpl.dao.ConnectionInfoDao;
import com.velralio.walleapm.harvest.elongimpl.dao.DaoMaster;
import com.velralio.walleapm.harvest.elongimpl.dao.DaoSession;
import com.velralio.walleapm.harvest.elongimpl.dao.ElongNetMesInfoDao;

public class ApmDaoHelper
{
	public static final String								TAG					= "ApmDaoHelper";

	private static volatile ApmDaoHelper						mApmDaoHelper;

	private DaoMaster.DevOpenHelper								mOpenHelper;
	private SQLiteDatabase mDb;
	private DaoMaster								mDaoMaster;
	private DaoSession								mDaoSession;
	private ConnectionInfoDao mConnectionInfoDao;
	private ElongNetMesInfoDao mElongNetMesInfoDao;

	private ApmDaoHelper(Context context)
	{
		// Opening the writable database runs on whichever thread first calls getInstance, and the
		// open helper creates or upgrades the schema there.
		mOpenHelper = new DaoMaster.DevOpenHelper( context, ApmConfig.getDBName(), null );
		mDb = mOpenHelper.getWritableDatabase();
		mDaoMaster = new DaoMaster( mDb );
		mDaoSession = mDaoMaster.newSession();
		mConnectionInfoDao = mDaoSession.getConnectionInfoDao();
		mElongNetMesInfoDao = mDaoSession.getElongNetMesInfoDao();
	}

	/**
	 * This is a double-checked lock on the volatile field, so only the first caller's context is
	 * used and later contexts are ignored.
	 */
	public static ApmDaoHelper getInstance(Context context)
	{
		if ( mApmDaoHelper == null )
		{
			synchronized ( TAG )
			{
				if ( mApmDaoHelper == null )
				{
					mApmDaoHelper = new ApmDaoHelper( context );
				}
			}
		}
		return mApmDaoHelper;
	}

	public DaoMaster.DevOpenHelper getOpenHelper()
	{
		return mOpenHelper;
	}

	public ConnectionInfoDao getConnectionInfoDao()
	{
		return mConnectionInfoDao;
	}

	public ElongNetMesInfoDao getElongNetMesInfoDao()
	{
		return mElongNetMesInfoDao;
	}

}
