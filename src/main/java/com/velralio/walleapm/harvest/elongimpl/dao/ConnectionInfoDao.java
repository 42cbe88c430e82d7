/*
 * Maps ConnectionInfo to table CONNECTION_INFO for greenDAO. Properties gives each column an
 * ordinal, and these ordinals are the cursor offsets read in readEntity: 0 for _id, then MESSAGE,
 * SEND_FLAG, TIME_STAMP and SEND_TIME_STAMP. bindValues writes the same five values in this order.
 * On insert the new row id is written back into the entity.
 */
package com.velralio.walleapm.harvest.elongimpl.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velralio.walleapm.harvest.elongimpl.bean.ConnectionInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CONNECTION_INFO, the upload queue.
 */
public class ConnectionInfoDao extends AbstractDao<ConnectionInfo, Long> {

    public static final String TABLENAME = "CONNECTION_INFO";

    public static class Properties {
        /**
         * The only primary key; the column is named _id, and the table gives it an
         * autoincrementing value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property SendFlag = new Property(2, Integer.class, "sendFlag", false, "SEND_FLAG");
        public final static Property TimeStamp = new Property(3, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property SendTimeStamp = new Property(4, Long.class, "sendTimeStamp", false, "SEND_TIME_STAMP");
    }

    public ConnectionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table is already there.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CONNECTION_INFO\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"MESSAGE\" TEXT,\"SEND_FLAG\" INTEGER,"
                + "\"TIME_STAMP\" INTEGER,\"SEND_TIME_STAMP\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONNECTION_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ConnectionInfo entity) {
        // Clearing first keeps no value from a previous row bound to a reused statement.
        stmt.clearBindings();
        // The values are passed in column order, matching the Properties ordinals.
        DaoValues.bind(stmt, entity.getId(), entity.getMessage(), entity.getSendFlag(), entity.getTimeStamp(),
                entity.getSendTimeStamp());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset.
        return DaoValues.getLong(cursor, offset);
    }

    @Override
    protected ConnectionInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so each column is read at
        // offset plus its ordinal.
        return new ConnectionInfo(DaoValues.getLong(cursor, offset), DaoValues.getString(cursor, offset + 1),
                DaoValues.getInt(cursor, offset + 2), DaoValues.getLong(cursor, offset + 3),
                DaoValues.getLong(cursor, offset + 4));
    }

    @Override
    protected void readEntity(Cursor cursor, ConnectionInfo entity, int offset) {
        entity.setId(DaoValues.getLong(cursor, offset));
        entity.setMessage(DaoValues.getString(cursor, offset + 1));
        entity.setSendFlag(DaoValues.getInt(cursor, offset + 2));
        entity.setTimeStamp(DaoValues.getLong(cursor, offset + 3));
        entity.setSendTimeStamp(DaoValues.getLong(cursor, offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(ConnectionInfo entity, long rowId) {
        // Writes the row id into the entity, so later updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ConnectionInfo entity) {
        // A null entity has no key.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO update and refresh an existing row through this DAO.
        return true;
    }
}
