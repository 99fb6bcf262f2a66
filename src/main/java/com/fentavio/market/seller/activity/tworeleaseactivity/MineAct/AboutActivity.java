/*
 * Shows an about screen with the app's version name and a tap target that places a phone call.
 * Tapping tv_take_phone requests three permissions through PermissionsUtils, and the acceptor
 * passed in starts an ACTION_CALL intent to a fixed number. getVersion reads versionName from
 * PackageManager for the label and returns null on any failure.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MineAct;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.util.PermissionsUtils;

public class AboutActivity extends RHCActivity {

    private TextView tv_version_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        tv_version_code=(TextView)findViewById(R.id.tv_version_code);
        findViewById(R.id.tv_take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is started inside the acceptor that autoRequestPermission invokes; its
                // isRunOnUiThread argument is not used here.
                PermissionsUtils.autoRequestPermission(AboutActivity.this, new RHCAcceptor.Acceptor() {
                            @Override
                            public void accept(boolean isRunOnUiThread) {
                                Intent intent=new Intent();
                                // ACTION_CALL dials at once instead of opening the dialer, which
                                // is why CALL_PHONE is among the requested permissions.
                                intent.setAction(Intent.ACTION_CALL);
                                String phoneString="000-55550100";
                                Log.e("TAG","phoneNumber :"+phoneString);
                                intent.setData(Uri.parse("tel:"+phoneString));
                                startActivity(intent);
                            }
                        },
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.RECORD_AUDIO
                );
            }
        });
        String version = getVersion();
        // A null version, from a failed lookup, leaves the label with its layout text.
        if (version!=null){
            Log.e("tag","version :"+version);
            tv_version_code.setText(version);
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    public void afterInitContentLayout() {

    }
    /**
     * Any exception, such as an unknown package name, is printed and turns into null, so callers
     * must check for null as initView does.
     */
    public String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
