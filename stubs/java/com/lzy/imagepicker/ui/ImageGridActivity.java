// Stand-in for the ImagePicker library (not served by any registry): picks images through the
// system gallery (ACTION_PICK), copies them into the app's cache and returns them as ImageItems
// under ImagePicker.EXTRA_RESULT_ITEMS with the result code ImagePicker.RESULT_CODE_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's own image grid with camera and crop steps, this stub hands picking to the
 * system gallery and crops nothing.
 */
public class ImageGridActivity extends Activity {

    private static final String TAG = "ImageGridActivity";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no gallery", e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int limit = ImagePicker.getInstance().getSelectLimit();
            ArrayList<ImageItem> items = new ArrayList<>();
            for (Uri uri : uris) {
                // The gallery is not told the limit, so extra picks are dropped here silently; the
                // library stops selection in its grid instead.
                if (items.size() >= limit) break;
                ImageItem item = copy(uri);
                if (item != null) items.add(item);
            }
            if (!items.isEmpty()) {
                Intent result = new Intent();
                result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
                setResult(ImagePicker.RESULT_CODE_ITEMS, result);
            }
        }
        finish();
    }

    // copies the picked image to a file of our own, so the item has a path to read
    private ImageItem copy(Uri uri) {
        ImageItem item = new ImageItem();
        item.name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) item.name = cursor.getString(0);
            cursor.close();
        }
        item.mimeType = getContentResolver().getType(uri);
        // Paths point to copies in the app's cache, not to the images' own files as in the
        // library.
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(String.valueOf(item.name)).getName());
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            out.close();
            in.close();
        } catch (IOException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return null;
        }
        item.path = file.getAbsolutePath();
        item.size = file.length();
        item.addTime = System.currentTimeMillis();
        return item;
    }
}
