/*
 * Same success and failure callbacks as HttpListener, except success receives a NetBaseBean
 * instead of a generic response.
 */
package com.hk.dalrator.hkbdc.net;

public interface HttpListenerCallback {

    public void onSucceed(int what,NetBaseBean response);

    public void onFailed(int what,String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
