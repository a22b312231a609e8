package com.caldavik.android.phone.contract.logger;

public final class R {

    public static final class string {

        /** 应用的名称 */
        public static final int app_name = 0x7f0d0028;
    }

}
