package com.velralio.walleapm.harvest.elongimpl.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Binds and reads the nullable column values of the DAOs in this package.
 */
class DaoValues {

    /** Binds the values to parameters 1..n; a null leaves its parameter unbound (NULL). */
    static void bind(SQLiteStatement stmt, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v instanceof String) {
                stmt.bindString(i + 1, (String) v);
            } else if (v instanceof Double) {
                stmt.bindDouble(i + 1, (Double) v);
            } else if (v != null) {
                stmt.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    static String getString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Long getLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    static Integer getInt(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    static Double getDouble(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }
}
