package com.mivetor.hobbit.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 数据库操作类
 */
public class DataOpera {

    /**
     * Opens the named database file under the app's private files directory, creating it if
     * absent.
     */
    static public SQLiteDatabase openDatabase(Context c, String dataName) {
        return c.openOrCreateDatabase(c.getFilesDir() + File.separator + dataName, Context.MODE_PRIVATE, null);
    }
}
