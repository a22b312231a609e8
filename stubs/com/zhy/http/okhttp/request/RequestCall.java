// Stand-in for okhttputils' postString() chain (not served here): the builder and the call are one
// object. It posts the content as text to the URL with okhttp3 and hands the answer, or the
// failure, to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private String url;
    private String content;
    private final OkHttpClient.Builder clientBuilder = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();

    public RequestCall url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return this;
    }

    public RequestCall connTimeOut(long millis) {
        clientBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public RequestCall writeTimeOut(long millis) {
        clientBuilder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public RequestCall readTimeOut(long millis) {
        clientBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * A null callback is not replaced here, unlike okhttputils, which falls back to a default
     * callback, so here the main-thread delivery would fail.
     */
    public void execute(final StringCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(TEXT, content)).build();
        final Handler main = new Handler(Looper.getMainLooper());
        clientBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("response code " + response.code());
                    final String body = response.body().string();
                    main.post(() -> callback.onResponse(body));
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
