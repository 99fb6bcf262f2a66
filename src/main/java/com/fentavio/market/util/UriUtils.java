/*
 * Turns an image Uri into a file path: content Uris are looked up in the media store's DATA
 * column, and any other scheme gives uri.getPath().
 */
package com.fentavio.market.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri工具
 */
public class UriUtils {
    /**
     * 图片Uri转绝对路径: file:// 直接取路径, content:// 查询媒体库
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            String path = null;
            // The result stays null when the query returns no cursor, no rows or no DATA column;
            // the cursor is closed after the first row is read.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
            return path;
        }
        return uri.getPath();
    }
}
