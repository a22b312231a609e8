// Stand-in for okhttputils (not served by any registry here): it hands requests to okhttp3 and
// delivers the callbacks on the main thread. Only the members this project calls.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils sInstance;
    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /** The given client is used from now on; with null, the one kept so far (a default one at first). */
    public static synchronized OkHttpUtils getInstance(OkHttpClient okHttpClient) {
        if (okHttpClient != null || sInstance == null) {
            sInstance = new OkHttpUtils(okHttpClient != null ? okHttpClient : new OkHttpClient());
        }
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        return getInstance(null);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static RequestCall postString() {
        return new RequestCall();
    }
}
