/*
 * Reads and writes the student_info table that SqlHelper creates. getSqlHandler must run first: it
 * fetches the shared SqlHelper, which also makes sure the table exists, and stores its database in
 * a static field. Every query, insert, update and delete method uses that field, and each call
 * hands back the same single instance. Column names are concatenated into the SQL, while match
 * values are bound as arguments, except in queryBycount.
 */
package com.mivetor.hobbit.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlHandler {
	private static SqlHelper mSqlHelper;
	private static SQLiteDatabase mSQLiteDatabase;
	private static SqlHandler mSqlHandler = new SqlHandler();

	private SqlHandler() {
		super();
	}

	/**
	 * Fetches the helper and database again on each call, so calling it after deleteAll recreates
	 * the dropped table.
	 */
	public static SqlHandler getSqlHandler(Context mContext) {
		mSqlHelper = SqlHelper.getSqlHelper(mContext);
		mSQLiteDatabase = mSqlHelper.getReadableDatabase();
		return mSqlHandler;
	}

	public Cursor queryAll() {
		return mSQLiteDatabase.rawQuery(" SELECT * FROM "
				+ SqlHelper.SQL_TABLE_NAME + " ", null);
	}

	/**
	 * The row whose _id equals id.
	 */
	public Cursor queryById(long id) {
		return mSQLiteDatabase.rawQuery(" SELECT * FROM "
				+ SqlHelper.SQL_TABLE_NAME + " WHERE " + SqlHelper.SQL_KEY_ID
				+ " = ? ORDER BY "+SqlHelper. SQL_ATTR_AGE+" ASC ", new String[] { id + "" });
	}
	/**
	 * Matches rows whose count column (SQL_ATTR_COUNT) contains id as a substring, ordered by
	 * hobbies.
	 */
	public Cursor queryBycount(int id) {
		// The number is spliced straight into the pattern, so id 1 matches counts such as "1",
		// "10" and "21".
		return mSQLiteDatabase.rawQuery(" SELECT * FROM "
				+ SqlHelper.SQL_TABLE_NAME + " WHERE " + SqlHelper.SQL_ATTR_COUNT
				+ " LIKE '%" + id + "%' ORDER BY "+SqlHelper. SQL_ATTR_HOBBIES+" ASC ", null);
	}
	public Cursor queryByhobbit(String id) {
		// Filters on the time column. id "3" becomes the bound pattern "%3%", which also matches
		// "13", "23" and "30".
		return mSQLiteDatabase.rawQuery(" SELECT * FROM "
				+ SqlHelper.SQL_TABLE_NAME + " WHERE " + SqlHelper.SQL_ATTR_TIME
				+ " LIKE ? ORDER BY "+SqlHelper. SQL_ATTR_HOBBIES+" ASC ",
				new String[] { "%" + id + "%" });
	}

	public long insert(ContentValues mContentValues) {
		// If the values are empty, "nzl" is the column given NULL so that a row can still be
		// inserted. The result is the new row id, or -1 on error.
		return mSQLiteDatabase
				.insert(SqlHelper.SQL_TABLE_NAME, "nzl", mContentValues);
	}

	public long insert(String[] sqlName, String[] value) {
		ContentValues mContentValues = new ContentValues();
		// value needs at least as many entries as sqlName; the pair at each index becomes one
		// column.
		for (int i = 0; i < sqlName.length; i++)
			mContentValues.put(sqlName[i], value[i]);
		return mSQLiteDatabase
				.insert(SqlHelper.SQL_TABLE_NAME, "nzl", mContentValues);
	}

	public void deleteAll() {
		// Drops the whole table, not only its rows, and queries fail until getSqlHandler runs
		// createTable again.
		mSQLiteDatabase.execSQL("DROP TABLE " + SqlHelper.SQL_TABLE_NAME);
	}

	public int delete(String sqlName, String whereValue) {
		return mSQLiteDatabase.delete(SqlHelper.SQL_TABLE_NAME, sqlName
				+ " = ?", new String[] { whereValue });
	}

	public int deleteById(long id) {
		return mSQLiteDatabase.delete(SqlHelper.SQL_TABLE_NAME,
				SqlHelper.SQL_KEY_ID + " = ?", new String[] { id + "" });
	}

	public int update(ContentValues mContentValues, String sqlName,
			String whereValue) {
		return mSQLiteDatabase.update(SqlHelper.SQL_TABLE_NAME, mContentValues, sqlName
				+ " = ?", new String[] { whereValue });
	}

	public int update(String[] sqlName, String[] value, String whereName,
			String whereValue) {
		ContentValues mContentValues = new ContentValues();
		for (int i = 0; i < sqlName.length; i++)
			mContentValues.put(sqlName[i], value[i]);
		return mSQLiteDatabase.update(SqlHelper.SQL_TABLE_NAME, mContentValues,
				whereName + " = ?", new String[] { whereValue });
	}

	public int updateById(ContentValues mContentValues, long id) {
		return mSQLiteDatabase.update(SqlHelper.SQL_TABLE_NAME, mContentValues,
				SqlHelper.SQL_KEY_ID + " = ?", new String[] { id + "" });
	}

	public int updateById(String[] sqlName, String[] value, long id) {
		ContentValues mContentValues = new ContentValues();
		for (int i = 0; i < sqlName.length; i++)
			mContentValues.put(sqlName[i], value[i]);
		return mSQLiteDatabase.update(SqlHelper.SQL_TABLE_NAME, mContentValues,
				SqlHelper.SQL_KEY_ID + " = ?", new String[] { id +"" });
	}
}
