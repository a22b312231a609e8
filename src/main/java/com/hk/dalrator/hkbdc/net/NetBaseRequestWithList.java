/*
 * NoHttp request that removes an XML string wrapper from the response and parses the JSON inside
 * into NetBaseBeanWithList. A body that is not an object with a status key is put into a success
 * envelope whose result holds total and rows, so callers read the same shape either way.
 */
package com.hk.dalrator.hkbdc.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

public class NetBaseRequestWithList extends RestRequest<NetBaseBeanWithList> {

    public NetBaseRequestWithList(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    public NetBaseRequestWithList(String url) {
        // The one-argument form defaults to POST; RequsetFactory builds requests through it.
        super(url, RequestMethod.POST);
    }

    public void addJsonArray(String name, List values){
        // Sends the whole list as one parameter holding its JSON array text; a null list adds no
        // parameter at all.
        if (values!=null){
            JSONArray jsonArray = new JSONArray();
            jsonArray.addAll(values);
            add(name,jsonArray.toJSONString());
        }
    }

    @Override
    public NetBaseBeanWithList parseResponse(Headers responseHeaders, byte[] responseBody) {
        String result = StringRequest.parseResponseString(responseHeaders, responseBody);

        Logger.e("后台返回的数据:"+result);
        // Removes the XML declaration and the string element around the JSON; only these exact
        // literals are matched.
        result=result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                ,"")
                .replace("<string xmlns=\"http://tempuri.org/\">","")
                .replace("</string>","");

        Logger.e("后台返回的数据2:"+result);
        // Only a JSON object with a status key is not wrapped. Other bodies, such as a bare list,
        // get status "0", so they pass isSuccess, and must be valid JSON to sit under rows.
        Object json = JSON.parse(result);
        if(!(json instanceof JSONObject && ((JSONObject) json).containsKey("status"))){

            //返回数据不是带status字段的对象,那么就是包含数据的json
            int total = json instanceof JSONArray ? ((JSONArray) json).size() : 1;
            result=" {\"status\":\"0\",\"message\":\"操作成功\",\"result\":{\"total\":"+total+",\"rows\":"+result+"}}";
        }
        NetBaseBeanWithList basebean = JSON.parseObject(result,NetBaseBeanWithList.class);
        Logger.d("json解析的数据"+basebean.toString());
        return basebean;
    }
}
