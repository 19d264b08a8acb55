// Stand-in for the old AMap location API's LocationProviderProxy: the name of network positioning.
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
