// Stand-in for the AMap SDK's AMapOptions: the corner where the map puts its logo.
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}
