// Stand-in for the AMap SDK's UiSettings: the map's controls and gestures (the map stand-in acts
// on scroll gestures; the others are kept as set).
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButton;
    boolean zoomControls = true;
    boolean zoomGestures = true;
    boolean scrollGestures = true;
    boolean rotateGestures = true;
    boolean tiltGestures = true;
    boolean scaleByMapCenter;
    boolean compass;
    boolean scaleControls;
    int logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_LEFT;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        // In this stub the value is only stored, since MapView has no pinch handling, whereas in
        // the SDK it turns zoom gestures on or off.
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        scaleByMapCenter = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
