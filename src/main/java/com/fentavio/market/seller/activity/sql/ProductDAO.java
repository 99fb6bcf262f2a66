/*
 * Stores product records in the local SQLite product table and reads them back as Publish05Req
 * objects. Every method gets its database from the one helper shared through ProductDBFactory. All
 * but clean check that the database is open and close it before returning, so each call reopens
 * it. Rows are matched by the pId column, which the schema does not make unique, so adding the
 * same pId twice leaves several rows, and delete and update then act on all of them.
 */
package com.fentavio.market.seller.activity.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentavio.market.seller.activity.net.request.bean.Publish05Req;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 对数据库表的操作
 */

public class ProductDAO {
    /**
     * Comes from the factory's single instance, so every ProductDAO works on the same database.
     */
    private final ProductDBHelper helper;

    /**
     * 初始化ProductDAO
     */
    public ProductDAO(Context context){
        helper= ProductDBFactory.getProductDBHelper(context);
    }

    /**
     * 向表里添加一条产品
     */
    public void add(Publish05Req info){
        SQLiteDatabase db=helper.getWritableDatabase();
        if(db.isOpen()){
            // All nine product fields are written, pId included; the _id key is filled in by
            // SQLite itself.
            ContentValues values=new ContentValues();
            values.put(ProductDBInfo.COLUMN_category, info.getCategory());
            values.put(ProductDBInfo.COLUMN_packages, info.getPackages());
            values.put(ProductDBInfo.COLUMN_pId, info.getpId());
            values.put(ProductDBInfo.COLUMN_pName, info.getpName());
            values.put(ProductDBInfo.COLUMN_price, info.getPrice());
            values.put(ProductDBInfo.COLUMN_produceAddr, info.getProduceAddr());
            values.put(ProductDBInfo.COLUMN_sourceAddr, info.getSourceAddr());
            values.put(ProductDBInfo.COLUMN_weight, info.getWeight());
            values.put(ProductDBInfo.COLUMN_wunit, info.getWunit());

            // The null argument is the null-column hack; it never comes into play here because
            // values always holds nine keys.
            db.insert(ProductDBInfo.TABLE_NAME_PRODUCT, null,values);
            db.close();
        }
    }


    /**
     * 根据某产品的id删除该产品
     */
    public void delete(String pId){
        SQLiteDatabase db=helper.getWritableDatabase();
        if(db.isOpen()){
            // The pId is passed as a bound argument rather than spliced into the SQL; every row
            // carrying it is removed, and an unknown pId removes nothing.
            db.delete(ProductDBInfo.TABLE_NAME_PRODUCT,ProductDBInfo.COLUMN_pId+"=?",new String[]{pId});
            db.close();
        }
    }
    /**
     * 根据某产品的对象去更新该产品
     */
    public void update(Publish05Req info){
        SQLiteDatabase db=helper.getWritableDatabase();
        if(db.isOpen()){
            // pId is left out of the values because it is the key used in the where clause below;
            // the other eight columns are all overwritten from info.
            ContentValues values=new ContentValues();
            values.put(ProductDBInfo.COLUMN_category, info.getCategory());
            values.put(ProductDBInfo.COLUMN_packages, info.getPackages());
            values.put(ProductDBInfo.COLUMN_pName, info.getpName());
            values.put(ProductDBInfo.COLUMN_price, info.getPrice());
            values.put(ProductDBInfo.COLUMN_produceAddr, info.getProduceAddr());
            values.put(ProductDBInfo.COLUMN_sourceAddr, info.getSourceAddr());
            values.put(ProductDBInfo.COLUMN_weight, info.getWeight());
            values.put(ProductDBInfo.COLUMN_wunit, info.getWunit());

            // Every row with this pId is changed; if none match, nothing is inserted.
            db.update(ProductDBInfo.TABLE_NAME_PRODUCT,values,ProductDBInfo.COLUMN_pId+"=?",new String[]{info.getpId()});
            db.close();
        }
    }
    /**
     * 根据某产品的id查询该产品
     */
    public Publish05Req find(String pId){
        // A writable handle is taken even though this method only reads.
        SQLiteDatabase db= helper.getWritableDatabase();
        Publish05Req info=null;
        if(db.isOpen()){
//           cursor相当于操作数据库之后返回的一个游标
            Cursor cursor=db.query(ProductDBInfo.TABLE_NAME_PRODUCT,
                    new String[]{ProductDBInfo.COLUMN_pId,
                            ProductDBInfo.COLUMN_category,
                            ProductDBInfo.COLUMN_pName,
                            ProductDBInfo.COLUMN_price,
                            ProductDBInfo.COLUMN_packages,
                            ProductDBInfo.COLUMN_sourceAddr,
                            ProductDBInfo.COLUMN_produceAddr,
                            ProductDBInfo.COLUMN_weight,
                            ProductDBInfo.COLUMN_wunit},
                    ProductDBInfo.COLUMN_pId+"=?",//String selection,
                    new String[]{pId},//String[] selectionArgs,
                    null , //String groupBy,
                    null,  //String having,
                    null//String orderBy --null为默认排序方式
                    );
            // The indices 0 to 8 follow the projection order in the query above, not the table's
            // column order, so reordering either list means renumbering these getters; price, for
            // example, is index 3 here but the fifth table column after _id, pId, category and
            // pName. A fresh cursor's moveToNext lands on the first row; with duplicates only that
            // first row is read.
            if(cursor.moveToNext()){
                info=new Publish05Req();
                info.setpId(cursor.getString(0));
                info.setCategory(cursor.getString(1));
                info.setpName(cursor.getString(2));
                info.setPrice( cursor.getDouble(3));

                info.setPackages(cursor.getString(4));
                info.setSourceAddr(cursor.getString(5));
                info.setProduceAddr(cursor.getString(6));
                info.setWeight(cursor.getDouble(7));
                info.setWunit(cursor.getString(8));
            }
            cursor.close();
            db.close();
        }
        // Null both when no row matches and when the database was not open.
        return info;
    }

    /**
     * 查询所有产品
     */
    public  List<Publish05Req> findAll(){
        SQLiteDatabase db=helper.getWritableDatabase();
        List<Publish05Req> list=null;
        if(db.isOpen()){
            // The list is created only after the open check, so an empty table yields an empty
            // list and null comes back only when the database did not open.
            list=new ArrayList<>();
            Cursor cursor=db.query(ProductDBInfo.TABLE_NAME_PRODUCT,
                    new String[]{ProductDBInfo.COLUMN_pId,
                            ProductDBInfo.COLUMN_category,
                            ProductDBInfo.COLUMN_pName,
                            ProductDBInfo.COLUMN_price,
                            ProductDBInfo.COLUMN_packages,
                            ProductDBInfo.COLUMN_sourceAddr,
                            ProductDBInfo.COLUMN_produceAddr,
                            ProductDBInfo.COLUMN_weight,
                            ProductDBInfo.COLUMN_wunit},
                    null,
                    null,
                    null,
                    null,
                    null);
            // Same index-to-field mapping as in find, one new object per row.
            while(cursor.moveToNext()){
                Publish05Req info=new Publish05Req();
                info.setpId(cursor.getString(0));
                info.setCategory(cursor.getString(1));
                info.setpName(cursor.getString(2));
                info.setPrice( cursor.getDouble(3));
                info.setPackages(cursor.getString(4));
                info.setSourceAddr(cursor.getString(5));
                info.setProduceAddr(cursor.getString(6));
                info.setWeight(cursor.getDouble(7));
                info.setWunit(cursor.getString(8));
                list.add(info);
            }
            cursor.close();
            db.close();
        }
        return list;
    }
    /**
     *
     * 删除所有数据
     */
    public void clean(){
        SQLiteDatabase db= helper.getWritableDatabase();
        // The table name is written literally here and matches TABLE_NAME_PRODUCT, so a rename
        // must change both places.
        String sql="DELETE FROM product";
        // Rows are removed but, with AUTOINCREMENT, the _id counter kept by SQLite is not reset,
        // so new rows continue numbering above the old highest id.
        db.execSQL(sql);
    }



}
