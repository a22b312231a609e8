/*
 * Generic request that passes only its URL to the NoHttp base request and gives null as its parsed
 * result, whatever the headers or body.
 */
package com.hk.dalrator.hkbdc.net;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.RestRequest;

/**
 * 所有模块都通用的request
 */
public class AllModuleReqeust<T> extends RestRequest<T> {

    public AllModuleReqeust(String url) {
        super(url);
    }

    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBody) {
        return null;
    }
}
