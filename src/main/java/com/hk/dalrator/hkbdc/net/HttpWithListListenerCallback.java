/*
 * Variant whose success callback receives the NetBaseBeanWithList wrapper that
 * NetBaseRequestWithList produces from a response.
 */
package com.hk.dalrator.hkbdc.net;

public interface HttpWithListListenerCallback {

    public void onSucceed(int what, NetBaseBeanWithList response);

    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
