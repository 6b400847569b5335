/*
 * Opens the SQLite file tornevio.db at version 1 through a private SQLiteOpenHelper and hands that
 * helper to a single UserEntityDao. The table is created in onCreate the first time the database
 * is opened, not when the session is constructed.
 */
package com.tornevio.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the database and its DAOs. One session per application (the module provides it).
 */
public class DaoSession {
    private static final String DB_NAME = "tornevio.db";
    private static final int DB_VERSION = 1;

    private final UserEntityDao userEntityDao;

    public DaoSession(Context context) {
        // getApplicationContext keeps the helper from holding on to the passed context, such as an
        // activity.
        userEntityDao = new UserEntityDao(new OpenHelper(context.getApplicationContext()));
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            UserEntityDao.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
