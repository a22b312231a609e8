// Stand-in for NoHttp's response Headers (not served here): header names match in any case.
package com.yanzhenjie.nohttp;

import java.util.TreeMap;

public class Headers extends TreeMap<String, String> {

    public Headers() {
        super(String.CASE_INSENSITIVE_ORDER);
    }
}
