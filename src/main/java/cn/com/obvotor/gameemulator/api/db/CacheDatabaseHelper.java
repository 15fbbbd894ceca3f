/*
 * Creates and upgrades the SQLite file that holds the cache and log tables, taking both schemas
 * from CacheTables.
 */
package cn.com.obvotor.gameemulator.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存库Helper
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper {

    private CacheTables tables;

    /**
     * 缓存库Helper构造函数
     *
     * @param context context
     */
    public CacheDatabaseHelper(Context context) {
        // Version 3: when an installed file has a lower version, onUpgrade runs instead of
        // onCreate.
        super(context, "ngdscache.db", null, 3);
        tables = new CacheTables();
    }

    /**
     * 创建缓存表
     *
     * @param db 当前传入的数据库
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL(tables.cacheTableSql());
        db.execSQL(tables.logTableSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the log table is dropped and recreated, so stored logs are lost on upgrade while
        // cache rows survive; dropping first keeps CREATE TABLE from clashing with the old table.
        db.execSQL("drop table if exists log");
        db.execSQL(tables.logTableSql());
    }
}
