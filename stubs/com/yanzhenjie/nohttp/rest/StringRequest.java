// Stand-in for NoHttp's StringRequest (not served here): decodes a body with the charset of its
// Content-Type header, UTF-8 when none is given.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringRequest {

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null) return "";
        Charset charset = StandardCharsets.UTF_8;
        String contentType = responseHeaders == null ? null : responseHeaders.get("Content-Type");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    charset = Charset.forName(pair[1].trim().replace("\"", ""));
                }
            }
        }
        return new String(responseBody, charset);
    }
}
