/*
 * Requests Android runtime permissions through an RHCActivity and calls a success acceptor once
 * the permissions are granted. Below API 23, autoRequestPermission calls the acceptor at once.
 * Otherwise requestPermission asks isPermissionsHas, on a background thread, which permissions are
 * still missing, and shows the system dialog for only those. It first registers a result listener
 * that checks the permissions again after the dialog. The acceptor runs only when nothing is left
 * missing, either before or after the dialog. If the dialog leaves any permission denied, a toast
 * says they are required.
 */
package com.fentavio.market.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCThread;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * The result listener acts only on this request code and ignores other permission results it
     * receives.
     */
    private static final int REQUEST_CODE_DEFAULT = 36556;
    /**
     * A ready-made set that callers can pass as the permissions argument.
     */
    public static final String[] DEFAULT_REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,

    };

    @UiThread
    public static void autoRequestPermission(
            RHCActivity rhcActivity,
            final RHCAcceptor.Acceptor onRequestSuccessAcceptor,
            final String... permissions
    ) {
        // SDK_INT above 22 means API 23 or later, where dangerous permissions are granted at run
        // time. Earlier versions grant them at install, so success is reported immediately.
        if (Build.VERSION.SDK_INT > 22) {
            requestPermission(rhcActivity, onRequestSuccessAcceptor, permissions);
        } else {
            if (onRequestSuccessAcceptor != null)
                onRequestSuccessAcceptor.accept(true);
        }
    }

    /**
     * Builds an array of the given permissions that are not granted, keeping input order, and
     * passes it to acceptor from a background thread. The array is empty when all are granted.
     * Callers must move to the UI thread themselves before touching views or the activity.
     */
    private static void isPermissionsHas(final Context context, final RHCAcceptor.Acceptor1<String[]> acceptor, final String... permissions) {
        new RHCThread.SubThread() {
            @Override
            public void run() {
                super.run();
                List<String> permissionsList = new ArrayList<>();
                for (String pm : permissions) {
                    int checkSelfPermission = ContextCompat.checkSelfPermission(context, pm);
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        permissionsList.add(pm);
                    }
                }
                String[] permissions = new String[permissionsList.size()];
                for (int i = 0; i < permissionsList.size(); i++) {
                    permissions[i] = permissionsList.get(i);
                }
                if(acceptor!=null){
                    // false tells the acceptor it is not being called on the UI thread.
                    acceptor.accept(permissions,false);
                }
            }
        }.start();

    }

    @TargetApi(23)
    @UiThread
    private static void requestPermission(
            final RHCActivity rhcActivity,
            final RHCAcceptor.Acceptor onRequestSuccessAcceptor,
            final String... permissions
    ) {
        isPermissionsHas(rhcActivity, new RHCAcceptor.Acceptor1<String[]>() {
            @Override
            public void accept(String[] permissionsTemp, boolean isRunOnUiThread) {
                // A null or empty result means nothing is missing, so no dialog is shown and the
                // acceptor is called directly.
                if (permissionsTemp != null && permissionsTemp.length != 0) {
                    // Registered under this class's canonical name before the dialog is requested,
                    // so the listener is in place when the result arrives.
                    rhcActivity.registListener(PermissionsUtils.class.getCanonicalName(), new RHCActivity.OnRequestPermissionsResultListener() {
                        @Override
                        public void onRequestPermissionsResultListener(RHCActivity rhcActivity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                            switch (requestCode) {
                                case REQUEST_CODE_DEFAULT:
                                    // grantResults is not read. Instead, the permissions named in
                                    // the callback, not the original list, are checked again for
                                    // grant status.
                                    isPermissionsHas(rhcActivity, new RHCAcceptor.Acceptor1<String[]>() {
                                        @Override
                                        public void accept(String[] strings, boolean isRunOnUiThread) {
                                            new RHCThread.UIThread(rhcActivity) {
                                                @Override
                                                public void run(Context context) {
                                                    // Every re-checked permission must be granted. A
                                                    // single denial shows the toast, and the acceptor is
                                                    // not called.
                                                    if (strings.length == 0) {
                                                        if (onRequestSuccessAcceptor != null)
                                                            onRequestSuccessAcceptor.accept(true);
                                                    } else {
                                                        ToastUtils.showShort(rhcActivity, "运行此功能必须允许这些权限！");
                                                    }
                                                }
                                            }.start();
                                        }
                                    }, permissions);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // requestPermissions is posted to the UI thread because this callback runs on
                    // isPermissionsHas's background thread.
                    new RHCThread.UIThread(rhcActivity) {
                        @Override
                        public void run(Context context) {
                            ActivityCompat.requestPermissions(rhcActivity, permissionsTemp, REQUEST_CODE_DEFAULT);
                        }
                    }.start();
                } else {
                    if (onRequestSuccessAcceptor != null) {
                        // Posted for the same reason: this branch also runs on the background
                        // thread.
                        new RHCThread.UIThread(rhcActivity) {
                            @Override
                            public void run(Context context) {
                                onRequestSuccessAcceptor.accept(true);
                            }
                        }.start();
                    }
                }
            }
        }, permissions);
    }
}
