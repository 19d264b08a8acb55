// Stand-in for the AMap SDK's MyLocationStyle: how the map marks the user's own position.
package com.amap.api.maps.model;

public class MyLocationStyle {
    BitmapDescriptor icon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The picture set, or null for the map's plain dot. */
    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }
}
