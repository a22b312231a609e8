/*
 * Builds the two request kinds, passing each URL through getBaseUrl, which returns it unchanged.
 * The variants that take a Context delegate to the forms without it.
 */
package com.hk.dalrator.hkbdc.net;

import android.content.Context;

import com.yanzhenjie.nohttp.RequestMethod;

public class RequsetFactory {

    public static NetBaseRequest creatBaseRequest(Context context, String url, RequestMethod requestMethod) {
        return creatNoUidRequest(url, requestMethod);
    }

    public static NetBaseRequest creatNoUidRequest(String url, RequestMethod requestMethod) {
        return new NetBaseRequest(getBaseUrl(url), requestMethod);
    }


    public static NetBaseRequestWithList creatBaseRequestWithList(Context context, String url) {
        return creatNoUidRequestWithList(url);
    }

    public static NetBaseRequestWithList creatNoUidRequestWithList(String url) {
        // Uses the POST constructor of NetBaseRequestWithList.
        return new NetBaseRequestWithList(getBaseUrl(url));
    }

    /**
     * Both factory paths route their URL through here, and it is returned as is.
     */
    public static String getBaseUrl(String url){
        return url;
    }
}
