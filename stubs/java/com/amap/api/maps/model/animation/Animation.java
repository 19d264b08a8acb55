// Stand-in for the AMap SDK's marker Animation: how long a marker animation runs and the curve
// that maps elapsed time (0..1) to progress.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private Interpolator interpolator;
    private long duration = 250;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Progress at the given share of the time; straight through when no curve is set. */
    public float interpolate(float elapsed) {
        return interpolator == null ? elapsed : interpolator.getInterpolation(elapsed);
    }
}
