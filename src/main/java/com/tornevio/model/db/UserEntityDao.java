/*
 * Reads and writes USER_ENTITY rows through the SQLiteOpenHelper that DaoSession passes in, and
 * DaoSession's onCreate calls createTable. Each method fetches the database from the helper on
 * every call, and the helper opens or creates the file on first use. Rows map to UserEntity by
 * column position.
 */
package com.tornevio.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tornevio.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the USER_ENTITY table (_id, J, SESSION).
 */
public class UserEntityDao {
    public static final String TABLENAME = "USER_ENTITY";

    private final SQLiteOpenHelper helper;

    UserEntityDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call a no-op. Because _id is AUTOINCREMENT, SQLite does
        // not reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"J\" TEXT," +
                "\"SESSION\" TEXT);");
    }

    public void deleteAll() {
        // A null where clause removes every row.
        helper.getWritableDatabase().delete(TABLENAME, null, null);
    }

    public List<UserEntity> loadAll() {
        List<UserEntity> list = new ArrayList<>();
        // Columns are requested in the order 0 _id, 1 J, 2 SESSION, which the getters below index
        // by position, and rows come back sorted by _id ascending.
        Cursor cursor = helper.getReadableDatabase().query(TABLENAME,
                new String[]{"_id", "J", "SESSION"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                UserEntity entity = new UserEntity();
                entity.setId(cursor.getLong(0));
                entity.setJ(cursor.isNull(1) ? null : cursor.getString(1));
                entity.setSession(cursor.isNull(2) ? null : cursor.getString(2));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Inserts an entity without a key (and sets its key), or replaces the row with its key.
     */
    public void save(UserEntity entity) {
        ContentValues values = new ContentValues();
        if (entity.getId() != null) {
            values.put("_id", entity.getId());
        }
        values.put("J", entity.getJ());
        values.put("SESSION", entity.getSession());
        long rowId = helper.getWritableDatabase().insertWithOnConflict(TABLENAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // A result of -1 means the insert failed, so the entity keeps its previous id.
        if (rowId != -1) {
            entity.setId(rowId);
        }
    }
}
