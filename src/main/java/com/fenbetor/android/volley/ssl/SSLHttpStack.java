/*
 * Builds an SSLSocketFactory once, in the constructor, from the resource IDs and passwords in
 * BaseApplication.appConfig. The factory is handed to Volley's HurlStack for HTTPS connections.
 * When neither a CA store nor client authentication is configured, no factory is built and
 * HurlStack keeps the platform defaults.
 */
package com.fenbetor.android.volley.ssl;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.fenbetor.android.BaseAppConfig;
import com.fenbetor.android.BaseApplication;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * HTTPS 协议栈：信任 appConfig 中 sslCaResid 指向的证书库（未配置时用系统信任），
 * clientAuth 为 true 时再以 sslClientResid 的客户端证书做双向认证。证书库均为 raw 资源，
 * 格式为平台默认的 KeyStore 类型。http 地址照常访问。
 */
public class SSLHttpStack extends HurlStack {

    public SSLHttpStack(boolean clientAuth, Context context) {
        // The null argument means no URL rewriter.
        super(null, createSocketFactory(clientAuth, context));
    }

    private static SSLSocketFactory createSocketFactory(boolean clientAuth, Context context) {
        BaseAppConfig config = BaseApplication.appConfig;
        // -1 marks a resource ID that is not configured.
        if (!clientAuth && config.getSslCaResid() == -1) {
            return null;
        }
        try {
            // Null trust managers make SSLContext.init use the platform's default trust store.
            TrustManager[] trustManagers = null;
            if (config.getSslCaResid() != -1) {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(loadKeyStore(context, config.getSslCaResid(), config.getSslCaPwd()));
                trustManagers = tmf.getTrustManagers();
            }
            KeyManager[] keyManagers = null;
            if (clientAuth) {
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The client store's password also unlocks its private key, so the key must use
                // the same password.
                kmf.init(loadKeyStore(context, config.getSslClientResid(), config.getSslClientPwd()),
                        config.getSslClientPwd().toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, trustManagers, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any load or init failure surfaces as an unchecked exception from the constructor, so
            // the stack is never built half-configured.
            throw new IllegalStateException("SSL 初始化失败", e);
        }
    }

    private static KeyStore loadKeyStore(Context context, int resId, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream in = context.getResources().openRawResource(resId);
        try {
            // A null password throws here, and createSocketFactory turns that into
            // IllegalStateException.
            keyStore.load(in, password.toCharArray());
        } finally {
            // Closed whether or not the load succeeds.
            in.close();
        }
        return keyStore;
    }
}
