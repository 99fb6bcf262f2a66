/*
 * Shows an order id as text and as a QR code, then moves on to a waiting screen. initView reads
 * the "id" extra and writes it to the text view. When the id is non-empty, initView also shows a
 * 480 by 480 image built by createQRCode. createQRCode encodes the string with ZXing's
 * QRCodeWriter and copies the resulting bit matrix into an ARGB bitmap one pixel at a time. The
 * next button starts OrderQRCodeAct02 and finishes this screen, so pressing back from there does
 * not return here.
 */
package com.fentavio.market.seller.activity.ShopManageAct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 订单支付二维码 显示上个页面传来的二维码id,买家扫码后点按钮进入等待页面OrderQRCodeAct02
 */
public class OrderQRCodeAct01 extends RHCActivity implements View.OnClickListener {
    private ImageView iv_qrcode_ordqrcode01;
    private TextView tv_id_ordqrcode01;
    private Button bt_next_ordqrcode01;
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_qrcode_act01);
        findVB();
        initView();
    }

    private void findVB() {
        iv_qrcode_ordqrcode01 = (ImageView) findViewById(R.id.iv_qrcode_ordqrcode01);
        tv_id_ordqrcode01 = (TextView) findViewById(R.id.tv_id_ordqrcode01);
        bt_next_ordqrcode01 = (Button) findViewById(R.id.bt_next_ordqrcode01);
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        Log.e("TAG", "qrcode id:" + id);
        tv_id_ordqrcode01.setText(id);
        if (id != null && !"".equals(id)) {
            // For a null or empty id no encoding is attempted, and the image view keeps what the
            // layout gives it.
            iv_qrcode_ordqrcode01.setImageBitmap(createQRCode(id, 480));
        }
        bt_next_ordqrcode01.setOnClickListener(this);
    }

    //生成二维码图片
    private Bitmap createQRCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // The array holds one int per pixel, row by row; for a size of 480 that is 230,400
            // entries.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixel (x, y) sits at index y * size + x, so (2, 1) lands at 482; set modules
                    // become black and all others white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            Log.e("TAG", "createQRCode", e);
            // Returning null makes setImageBitmap clear the view, so a failed encoding leaves the
            // image empty instead of crashing the screen.
            return null;
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_qrcode_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next_ordqrcode01:
                // No extra is put on this intent, so the next screen does not receive the order
                // id.
                Intent orderqrcode02Intent = new Intent(getApplicationContext(), OrderQRCodeAct02.class);
                startActivity(orderqrcode02Intent);
                finish();
                break;
            default:
                break;
        }
    }
}
