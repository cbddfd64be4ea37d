/*
 * Builds both CREATE TABLE statements from the same constants that the DAO uses as ContentValues
 * keys and query columns, so the names written and read always match the names created.
 */
package com.platform.database;

/**
 * Column names and CREATE TABLE statements; ID, itemid and name are shared by both tables.
 */
public class SqlConstant {
	/**
	 * Android's CursorAdapter expects a row-id column named _id. Here it is an auto-incrementing
	 * integer key.
	 */
	public final static String ID = "_id";
	public final static String itemid = "itemid";
	public final static String name = "name";
	public final static String icon = "icon";
	public final static String author = "author";
	public final static String state = "state";
	public final static String theme="theme";
	/**
	 * Every column except _id is varchar. SQLite does not enforce the declared lengths, so values
	 * longer than 32 or 50 characters are still stored.
	 */
	public final static String sql = "create table collection (" + ID
			+ " Integer primary key autoincrement ," + itemid
			+ " varchar(32) ," + name + " varchar(50) ," + icon
			+ " varchar(50) ," + author + " varchar(50) ,"
			+ state + " varchar(50) ," + theme
			+ " varchar(50) )";
	
	public final static String chapterlistposition = "chapterlistposition";
	public final static String chapterName = "chapterName";
	public final static String chapterDetailListPage  = "chapterDetailListPage";
	public final static String tag_sql = "create table tag (" + ID+ " Integer primary key autoincrement ," 
										+ itemid + " varchar(32) ," 
										+ name + " varchar(50) ," 
										+ chapterlistposition + " varchar(50) ," 
										+ chapterName + " varchar(50) ,"
										+ chapterDetailListPage + " varchar(50) )";
}
