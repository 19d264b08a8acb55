// Stand-in for the AMap SDK's LocationSource: what the map asks for the user's position when its
// location layer is on; the source hands fixes to the listener it is given.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
