// Stand-in for NoHttp's Response (not served here): the parsed result a listener receives.
package com.yanzhenjie.nohttp.rest;

public interface Response<T> {

    T get();
}
