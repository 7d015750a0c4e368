/*
 * Keeps search history strings in a one-table SQLite database. Each method opens the database,
 * does one insert, lookup, full read or delete, and closes it again. The table allows the same
 * name twice, so isHasRecord is the check for duplicates before addRecords.
 */
package com.velvetia.gameguess.activity.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏搜索历史记录 (SQLite), 按存入的先后顺序读出
 */
public class RecordsDao {
    private static final String TABLE = "records";
    private SQLiteOpenHelper helper;

    public RecordsDao(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version without filling in onUpgrade
        // leaves the old table as it is.
        helper = new SQLiteOpenHelper(context, "search_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The autoincrement id records insert order, which getRecordList sorts by.
                db.execSQL("create table " + TABLE + " (id integer primary key autoincrement, name text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** 添加一条记录 */
    public void addRecords(String record) {
        ContentValues values = new ContentValues();
        values.put("name", record);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(TABLE, null, values);
        db.close();
    }

    /** 是否已有该记录 */
    public boolean isHasRecord(String record) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Exact, case-sensitive match on the whole name.
        Cursor cursor = db.query(TABLE, null, "name = ?", new String[]{record}, null, null, null);
        boolean has = cursor.moveToFirst();
        cursor.close();
        db.close();
        return has;
    }

    /** 全部记录（原序） */
    public List<String> getRecordList() {
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ascending id gives the oldest first; an empty table gives an empty list, not null.
        Cursor cursor = db.query(TABLE, new String[]{"name"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return list;
    }

    /** 清空记录 */
    public void deleteAllRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, null, null);
        db.close();
    }
}
