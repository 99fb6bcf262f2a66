/*
 * Opens the local product cache database and creates its table the first time the file is made,
 * taking the name, version and SQL from ProductDBInfo.
 */
package com.fentavio.market.seller.activity.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 功能 创建商品缓存数据库
 */
public class ProductDBHelper extends SQLiteOpenHelper {

    public ProductDBHelper(Context context) {
        // The null cursor factory makes SQLite use its default cursors. The file is opened lazily
        // on first read or write access, not here.
        super(context, ProductDBInfo.DB_NAME, null, ProductDBInfo.DB_START_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, so changing CREATE_TABLE_SQL has no
        // effect on devices that already have it.
        db.execSQL(ProductDBInfo.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
