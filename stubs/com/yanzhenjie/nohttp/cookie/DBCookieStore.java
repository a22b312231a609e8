// Stand-in for NoHttp's database cookie store (not served here): nothing in this project reads
// cookies, so it keeps only whether it is enabled.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {

    private boolean enable;

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }
}
