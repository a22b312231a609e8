/*
 * Builds JSON strings for an authorization exchange. One method wraps a token and the calling
 * app's package name as the parameter of a request envelope tagged OtherAuthYSThirdList. The other
 * packs a state code, message, value and content into one flat result object.
 */
package com.example.authlibrary.util;

import android.content.Context;

import com.example.authlibrary.bean.PostBean;

import java.util.HashMap;
import java.util.Map;

public class AuthUtil {
    public static String getParamOtherAuthYSThirdListJson(Context context, String Token) {
        Map<String, String> map = new HashMap<>();
        map.put("Token", Token);
        map.put("PackageName", context.getPackageName());
        PostBean postBean = new PostBean();
        postBean.getParasInfo().setSBH("OtherAuthYSThirdList");
        // The parameter map is serialized by itself and stored as the PARAMETER value before the
        // whole envelope is serialized.
        postBean.getParasInfo().setPARAMETER(JSONUtils.toJson(map));
        return JSONUtils.toJson(postBean);
    }

    public static String returnAuthResultJson(int state, String message, String value, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("State", state);
        map.put("Message", message);
        map.put("Value", value);
        map.put("Content", content);
        return JSONUtils.toJson(map);
    }
}
