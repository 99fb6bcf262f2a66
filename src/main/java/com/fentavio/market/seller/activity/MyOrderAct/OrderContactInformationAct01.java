/*
 * Shows a buyer's name and phone number passed in by the caller and dials that number when the
 * call icon is tapped. onCreate binds the views in findVB, then initView copies the "buyerName"
 * and "buyerPhone" intent extras into them and registers the click listener. onClick reads the
 * number back from the phone text view, asks PermissionsUtils for three permissions, and starts an
 * ACTION_CALL intent from the acceptor callback.
 */
package com.fentavio.market.seller.activity.MyOrderAct;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.util.PermissionsUtils;

public class OrderContactInformationAct01 extends RHCActivity implements View.OnClickListener {
    private TextView tv_buyerName;
    private TextView tv_buyerPhone;
    private ImageView iv_call;

    @Override
	protected int getContentLayoutRes() {
		return R.layout.activity_order_contact_information_act01;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_contact_information_act01);
		findVB();
		initView();
    }

    /**
     * Must run before initView, which writes to these views and attaches the listener to iv_call.
     */
    private void findVB() {
        tv_buyerName = (TextView) findViewById(R.id.tv_buyerName);
        tv_buyerPhone = (TextView) findViewById(R.id.tv_buyerPhone);
        iv_call = (ImageView) findViewById(R.id.iv_call);
    }

    private void initView() {
        Intent intent = getIntent();
        String buyerName = intent.getStringExtra("buyerName");
        String buyerPhone = intent.getStringExtra("buyerPhone");
        // Both extras must be present; if either is missing, neither view is set and the phone
        // view keeps its layout text.
        if (buyerName!=null&&buyerPhone!=null) {
            tv_buyerName.setText(buyerName);
            tv_buyerPhone.setText(buyerPhone);
        }
        iv_call.setOnClickListener(this);
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // The number is taken from the displayed text, so it is whatever initView put
                // there.
                final String phoneNumber = tv_buyerPhone.getText().toString();
                // An empty number returns before any permission request.
                if (phoneNumber == null||"".equals(phoneNumber)) return;
                // The call is built inside the acceptor, so it starts only when PermissionsUtils
                // invokes accept; phoneNumber is final so the anonymous class can capture it.
                PermissionsUtils.autoRequestPermission(this,new RHCAcceptor.Acceptor(){
                    @Override
                    public void accept(boolean isRunOnUiThread) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        Log.e("TAG", "phoneNumber :" + phoneNumber);
                        // ACTION_CALL with a tel: URI places the call directly; for example, 12345
                        // becomes tel:12345.
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                }, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
                break;
        }

    }
}
