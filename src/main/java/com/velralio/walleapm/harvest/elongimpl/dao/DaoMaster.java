/*
 * Ties two DAOs to one SQLite schema at version 1. The static create and drop helpers run each
 * DAO's table statements. The open helpers call them when the platform creates or upgrades the
 * database file. The constructor registers both DAO classes so that every DaoSession made from the
 * shared config map can serve them.
 */
package com.velralio.walleapm.harvest.elongimpl.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the monitor's schema: both DAOs registered, tables created by the open helpers.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to both SQLiteOpenHelper and the DAO master. Raising it makes the platform call
     * onUpgrade on an existing file, which in DevOpenHelper discards every row.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ElongNetMesInfoDao.createTable(db, ifNotExists);
        ConnectionInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ElongNetMesInfoDao.dropTable(db, ifExists);
        ConnectionInfoDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false here, so the CREATE statements fail with an SQL error if a
            // table is already present.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every row of both tables is lost. IF EXISTS lets a partly created schema still be
            // dropped before onCreate rebuilds it.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which both newSession overloads hand to DaoSession, so
        // registration must happen before any session is made.
        registerDaoClass(ElongNetMesInfoDao.class);
        registerDaoClass(ConnectionInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that, within one session, loads of the same key return the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
