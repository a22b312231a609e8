package com.example.authlibrary.util;

import com.alibaba.fastjson.JSON;

public class JSONUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * The value under key, as the type of defaultValue (an object as its JSON text for a String);
     * defaultValue when the key is missing or json is not a JSON object.
     */
    public static Object get(String json, String key, Object defaultValue) {
        try {
            Object value = JSON.parseObject(json).getObject(key, defaultValue.getClass());
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
