// Stand-in for the map SDK's initializer (not served by any registry here): it keeps the
// application context and the coordinate type that the map calls use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;
    private static CoordType sCoordType = CoordType.GCJ02;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        if (sContext == null) throw new IllegalStateException("SDKInitializer.initialize() has not been called");
        sCoordType = coordType;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }
}
