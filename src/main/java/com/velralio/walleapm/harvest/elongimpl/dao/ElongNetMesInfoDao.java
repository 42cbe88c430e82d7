/*
 * Maps ElongNetMesInfo beans to the 30-column ELONG_NET_MES_INFO table, one row per request id.
 * Binding and reading are purely positional, so the Properties indices, the argument order given
 * to DaoValues.bind and the cursor offsets read back must all agree. Writes go through bindValues,
 * which turns each getter into a numbered statement parameter. Reads rebuild a bean either as a
 * new object or into an existing one, mapping SQL NULL to Java null in both directions. The string
 * key always comes from the bean itself, never from SQLite's row id.
 */
package com.velralio.walleapm.harvest.elongimpl.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velralio.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ELONG_NET_MES_INFO, keyed by the request id.
 */
public class ElongNetMesInfoDao extends AbstractDao<ElongNetMesInfo, String> {

    public static final String TABLENAME = "ELONG_NET_MES_INFO";

    /**
     * Each entry gives an ordinal, Java type, property name, primary-key flag and column name. The
     * ordinal is the cursor offset used in readEntity, and ordinal plus one is the bind parameter
     * number.
     */
    public static class Properties {
        /**
         * The only primary key, declared TEXT and NOT NULL in createTable, so inserting a bean
         * whose request id is null breaks the NOT NULL constraint.
         */
        public final static Property RequestID = new Property(0, String.class, "requestID", true, "REQUEST_ID");
        public final static Property RequestHost = new Property(1, String.class, "requestHost", false, "REQUEST_HOST");
        public final static Property ServerIP = new Property(2, String.class, "serverIP", false, "SERVER_IP");
        public final static Property DnsHost = new Property(3, String.class, "dnsHost", false, "DNS_HOST");
        public final static Property ServiceURL = new Property(4, String.class, "serviceURL", false, "SERVICE_URL");
        public final static Property Port = new Property(5, String.class, "port", false, "PORT");
        public final static Property Scheme = new Property(6, String.class, "scheme", false, "SCHEME");
        /**
         * A string column, not a boolean: whatever text the bean holds is stored as is.
         */
        public final static Property IsWebView = new Property(7, String.class, "isWebView", false, "IS_WEB_VIEW");
        /**
         * DaoValues.bind sends Long and Integer values through bindLong and Double values through
         * bindDouble, matching the INTEGER and REAL types in createTable.
         */
        public final static Property StartRequestTime = new Property(8, Long.class, "startRequestTime", false, "START_REQUEST_TIME");
        public final static Property DnsTime = new Property(9, Double.class, "dnsTime", false, "DNS_TIME");
        public final static Property ConnectionTime = new Property(10, Double.class, "connectionTime", false, "CONNECTION_TIME");
        public final static Property FirstPacketTime = new Property(11, Double.class, "firstPacketTime", false, "FIRST_PACKET_TIME");
        public final static Property TotalTime = new Property(12, Double.class, "totalTime", false, "TOTAL_TIME");
        public final static Property TotalResponseBytes = new Property(13, Long.class, "totalResponseBytes", false, "TOTAL_RESPONSE_BYTES");
        /**
         * One of the two Integer properties, with STATUS at 29. Both are read back with
         * DaoValues.getInt.
         */
        public final static Property HttpStatusCode = new Property(14, Integer.class, "httpStatusCode", false, "HTTP_STATUS_CODE");
        public final static Property HttpMethod = new Property(15, String.class, "httpMethod", false, "HTTP_METHOD");
        public final static Property MobileCarrier = new Property(16, String.class, "mobileCarrier", false, "MOBILE_CARRIER");
        public final static Property RadioAccessTechnology = new Property(17, String.class, "radioAccessTechnology", false, "RADIO_ACCESS_TECHNOLOGY");
        public final static Property CurrentCountry = new Property(18, String.class, "currentCountry", false, "CURRENT_COUNTRY");
        public final static Property CurrentProvince = new Property(19, String.class, "currentProvince", false, "CURRENT_PROVINCE");
        public final static Property CurrentCity = new Property(20, String.class, "currentCity", false, "CURRENT_CITY");
        /**
         * The column is DEVICE_IPADDRESS, with no underscore between IP and ADDRESS. Hand-written
         * SQL must use this spelling, not one derived from the property name.
         */
        public final static Property DeviceIPAddress = new Property(21, String.class, "deviceIPAddress", false, "DEVICE_IPADDRESS");
        public final static Property QueryStr = new Property(22, String.class, "queryStr", false, "QUERY_STR");
        public final static Property ResponseHeader = new Property(23, String.class, "responseHeader", false, "RESPONSE_HEADER");
        public final static Property ResponseStr = new Property(24, String.class, "responseStr", false, "RESPONSE_STR");
        public final static Property NetworkErrorDes = new Property(25, String.class, "networkErrorDes", false, "NETWORK_ERROR_DES");
        /**
         * Coordinates are stored as TEXT, so ordering or range queries compare strings: for
         * example, "9.5" sorts after "10.2".
         */
        public final static Property Longitude = new Property(26, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(27, String.class, "latitude", false, "LATITUDE");
        public final static Property NetworkType = new Property(28, String.class, "networkType", false, "NETWORK_TYPE");
        public final static Property Status = new Property(29, Integer.class, "status", false, "STATUS");
    }

    public ElongNetMesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column types decide how SQLite stores bound values: TEXT for strings, INTEGER for Long
     * and Integer, REAL for Double. With ifNotExists false, the CREATE fails when the table
     * already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ELONG_NET_MES_INFO\" ("
                + "\"REQUEST_ID\" TEXT PRIMARY KEY NOT NULL,\"REQUEST_HOST\" TEXT,\"SERVER_IP\" TEXT,\"DNS_HOST\" TEXT,\"SERVICE_URL\" TEXT,"
                + "\"PORT\" TEXT,\"SCHEME\" TEXT,\"IS_WEB_VIEW\" TEXT,\"START_REQUEST_TIME\" INTEGER,\"DNS_TIME\" REAL,"
                + "\"CONNECTION_TIME\" REAL,\"FIRST_PACKET_TIME\" REAL,\"TOTAL_TIME\" REAL,\"TOTAL_RESPONSE_BYTES\" INTEGER,\"HTTP_STATUS_CODE\" INTEGER,"
                + "\"HTTP_METHOD\" TEXT,\"MOBILE_CARRIER\" TEXT,\"RADIO_ACCESS_TECHNOLOGY\" TEXT,\"CURRENT_COUNTRY\" TEXT,\"CURRENT_PROVINCE\" TEXT,"
                + "\"CURRENT_CITY\" TEXT,\"DEVICE_IPADDRESS\" TEXT,\"QUERY_STR\" TEXT,\"RESPONSE_HEADER\" TEXT,\"RESPONSE_STR\" TEXT,"
                + "\"NETWORK_ERROR_DES\" TEXT,\"LONGITUDE\" TEXT,\"LATITUDE\" TEXT,\"NETWORK_TYPE\" TEXT,\"STATUS\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table and all stored rows. With ifExists false, a missing table is an SQL
        // error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELONG_NET_MES_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ElongNetMesInfo e) {
        // Resets every parameter to NULL first. DaoValues.bind skips null values, so without this
        // a reused statement would keep the previous entity's value for any field that is now
        // null.
        stmt.clearBindings();
        // The argument order is the column order: the 30 getters fill parameters 1 to 30. For
        // example, getStartRequestTime at index 8 goes to parameter 9 through bindLong.
        DaoValues.bind(stmt, e.getRequestID(), e.getRequestHost(), e.getServerIP(), e.getDnsHost(), e.getServiceURL(), e.getPort(), e.getScheme(), e.getIsWebView(), e.getStartRequestTime(), e.getDnsTime(), e.getConnectionTime(), e.getFirstPacketTime(), e.getTotalTime(), e.getTotalResponseBytes(), e.getHttpStatusCode(), e.getHttpMethod(), e.getMobileCarrier(), e.getRadioAccessTechnology(), e.getCurrentCountry(), e.getCurrentProvince(), e.getCurrentCity(), e.getDeviceIPAddress(), e.getQueryStr(), e.getResponseHeader(), e.getResponseStr(), e.getNetworkErrorDes(), e.getLongitude(), e.getLatitude(), e.getNetworkType(), e.getStatus());
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is the column at offset itself, read as a string, or null when that column is
        // SQL NULL.
        return DaoValues.getString(cursor, offset);
    }

    @Override
    protected ElongNetMesInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow property order 0 to 29, and each SQL NULL becomes a Java null. A NULL
        // in HTTP_STATUS_CODE therefore yields a null Integer, not 0.
        return new ElongNetMesInfo(DaoValues.getString(cursor, offset + 0),
                DaoValues.getString(cursor, offset + 1),
                DaoValues.getString(cursor, offset + 2),
                DaoValues.getString(cursor, offset + 3),
                DaoValues.getString(cursor, offset + 4),
                DaoValues.getString(cursor, offset + 5),
                DaoValues.getString(cursor, offset + 6),
                DaoValues.getString(cursor, offset + 7),
                DaoValues.getLong(cursor, offset + 8),
                DaoValues.getDouble(cursor, offset + 9),
                DaoValues.getDouble(cursor, offset + 10),
                DaoValues.getDouble(cursor, offset + 11),
                DaoValues.getDouble(cursor, offset + 12),
                DaoValues.getLong(cursor, offset + 13),
                DaoValues.getInt(cursor, offset + 14),
                DaoValues.getString(cursor, offset + 15),
                DaoValues.getString(cursor, offset + 16),
                DaoValues.getString(cursor, offset + 17),
                DaoValues.getString(cursor, offset + 18),
                DaoValues.getString(cursor, offset + 19),
                DaoValues.getString(cursor, offset + 20),
                DaoValues.getString(cursor, offset + 21),
                DaoValues.getString(cursor, offset + 22),
                DaoValues.getString(cursor, offset + 23),
                DaoValues.getString(cursor, offset + 24),
                DaoValues.getString(cursor, offset + 25),
                DaoValues.getString(cursor, offset + 26),
                DaoValues.getString(cursor, offset + 27),
                DaoValues.getString(cursor, offset + 28),
                DaoValues.getInt(cursor, offset + 29));
    }

    @Override
    protected void readEntity(Cursor cursor, ElongNetMesInfo entity, int offset) {
        // Overwrites every field of the given bean, including the key and any field that is now
        // null, so none of its previous values remain.
        entity.setRequestID(DaoValues.getString(cursor, offset + 0));
        entity.setRequestHost(DaoValues.getString(cursor, offset + 1));
        entity.setServerIP(DaoValues.getString(cursor, offset + 2));
        entity.setDnsHost(DaoValues.getString(cursor, offset + 3));
        entity.setServiceURL(DaoValues.getString(cursor, offset + 4));
        entity.setPort(DaoValues.getString(cursor, offset + 5));
        entity.setScheme(DaoValues.getString(cursor, offset + 6));
        entity.setIsWebView(DaoValues.getString(cursor, offset + 7));
        entity.setStartRequestTime(DaoValues.getLong(cursor, offset + 8));
        entity.setDnsTime(DaoValues.getDouble(cursor, offset + 9));
        entity.setConnectionTime(DaoValues.getDouble(cursor, offset + 10));
        entity.setFirstPacketTime(DaoValues.getDouble(cursor, offset + 11));
        entity.setTotalTime(DaoValues.getDouble(cursor, offset + 12));
        entity.setTotalResponseBytes(DaoValues.getLong(cursor, offset + 13));
        entity.setHttpStatusCode(DaoValues.getInt(cursor, offset + 14));
        entity.setHttpMethod(DaoValues.getString(cursor, offset + 15));
        entity.setMobileCarrier(DaoValues.getString(cursor, offset + 16));
        entity.setRadioAccessTechnology(DaoValues.getString(cursor, offset + 17));
        entity.setCurrentCountry(DaoValues.getString(cursor, offset + 18));
        entity.setCurrentProvince(DaoValues.getString(cursor, offset + 19));
        entity.setCurrentCity(DaoValues.getString(cursor, offset + 20));
        entity.setDeviceIPAddress(DaoValues.getString(cursor, offset + 21));
        entity.setQueryStr(DaoValues.getString(cursor, offset + 22));
        entity.setResponseHeader(DaoValues.getString(cursor, offset + 23));
        entity.setResponseStr(DaoValues.getString(cursor, offset + 24));
        entity.setNetworkErrorDes(DaoValues.getString(cursor, offset + 25));
        entity.setLongitude(DaoValues.getString(cursor, offset + 26));
        entity.setLatitude(DaoValues.getString(cursor, offset + 27));
        entity.setNetworkType(DaoValues.getString(cursor, offset + 28));
        entity.setStatus(DaoValues.getInt(cursor, offset + 29));
    }

    @Override
    protected String updateKeyAfterInsert(ElongNetMesInfo entity, long rowId) {
        // Ignores the row id SQLite assigns. The key was already bound from the bean, so the
        // bean's own request id is returned unchanged.
        return entity.getRequestID();
    }

    @Override
    protected String getKey(ElongNetMesInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getRequestID();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells greenDAO that readEntity can fill an existing bean in place, which refreshing an
        // attached entity relies on.
        return true;
    }
}
