// Stand-in for the AMap SDK's TranslateAnimation: moves a marker towards a point; with a curve
// that falls back to 0 the marker returns to where it started.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
