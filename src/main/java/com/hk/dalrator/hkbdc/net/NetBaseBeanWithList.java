/*
 * Wraps a backend reply as three strings mapped from the JSON keys status, message and result.
 * Callers check isSuccess, then use fastjson to turn the result text into one object or a list of
 * a given class. When fastjson throws, parseObject falls back to a fresh instance and parseList to
 * an empty list, so neither lets the exception escape.
 */
package com.hk.dalrator.hkbdc.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台返回结果的包装对象, result 可解析为对象或列表
 */
public class NetBaseBeanWithList {

    @JSONField(name = "status")
    private String status;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "result")
    private String result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isSuccess(){
        // Success means status is exactly "0"; a null status throws NullPointerException here.
        return getStatus().equals("0");
    }

    public <E> E parseObject(Class<E> clazz) {
        E e=null;
        try {
            e = JSON.parseObject(getResult(),clazz);
        }catch (Exception ee){
            // The result text did not fit clazz, so a no-argument instance is tried; if that also
            // fails, null is returned.
            try {
                e=clazz.newInstance();
            }catch (Exception eee){

            }
        }
        return e;
    }

    public <E> List<E> parseList(Class<E> clazz) {
        List<E> es= new ArrayList<>();
        try {
            // If parsing throws, the empty list created above is returned instead.
            es = JSON.parseArray(getResult(),clazz);
        }catch (Exception e){

        }
        return es;
    }

    @Override
    public String toString() {
        return "NetBaseBeanWithList{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
