/*
 * Callback pair for a typed NoHttp request: the parsed response on success, or failure details
 * with response code and elapsed milliseconds.
 */
package com.hk.dalrator.hkbdc.net;

import com.yanzhenjie.nohttp.rest.Response;

public interface HttpListener<T> {

    public void onSucceed(int what,Response<T> response);

    public void onFailed(int what,String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
