// Stand-in for the map SDK's coordinate types (the SDK is not served by any registry here).
package com.baidu.mapapi;

public enum CoordType {
    GCJ02, BD09LL
}
