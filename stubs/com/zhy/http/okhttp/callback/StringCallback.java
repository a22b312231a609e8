// Stand-in for okhttputils' StringCallback (not served here): called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onResponse(String response);

    public abstract void onError(Call call, Exception e);
}
