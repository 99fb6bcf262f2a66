/*
 * Crops one local image and returns the result to the caller. The caller passes a file path under
 * IMAGE_URI and the view loads it asynchronously. The toolbar's sub button starts an asynchronous
 * save to a file chosen at construction. The completion listener then returns the saved image's
 * absolute path under the same key with RESULT_OK, or RESULT_CANCELED when no output URI comes
 * back.
 */
package com.fentavio.market.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.fentavio.market.R;
import com.fentavio.market.core.Config;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.util.UriUtils;
import com.fentavio.market.view.Toolbar;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class CropImageActivity extends RHCActivity {

    private static final String TAG = "CropImageActivity";
    /**
     * Key for both the incoming extra and the outgoing result extra; despite the name, both carry
     * a plain file path.
     */
    public static final String IMAGE_URI = "IMAGE_URI";
    private Uri outPutUri;
    private Toolbar toolbar;
    private CropImageView cropImageView;

    public CropImageActivity() {
        // The millisecond timestamp in the name gives each activity instance its own output file
        // in the app directory.
        File file = new File(Config.getRhcDir(), "cropImage_" + System.currentTimeMillis() + ".jpg");
        outPutUri = Uri.fromFile(file);
    }


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_cropper_image;
    }

    @Override
    public void afterInitContentLayout() {
        toolbar = findViewById(R.id.toolbar);
        cropImageView = findViewById(R.id.cropImageView);
        //设置自动放大
        cropImageView.setAutoZoomEnabled(true);
        //快捷设置为本地的图片
        cropImageView.setImageUriAsync(Uri.fromFile(new File(getIntent().getStringExtra(IMAGE_URI))));
        //图片裁剪完成监听
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                Log.d(TAG,"onCropImageComplete-->"+result.getUri());
                // A null URI means the crop produced no file, so the caller gets RESULT_CANCELED
                // without data.
                if (result.getUri() == null) {
                    Log.e(TAG, "onCropImageComplete failed");
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(IMAGE_URI,UriUtils.getImageAbsolutePath(getActivity(),result.getUri()));
                setResult(RESULT_OK,data);
                finish();
            }
        });
        //确认裁剪完成
        toolbar.setSubBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.saveCroppedImageAsync(outPutUri);
            }
        });
    }


}
