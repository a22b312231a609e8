// Stand-in for NoHttp's RequestMethod (not served here).
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
