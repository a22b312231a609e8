// Stand-in for NoHttp's database cache store (not served here): nothing in this project reads the
// cache, so it keeps only whether it is enabled.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {

    private boolean enable;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }
}
