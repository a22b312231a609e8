// Stand-in for NoHttp's OkHttp network executor (not served here): a marker the configuration holds.
package com.yanzhenjie.nohttp;

public class OkHttpNetworkExecutor {
}
