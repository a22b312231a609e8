package com.hk.dalrator.hkbdc.net;

import android.content.Context;

import com.yanzhenjie.nohttp.RequestMethod;

public class RequsetFactory {

    public static NetBaseRequest creatBaseRequest(Context context, String url, RequestMethod requestMethod) {
        NetBaseRequest request = creatNoUidRequest(url, requestMethod);
        return request;
    }

    public static NetBaseRequest creatNoUidRequest(String url, RequestMethod requestMethod) {
        NetBaseRequest request = new NetBaseRequest(getBaseUrl(url), requestMethod);
        return request;
    }


    public static NetBaseRequestWithList creatBaseRequestWithList(Context context, String url) {
        NetBaseRequestWithList request = creatNoUidRequestWithList(url);
        return request;
    }

    public static NetBaseRequestWithList creatNoUidRequestWithList(String url) {
        NetBaseRequestWithList request = new NetBaseRequestWithList(getBaseUrl(url));
        return request;
    }

    /**
     * Every factory method builds its URL here, so a change applies to all requests; for now the
     * url passes through unchanged.
     */
    public static String getBaseUrl(String url){
        return url;
    }
}
