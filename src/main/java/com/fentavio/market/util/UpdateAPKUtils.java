/*
 * Checks for a newer app version. checkUpdate reads the server host and version tag from the
 * manifest, asks the server for the latest version number, compares it with the installed
 * versionCode and passes the outcome and download URL to onChecked. The request runs inside an
 * RHCThread.SubThread, and onChecked is reached through an RHCThread.UIThread. Subclasses replace
 * onChecked to decide what follows; here it asks with a Confirm dialog, and download opens the URL
 * with ACTION_VIEW.
 */
package com.fentavio.market.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.fentavio.market.core.RHCThread;
import com.fentavio.market.widget.Confirm;

import org.json.JSONObject;

import jodd.http.HttpRequest;

/**
 * 检查更新: 向服务器查询最新版本号, 有新版本时提示下载
 */
public class UpdateAPKUtils {
    private static final String TAG = "UpdateAPKUtils";
    protected Context context;

    public UpdateAPKUtils(Context context) {
        this.context = context;
    }

    /**
     * Host and tag are read before the SubThread starts, then used inside it.
     */
    public void checkUpdate() {
        // The system property points a test or development run at another server.
        final String serverHost = System.getProperty("market.url", ManifestUtils.getMetaData(context, ManifestUtils.META.serverHost));
        final String tag = ManifestUtils.getMetaData(context, ManifestUtils.META.appVersionTag);
        new RHCThread.SubThread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The host is joined to the path with no separator, so the host value has to
                    // end in a slash.
                    String body = HttpRequest.get(serverHost + "app-market-api/v1/app/version")
                            .query("tag", tag).query("os", "0").send().bodyText();
                    JSONObject jsonObject = new JSONObject(body);
                    // optInt gives 0 when "ver" is missing or not a number, which never beats a
                    // versionCode of 0 or more; ver 12 against an installed 11 gives true.
                    final boolean hasNewVersion = jsonObject.optInt("ver") >
                            context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    // optString gives "" when "url" is missing.
                    final String url = jsonObject.optString("url");
                    new RHCThread.UIThread(context) {
                        @Override
                        public void run(Context context) {
                            onChecked(hasNewVersion, url);
                        }
                    }.start();
                } catch (Exception e) {
                    // A failure here (network, JSON, package lookup) is only logged, and onChecked
                    // is then not called.
                    Log.w(TAG, "checkUpdate", e);
                }
            }
        }.start();
    }

    /**
     * 有新版本时询问是否下载
     */
    protected void onChecked(boolean hasNewVersion, final String url) {
        if (hasNewVersion) {
            Confirm.init(context).setTitle("发现新版本").setSubTitle("是否下载最新版本？")
                    .setOnClickBtYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            download(url);
                        }
                    }).showAtContext(context);
        }
    }

    protected void download(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
