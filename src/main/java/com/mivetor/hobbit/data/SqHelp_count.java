/*
 * Keeps one shared SQLiteOpenHelper for the student_data.db file and makes sure the qiandao_count
 * table exists in it. getSqlHelper builds the helper on first use. On every call it then runs
 * createTable, whose CREATE TABLE IF NOT EXISTS leaves an existing table alone. The table gets
 * five text columns plus an auto-increment _id, and because onCreate is empty the table comes only
 * from createTable.
 */
package com.mivetor.hobbit.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqHelp_count extends SQLiteOpenHelper {

    /* 数据库文件名称 */
    public static final String SQL_FILE_NAME = "student_data.db";
    /* 唯一ID */
    public static final String SQL_KEY_ID = "_id";
    public static final String SQL_ATTR_NAME = "name";
    public static final String SQL_ATTR_AGE = "age";
    public static final String SQL_ATTR_TIME = "time";
    public static final String SQL_ATTR_COUNT = "count";
    public static final String SQL_ATTR_HOBBIES = "hobbies";
    
    /* 需要创建的表名 */
    public static final String SQL_TABLE_NAME = "qiandao_count";

    /**
     * Shared by every caller: it is set on the first getSqlHelper call and reused after that, so
     * the Context passed on later calls is ignored.
     */
    private static SqHelp_count mSqlHelper;
    private static int version = 1;// 版本号

    /*
     * @param context
     *            上下文
     * @param name
     *            数据库文件名
     * @param version
     *            版本号
     */
    private SqHelp_count(Context context, String name, int version) {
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
    public static SqHelp_count getSqlHelper(Context context) {
        if (mSqlHelper == null)
            mSqlHelper = new SqHelp_count(context, SQL_FILE_NAME, version);
        
        // 创建表 ( {@link createTable()} 方法已自动判断, 如果表存在则不会创建 )
        createTable(mSqlHelper.getReadableDatabase(), SQL_TABLE_NAME,
                new String[] { SQL_ATTR_NAME, SQL_ATTR_AGE, SQL_ATTR_TIME, SQL_ATTR_COUNT, SQL_ATTR_HOBBIES }, new String[] {
                        "text", "text", "text", "text", "text" },
                true);

        return mSqlHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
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
    public static boolean createTable(SQLiteDatabase db, String table_name, String[] sql_name, String[] sql_tp,
            boolean addID) {
        if (table_name == null || sql_name == null || sql_tp == null || table_name.length() < 1
                || sql_name.length < 1 || sql_tp.length < 1)
            return false;
        // Each column is written as name, type and a trailing comma. For example, {name}/{text}
        // with addID true gives "CREATE TABLE IF NOT EXISTS qiandao_count( name text ,  _id
        // integer PRIMARY KEY  AUTOINCREMENT )". sql_tp must be at least as long as sql_name, or
        // the loop throws ArrayIndexOutOfBoundsException.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sql_name.length; i++)
            sb.append(" " + sql_name[i] + " " + sql_tp[i] + " , ");
        String id = addID ? " _id integer PRIMARY KEY  AUTOINCREMENT " : "";
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table_name + "(" + sb.toString() + id + ")");
        return true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
         // Drops the table by its literal name. onCreate adds nothing back, so the table returns
         // only when getSqlHelper next runs createTable.
         arg0.execSQL("drop table qiandao_count");
         onCreate(arg0);
    }
}
