// Stand-in for NoHttp's InitializationConfig (not served here): the stores NoHttp.initialize() keeps.
// Nothing here sends requests through NoHttp, so the timeouts and the executor are taken and not kept.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

public class InitializationConfig {

    private final Builder builder;

    private InitializationConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * The context argument is ignored in this stub, whereas NoHttp's builder keeps the application
     * context for the config.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public DBCacheStore getCacheStore() {
        return builder.cacheStore;
    }

    public DBCookieStore getCookieStore() {
        return builder.cookieStore;
    }

    public static class Builder {
        private DBCacheStore cacheStore;
        private DBCookieStore cookieStore;

        public Builder connectionTimeout(int timeout) {
            return this;
        }

        public Builder readTimeout(int timeout) {
            return this;
        }

        public Builder cacheStore(DBCacheStore cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        public Builder cookieStore(DBCookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder networkExecutor(OkHttpNetworkExecutor executor) {
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
