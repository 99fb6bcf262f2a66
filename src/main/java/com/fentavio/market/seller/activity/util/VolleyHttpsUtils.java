package com.fentavio.market.seller.activity.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 创建信任自签名证书的volley请求队列
 */
public class VolleyHttpsUtils {

    /**
     * @param stack      为null时用HurlStack
     * @param selfSigned 单向认证: https只信任rawCert证书
     * @param rawCert    res/raw里的证书
     */
    public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack, boolean selfSigned, int rawCert) {
        if (stack == null) {
            stack = new HurlStack(null, selfSigned ? getSSLSocketFactory(context, rawCert) : null);
        }
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
        queue.start();
        return queue;
    }

    private static SSLSocketFactory getSSLSocketFactory(Context context, int rawCert) {
        try {
            InputStream in = context.getResources().openRawResource(rawCert);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
            in.close();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("证书加载失败", e);
        }
    }
}
