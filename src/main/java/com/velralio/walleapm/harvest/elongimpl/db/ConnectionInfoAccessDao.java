/*
 * Wraps the ConnectionInfo DAO with the send lifecycle of stored network records, kept in SendFlag
 * as 0 unsent, 1 sending and 2 sent. New rows start at 0. onSendReady moves a row to 1 with a send
 * time, and onSendComplete moves it to 2 and then deletes every row at 2. checkCountAndClear caps
 * the table by removing the oldest rows.
 */
package com.velralio.walleapm.harvest.elongimpl.db;

import com.velralio.walleapm.harvest.elongimpl.ApmConfig;
import com.velralio.walleapm.harvest.elongimpl.bean.ConnectionInfo;
import com.velralio.walleapm.harvest.elongimpl.dao.ConnectionInfoDao;
import com.velralio.walleapm.harvest.elongimpl.dao.ConnectionInfoDao.Properties;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ConnectionInfoAccessDao
{

	private ConnectionInfoDao	mConnectionInfoDao;

	public ConnectionInfoAccessDao(ConnectionInfoDao connectionInfoDao)
	{
		mConnectionInfoDao = connectionInfoDao;
	}

	/**
	 * 插入一条数据
	 * 
	 * @param message
	 */
	public void insert(String message)
	{
		ConnectionInfo info = new ConnectionInfo();
		info.setMessage( message );
		info.setSendFlag( 0 );
		info.setTimeStamp( System.currentTimeMillis() );
		mConnectionInfoDao.insert( info );
	}

	/**
	 * 获取一条数据
	 * 
	 * @return
	 */
	public ConnectionInfo getOneInfo()
	{
		// No ordering is given, so the row returned is whichever the query yields first; an empty
		// table gives null.
		List<ConnectionInfo> infos = mConnectionInfoDao.queryBuilder().limit( 1 ).list();
		if ( infos != null && infos.size() > 0 )
		{
			return infos.get( 0 );
		}
		return null;
	}

	/**
	 * 获取未发送的数据集合
	 * 
	 * @return
	 */
	public List<ConnectionInfo> getUnSendInfos()
	{
		QueryBuilder<ConnectionInfo> qBuilder = mConnectionInfoDao.queryBuilder();
		// A row at 1 counts as unsent again once its send time is 130000 ms old: a row marked at
		// 1000000 is picked up again from 1130000 on.
		qBuilder.whereOr( Properties.SendFlag.eq( 0 ),
				qBuilder.and( Properties.SendFlag.eq( 1 ), Properties.SendTimeStamp.le( System.currentTimeMillis() - 130000L ) ) );
		return qBuilder.list();
	}

	/**
	 * 更新数据
	 * 
	 * @param info
	 */
	public void updateConnectInfo(ConnectionInfo info)
	{
		mConnectionInfoDao.update( info );
	}

	/**
	 * 清除发送成功的数据
	 */
	public void clearSendedConnectInfo()
	{
		// Deletes in SQL without detaching, so entities already loaded into the identity scope are
		// left there.
		DeleteQuery<ConnectionInfo> delete = mConnectionInfoDao.queryBuilder().where( Properties.SendFlag.eq( 2 ) ).buildDelete();
		delete.executeDeleteWithoutDetachingEntities();
	}

	/**
	 * 根据id删除数据
	 * 
	 * @param id
	 */
	public void deleteInfoById(long id)
	{
		try
		{
			// Any exception is printed and swallowed, so callers get no sign of failure.
			mConnectionInfoDao.deleteByKey( id );
		}
		catch ( Exception e )
		{
			e.printStackTrace();

		}
	}

	/**
	 * 查询最大数据保存条数，超出时删除最早的数据
	 */
	public void checkCountAndClear()
	{
		long infoCount = mConnectionInfoDao.count();
		if ( infoCount > ApmConfig.getMaxInfoCount() )
		{
			// Rows are taken oldest first by TimeStamp, limited to the surplus: with a limit of
			// 500 and 520 rows, the 20 earliest are deleted one by one.
			List<ConnectionInfo> expiredInfos = mConnectionInfoDao.queryBuilder().orderAsc( Properties.TimeStamp ).limit( (int) ( infoCount - ApmConfig.getMaxInfoCount() ) ).list();
			if ( expiredInfos == null || expiredInfos.isEmpty() )
				return;
			for ( ConnectionInfo info : expiredInfos )
			{
				mConnectionInfoDao.delete( info );
			}
		}
	}

	/**
	 * 发送就绪
	 * 
	 * @param info
	 */
	public void onSendReady(ConnectionInfo info)
	{
		info.setSendFlag( 1 );
		info.setSendTimeStamp( System.currentTimeMillis() );
		updateConnectInfo( info );
	}

	/**
	 * 发送完成
	 * 
	 * @param connInfo
	 */
	public void onSendComplete(ConnectionInfo connInfo)
	{
		connInfo.setSendFlag( 2 );
		updateConnectInfo( connInfo );
		// Every row at 2 is deleted right after this update, so completed records do not stay in
		// the table.
		clearSendedConnectInfo();
	}

	/**
	 * 清除所有数据
	 */
	public void clear()
	{
		mConnectionInfoDao.deleteAll();
	}

	/**
	 * 获取当前保存的数据总条数
	 * 
	 * @return
	 */
	public long count()
	{
		return mConnectionInfoDao.count();
	}

	/**
	 * 获取当前未发送的数据总条数
	 * 
	 * @return
	 */
	public long unSendCount()
	{
		CountQuery<ConnectionInfo> qs = mConnectionInfoDao.queryBuilder().where( Properties.SendFlag.eq( 0 ) ).buildCount();
		return qs.count();
 
	}

	/**
	 * 获取当前正在发送的数据总条数
	 * 
	 * @return
	 */
	public long sendingCount()
	{
		CountQuery<ConnectionInfo> qs = mConnectionInfoDao.queryBuilder().where( Properties.SendFlag.eq( 1 ) ).buildCount();
		return qs.count();
	}
}
