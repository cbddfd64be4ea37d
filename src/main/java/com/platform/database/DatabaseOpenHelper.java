/*
 * Opens wallpaper.db and, only when the file is first created, runs SqlConstant's two statements
 * to make its tables.
 */
package com.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the "collection" and "tag" tables from SqlConstant.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "wallpaper.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database instead of
	 * onCreate.
	 */
	private static final int DB_VERSION = 1;

	public DatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SqlConstant.sql);
		db.execSQL(SqlConstant.tag_sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
