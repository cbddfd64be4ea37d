/*
 * Keeps favorited items in the collection table through DatabaseOpenHelper. Each method opens the
 * database, does one insert, delete or query, and closes it before returning, so no connection
 * stays open between calls. query maps rows to CategoryListEntity objects for display, and isQuery
 * tells whether an itemid already has a row.
 */
package com.platform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.platform.entity.CategoryListEntity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationNameDao {
	/** 初始化 数据库 */
	private DatabaseOpenHelper applicationOpenHelper;
	/**
	 * Reassigned at the start of every method and closed before that method returns. It holds no
	 * usable handle between calls.
	 */
	private SQLiteDatabase db;

	public ApplicationNameDao(Context context) {
		applicationOpenHelper = new DatabaseOpenHelper(context);
	}

	/** 插入 */
	public void insert(String itemid, String name, String icon, String author,
			String state, String theme) {
		// The collection schema has no unique constraint on itemid, so inserting the same itemid
		// twice leaves two rows. Callers can check isQuery first.
		db = applicationOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SqlConstant.itemid, itemid);
		values.put(SqlConstant.name, name);
		values.put(SqlConstant.icon, icon);
		values.put(SqlConstant.author, author);
		values.put(SqlConstant.state, state);
		values.put(SqlConstant.theme, theme);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure. That value is not passed
		// back to the caller.
		db.insert("collection", null, values);
		db.close();
	}

	/** 删除 */
	public void delete(String itemid) {
		db = applicationOpenHelper.getWritableDatabase();
		// Removes every row with this itemid, so duplicates all go at once. An itemid with no row
		// deletes nothing.
		db.delete("collection", "itemid=?", new String[] { itemid });
		db.close();
	}

	/** 查询所有收藏的Id，无记录时返回 null */
	public List<CategoryListEntity> query() {
		db = applicationOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("collection", new String[] { SqlConstant.itemid,
				SqlConstant.name, SqlConstant.icon, SqlConstant.author,
				SqlConstant.state, SqlConstant.theme }, null, null, null, null, null);
		if(cursor.getCount()<1){
			cursor.close();
			db.close();
			return null;
		}		
		List<CategoryListEntity> applicationInfoList = new ArrayList<CategoryListEntity>();
		// The cursor starts before the first row, so moveToNext visits each row exactly once, in
		// the table's default order.
		while (cursor.moveToNext()) {
			CategoryListEntity applicationInfos = new CategoryListEntity();
			// The id, the name as title and the icon as both pictures are copied onto each entity.
			applicationInfos.setId(cursor.getString(cursor.getColumnIndex(SqlConstant.itemid)));
			applicationInfos.setTitle(cursor.getString(cursor.getColumnIndex(SqlConstant.name)));
			applicationInfos.setPicture_x(cursor.getString(cursor.getColumnIndex(SqlConstant.icon)));
			applicationInfos.setPicture_d(cursor.getString(cursor.getColumnIndex(SqlConstant.icon)));
			applicationInfoList.add(applicationInfos);

		}
		cursor.close();
		db.close();
		return applicationInfoList;
	}
	
	/** 根据Id 判断是否已收藏 */
	public Boolean isQuery(String itemid) {
		db = applicationOpenHelper.getReadableDatabase();
		// Only itemid is fetched, because the answer is the row count: one or more matching rows
		// gives true.
		Cursor cursor = db.query("collection", new String[] { SqlConstant.itemid  }, "itemid=?" , new String[]{itemid}, null, null, null);
		if(cursor.getCount()<1){
			cursor.close();
			db.close();
			return false;
		}		
		cursor.close();
		db.close();
		return true;
	}
}
