/*
 * Stores sign-in dates in a SQLite table with date as its primary key, so each date holds at most
 * one row. The database is opened for writing once in the constructor and shared by every call.
 */
package com.torvevik.common.widgets.signcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地签到日期：一张表，每个日期一行
 */
public class DBManager {

	private static final String DB_NAME = "sign.db";
	private static final String TABLE = "sign";

	private SQLiteDatabase db;

	public DBManager(Context context) {
		// getWritableDatabase creates the table via onCreate the first time.
		db = new DBHelper(context).getWritableDatabase();
	}

	/** 加入签到日期，已有的日期不重复 */
	public void add(ArrayList<sqlit> persons) {
		// All rows are committed together. If any insert throws, endTransaction runs without
		// success and none are kept.
		db.beginTransaction();
		try {
			for (sqlit person : persons) {
				ContentValues values = new ContentValues();
				values.put("date", person.date);
				values.put("flag", person.flag);
				// A date already present has its row replaced, so the new flag wins and no
				// duplicate appears.
				db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 删除这一天的签到 */
	public void deleteOldPerson(sqlit person) {
		db.delete(TABLE, "date = ?", new String[]{person.date});
	}

	/** 全部签到日期，按日期排序 */
	public List<sqlit> query() {
		List<sqlit> persons = new ArrayList<>();
		// The sort is by the date text. yyyy-MM-dd strings sort in calendar order.
		Cursor c = db.query(TABLE, new String[]{"date", "flag"}, null, null, null, null, "date");
		try {
			while (c.moveToNext()) {
				persons.add(new sqlit(c.getString(0), c.getString(1)));
			}
		} finally {
			// The cursor is closed even if reading a row throws.
			c.close();
		}
		return persons;
	}

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS makes the statement harmless if the table is already there.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (date TEXT PRIMARY KEY, flag TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
