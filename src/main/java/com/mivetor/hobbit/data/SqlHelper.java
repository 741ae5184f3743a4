package com.mivetor.hobbit.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for student_info, stored in the same student_data.db file as the qiandao_count table.
 */
public class SqlHelper extends SQLiteOpenHelper {

	/* 数据库文件名称 */
	public static final String SQL_FILE_NAME = "student_data.db";
	/* 唯一ID */
	public static final String SQL_KEY_ID = "_id";
	public static final String SQL_ATTR_CATID = "catid";
	public static final String SQL_ATTR_AGE = "age";
	/**
	 * The check-in count that Dianzan increments.
	 */
	public static final String SQL_ATTR_COUNT = "count";
	public static final String SQL_ATTR_URLID = "urlid";
	public static final String SQL_ATTR_HOBBIES = "hobbies";
	/**
	 * Dianzan stores the day of month here and treats the value "32" separately.
	 */
	public static final String SQL_ATTR_TIME = "time";
	/* 需要创建的表名 */
	public static final String SQL_TABLE_NAME = "student_info";

	private static SqlHelper mSqlHelper;
	private static int version = 1;// 版本号

	/*
	 * @param context
	 *            上下文
	 * @param name
	 *            数据库文件名
	 * @param version
	 *            版本号
	 */
	private SqlHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * 默认打开 {@link #SQL_FILE_NAME} 数据库仓库, 并创建数据表
	 * <p>
	 * SQL执行中添加了" _id integer PRIMARY KEY AUTOINCREMENT "实现了自增长的功能
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @return 数据仓库
	 */
	public static SqlHelper getSqlHelper(Context context) {
		// Only the first context passed is kept. createTable still runs on every call.
		if (mSqlHelper == null) {
			mSqlHelper = new SqlHelper(context, SQL_FILE_NAME, version);
		}
		// 创建表 ( {@link createTable()} 方法已自动判断, 如果表存在则不会创建 )
		createTable(
				mSqlHelper.getReadableDatabase(),
				SQL_TABLE_NAME,
				new String[] { SQL_ATTR_CATID, SQL_ATTR_AGE, SQL_ATTR_COUNT,
						SQL_ATTR_URLID, SQL_ATTR_HOBBIES, SQL_ATTR_TIME },
				new String[] { "text", "text", "text", "text", "text", "text" },
				true);

		return mSqlHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onCreate creates nothing, so the table comes back only on the next getSqlHelper call.
		db.execSQL("drop table " + SQL_TABLE_NAME);
		onCreate(db);
	}

	/**
	 * 创建数据表
	 * 
	 * @param db
	 *            数据仓库
	 * @param table_name
	 *            表名
	 * @param sql_name
	 *            列名
	 * @param sql_tp
	 *            列表类型
	 * @param addID
	 *            是否添加自增长ID
	 * @return 是否执行了建表语句
	 */
	public static boolean createTable(SQLiteDatabase db, String table_name,
			String[] sql_name, String[] sql_tp, boolean addID) {
		// If any argument is null or empty, this returns false and runs nothing. sql_tp must be at
		// least as long as sql_name.
		if (table_name == null || sql_name == null || sql_tp == null
				|| table_name.length() < 1 || sql_name.length < 1
				|| sql_tp.length < 1)
			return false;
		StringBuffer sb = new StringBuffer();
		// Example: catid and age, both text, build "( catid text ,  age text ,  _id integer
		// PRIMARY KEY  AUTOINCREMENT )".
		for (int i = 0; i < sql_name.length; i++)
			sb.append(" " + sql_name[i] + " " + sql_tp[i] + " , ");
		String id = addID ? " _id integer PRIMARY KEY  AUTOINCREMENT " : "";
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table_name + "(" + sb.toString() + id + ")");
		return true;
	}
}
