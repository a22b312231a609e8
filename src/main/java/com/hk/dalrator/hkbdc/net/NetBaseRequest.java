/*
 * Turns a response body into a NetBaseBean. It reads the body as text, removes the XML declaration
 * and the string element that wrap the JSON, and parses what remains with fastjson.
 */
package com.hk.dalrator.hkbdc.net;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class NetBaseRequest extends RestRequest<NetBaseBean> {

    public NetBaseRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public NetBaseBean parseResponse(Headers responseHeaders, byte[] responseBody) {
        // The response headers supply the charset used to decode the bytes.
        String result = StringRequest.parseResponseString(responseHeaders, responseBody);
        // Strips the XML string wrapper so only the JSON text inside it is parsed.
        result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
                .replace("<string xmlns=\"http://tempuri.org/\">", "")
                .replace("</string>", "");
        return JSON.parseObject(result, NetBaseBean.class);
    }
}
