// Stand-in for the NoHttp library (not served by any registry here): keeps the configuration it is
// initialized with. Only the members this project calls.
package com.yanzhenjie.nohttp;

public class NoHttp {

    private static InitializationConfig sConfig;

    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    public static InitializationConfig getInitializeConfig() {
        if (sConfig == null) throw new IllegalStateException("NoHttp.initialize() has not been called");
        return sConfig;
    }
}
