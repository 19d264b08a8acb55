// Stand-in for the AMap location SDK's AMapLocationListener, in both forms the app uses: the new
// client's (only onLocationChanged(AMapLocation)) and the old LocationManagerProxy's, which also
// is an android LocationListener.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    /** Fixes come to onLocationChanged(AMapLocation); the plain form is free to ignore. */
    @Override
    default void onLocationChanged(Location location) {
    }
}
