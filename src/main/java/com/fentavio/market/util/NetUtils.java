/*
 * Compresses an image with Luban, uploads it as a multipart POST with jodd-http, and reports the
 * outcome through Volley listener types. It also offers a separate helper that downscales a bitmap
 * and saves it as JPEG. The upload path hops between threads: one RHCThread.SubThread starts
 * compression, and Luban's success callback starts another thread that renames the file, sends it,
 * and posts the result to the UI thread. Only a 200 status with a non-empty body reaches listener;
 * every other outcome reaches errorListener.
 */
package com.fentavio.market.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentavio.market.core.RHCThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import jodd.http.HttpRequest;
import jodd.http.HttpResponse;
import jodd.http.JoddHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NetUtils {
    /**
     * Given to Luban for compression and to RHCThread.UIThread for posting callbacks.
     */
    private Context context;

    public NetUtils(Context context) {
        this.context = context;
    }

    /**
     * Delegates to the full overload with 0.6 as compressScale.
     */
    public void uploadImage(
            String uri,
            Map<String, String> formParams,
            String fileName,
            final File fileSrc,
            @NonNull final Response.Listener<String> listener,
            @NonNull final Response.ErrorListener errorListener
    ) {
        uploadImage(uri, formParams, fileName, fileSrc, 0.6f, listener, errorListener);
    }

    /**
     * Returns at once, and the listeners are called later. formParams must not be null, because
     * its keys are iterated.
     */
    public void uploadImage(
            final String uri,
            final Map<String, String> formParams,
            final String fileName,
            final File fileSrc,
            final float compressScale,
            @NonNull final Response.Listener<String> listener,
            @NonNull final Response.ErrorListener errorListener
    ) {
        new RHCThread.SubThread() {
            @Override
            public void run() {
                super.run();
                Luban.with(context)
                        .load(fileSrc)
                        .putGear(3)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(final File file) {
                                // The rename and the blocking upload run on a fresh background
                                // thread rather than inside Luban's callback.
                                new RHCThread.SubThread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        File tempFile = file;
                                        // Give the compressed file the source file's name before uploading
                                        if (!tempFile.getAbsolutePath().equals(fileSrc.getAbsolutePath())) {
                                            // The renamed file stays in Luban's output directory.
                                            // Any file there with the source's name is deleted
                                            // first so renameTo has a free target.
                                            tempFile = new File(file.getParentFile(),fileSrc.getName());
                                            if (tempFile.exists()) {
                                                tempFile.delete();
                                            }
                                            file.renameTo(tempFile);
                                        }
                                        Log.d("tempFile","filep:"+tempFile.getAbsolutePath());
                                        Log.d("tempFile","fileLength:"+tempFile.length());
                                        try {
                                            // These are jodd's process-wide defaults, so the utf-8
                                            // setting applies to every later jodd request, not
                                            // only this one.
                                            JoddHttp.defaultQueryEncoding = "utf-8";
                                            JoddHttp.defaultFormEncoding = "utf-8";
                                            HttpRequest httpRequest = HttpRequest.post(uri).multipart(true);
                                            for (String key : formParams.keySet()) {
                                                httpRequest.form(key, formParams.get(key));
                                            }
                                            // An empty fileName falls back to the form field name
                                            // "file".
                                            httpRequest.form(StringUtils.isEmpty(fileName) ? "file" : fileName, tempFile);
                                            HttpResponse httpResponse = httpRequest.send();
                                            Log.v("jodd_", "request:\n" + httpRequest.toString());
                                            // unzip decompresses a gzip-encoded body before it is
                                            // logged and later read as the result.
                                            Log.v("jodd_", "response:\n" + httpResponse.unzip().toString());
                                            // A 200 whose body is empty or fails to read falls
                                            // through to the error path below. That path reports
                                            // the status code, for example VolleyError("200").
                                            if (200 == httpResponse.statusCode()) {
                                                String responseBody = null;
                                                try {
                                                    responseBody = httpResponse.accept("utf-8").body();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (!StringUtils.isEmpty(responseBody)) {
                                                    final String finalResponseBody = responseBody;
                                                    new RHCThread.UIThread(context) {
                                                        @Override
                                                        public void run(Context context) {
                                                            listener.onResponse(finalResponseBody);
                                                        }
                                                    }.start();
                                                    // Returns here so the error report below is skipped
                                                    // after a success.
                                                    return;
                                                }
                                            }
                                            new RHCThread.UIThread(context) {
                                                @Override
                                                public void run(Context context) {
                                                    errorListener.onErrorResponse(new VolleyError("" + httpResponse.statusCode()));
                                                }
                                            }.start();
                                        } catch (Exception e) {
                                            // Any exception while building, sending or reading the
                                            // request is reported with a fixed server-error
                                            // message rather than a status code.
                                            new RHCThread.UIThread(context) {
                                                @Override
                                                public void run(Context context) {
                                                    errorListener.onErrorResponse(new VolleyError("服务器异常"));
                                                }
                                            }.start();
                                        }
                                    }
                                }.start();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Called directly from Luban's callback, not posted to the UI
                                // thread like the other outcomes.
                                errorListener.onErrorResponse(new VolleyError("图片压缩异常"));
                            }
                        }).launch();    //启动压缩
            }
        }.start();
    }

    /**
     * Decodes srcPath, scales it so its longer side is at most 1024 pixels, and writes a JPEG to
     * desPath. The JPEG quality is 100 × (1 − compressScale), so a scale of 0.5 gives quality 50
     * and 0.25 gives 75. A scale of 0 is replaced by 0.1. Errors opening or closing the output are
     * only printed.
     */
    public static void compressPicture(String srcPath, String desPath, float compressScale) {
        if (compressScale == 0)
            compressScale = 0.1f;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // In bounds-only mode decodeFile fills outWidth and outHeight without building a bitmap,
        // so the size is known before the real decode.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        // Maximum width and height of the output image
        float w = 1024f;
        float h = 1024f;
        float ww = newOpts.outWidth;
        float hh = newOpts.outHeight;
        // Example: for a 3000×2000 image, be = 3000/1024 ≈ 2.93. inSampleSize then becomes 2, and
        // the final scaled size is 1024×682.
        float be = 1f;
        // Square images take the else branch. An image within 1024 on both sides keeps be = 1 and
        // its own size.
        if (ww > hh && ww > w) {
            be = ww / w;
        } else if (ww <= hh && hh > h) {
            be = hh / h;
        }
        if (be <= 0)
            be = 1f;
        // The sample size keeps only the whole part of be and gives a coarse reduction while
        // decoding. createScaledBitmap then brings the bitmap to the exact target size computed
        // from the original dimensions.
        newOpts.inSampleSize = (int) be;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        int outWidth = (int) (ww / be);
        int outHeight = (int) (hh / be);
        bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
        try {
            FileOutputStream fos = new FileOutputStream(desPath);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * (1 - compressScale)), fos);
            }
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
