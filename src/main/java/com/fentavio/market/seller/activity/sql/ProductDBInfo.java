/*
 * Holds the database file name and path, the schema version, the table and column names, and the
 * statement that creates the product table, so the DAO and the schema draw on one set of names.
 */
package com.fentavio.market.seller.activity.sql;

import android.os.Environment;

import java.io.File;

/**
 * 功能 数据库的基本语句
 */

public interface ProductDBInfo {
    //数据库文件路径
    public static final String DB_PATH = new File(Environment.getExternalStorageDirectory(),"product.db").getAbsolutePath();
    /**
     * DB_PATH above is computed once, when the interface is first loaded, from the external
     * storage directory; DB_NAME is only the bare file name.
     */
    public static final String DB_NAME="product.db";
    //版本控制
    public static final int DB_START_VERSION=1;
    public static final String TABLE_NAME_PRODUCT="product";
    /**
     * pId is an ordinary varchar column in the create statement below, not a key and not unique,
     * so one pId can appear in several rows.
     */
    public static final String COLUMN_pId="pId";
    public static final String COLUMN_category="category";
    public static final String COLUMN_pName="pName";
    public static final String COLUMN_price="price";
    public static final String COLUMN_packages="packages";
    public static final String COLUMN_sourceAddr="sourceAddr";
    public static final String COLUMN_produceAddr="produceAddr";
    public static final String COLUMN_weight="weight";
    /**
     * SQLite does not enforce the lengths in the create statement below, such as varchar(20), so
     * longer text is stored as is.
     */
    public static final String COLUMN_wunit="wunit";
    // _id integer primary key autoincrement标识主键 自增
    public static final String CREATE_TABLE_SQL="create table "+TABLE_NAME_PRODUCT+" ( " +
            "_id integer primary key autoincrement" +
            " , " +
            COLUMN_pId+" varchar(20) " +
            ","+ COLUMN_category+" varchar(200)" +
            ", " +
            COLUMN_pName+
            " varchar(200)" +
            ", " +
             COLUMN_price+" double "
            +", "
            +COLUMN_packages+" varchar(20)"
            + ", "
            +COLUMN_sourceAddr+" varchar(200)"
            +", "
            + COLUMN_produceAddr+" varchar(200)"
            +", "
            + COLUMN_weight+" double"
            +","+ COLUMN_wunit+" varchar(20)"
            +")";

}
