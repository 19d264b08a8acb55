// Stand-in for the old AMap location API's LocationManagerProxy: each listener registered gets a
// fix (see AMapLocation: from the "amap.location" setting) on the main thread shortly after, and
// again every minTime ms while it has moved at least minDistance metres, until removed.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<>();
    private boolean gpsEnable = true;

    private LocationManagerProxy() {
    }

    /** A proxy of its own for each caller, so one caller's destroy leaves the others running. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, final long minTime, final float minDistance,
                                    final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable request = new Runnable() {
            private AMapLocation last;

            @Override
            public void run() {
                AMapLocation fix = AMapLocation.fromSetting(provider);
                if (minTime > 0) handler.postDelayed(this, minTime);
                if (last != null && fix.getErrorCode() == 0 && last.getErrorCode() == 0
                        && fix.distanceTo(last) < minDistance) return;
                last = fix;
                listener.onLocationChanged(fix);
            }
        };
        requests.put(listener, request);
        handler.postDelayed(request, AMapLocation.FIX_DELAY_MS);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable request = requests.remove(listener);
        if (request != null) handler.removeCallbacks(request);
    }

    public void destroy() {
        for (Runnable request : requests.values()) handler.removeCallbacks(request);
        requests.clear();
    }

    /** The same as destroy, under the name the old home screen calls. */
    public void destory() {
        destroy();
    }
}
