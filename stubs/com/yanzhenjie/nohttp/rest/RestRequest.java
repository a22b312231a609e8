// Stand-in for NoHttp's RestRequest (not served here): holds the URL, the method (GET by default)
// and the added parameters; a subclass turns the response into its result.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RestRequest<T> {

    private final String url;
    private final RequestMethod requestMethod;
    private final Map<String, String> params = new LinkedHashMap<>();

    public RestRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody);
}
