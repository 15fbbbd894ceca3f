/*
 * Supplies the CREATE TABLE statements used by CacheDatabaseHelper.
 */
package cn.com.obvotor.gameemulator.api.db;

/**
 * 缓存库表维护类
 */
public class CacheTables {
    /**
     * 返回缓存表数据库建表脚本
     *
     * @return 缓存表SQL建表语句
     */
    public String cacheTableSql() {
        // UNIQUE on cache_index lets a replace with an existing key overwrite that entry.
        return "CREATE TABLE cache ( _id INTEGER PRIMARY KEY, cache_index TEXT UNIQUE, cache_content TEXT );";
    }

    /**
     * 返回日志表数据库建表脚本
     *
     * @return 日志表SQL建表语句
     */
    public String logTableSql() {
        // log_index is not unique, so one key can hold many rows, told apart by _id and
        // log_status.
        return "CREATE TABLE log ( _id INTEGER PRIMARY KEY, log_index TEXT, log_content TEXT, log_status INTEGER  );";
    }

}
