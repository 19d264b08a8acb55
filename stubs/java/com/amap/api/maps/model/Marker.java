// Stand-in for the AMap SDK's Marker: a picture on the map at a point, or fixed at a screen pixel
// (then its position is whatever map point lies under that pixel), with an attached object, an
// info window and a translate animation.
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap map;
    private final String id;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixels;
    private Object object;
    private boolean clickable = true;
    private Animation animation;

    public Marker(AMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
        this.position = options.position;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
    }

    /** Pins the marker to a screen pixel, so it stays there while the map moves under it. */
    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        map.markerChanged(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
        map.markerChanged(this);
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    /** Where the marker's anchor is on screen now; null when it has no place yet. */
    public Point getScreenPoint() {
        if (pixels != null) return new Point(pixels);
        return position == null ? null : map.getProjection().toScreenLocation(position);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set: the marker moves by the curve's share of the way to the target. */
    public void startAnimation() {
        if (!(animation instanceof TranslateAnimation)) return;
        final Animation anim = animation;
        final LatLng target = ((TranslateAnimation) anim).getTarget();
        final Point startPixels = pixels == null ? null : new Point(pixels);
        final Point targetPixels = map.getProjection().toScreenLocation(target);
        final LatLng startPosition = position;
        if (startPixels == null && startPosition == null) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(anim.getDuration());
        animator.addUpdateListener(a -> {
            float f = anim.interpolate(a.getAnimatedFraction());
            if (startPixels != null) {
                pixels = new Point(Math.round(startPixels.x + (targetPixels.x - startPixels.x) * f),
                        Math.round(startPixels.y + (targetPixels.y - startPixels.y) * f));
            } else {
                position = new LatLng(startPosition.latitude + (target.latitude - startPosition.latitude) * f,
                        startPosition.longitude + (target.longitude - startPosition.longitude) * f);
            }
            map.markerChanged(this);
        });
        animator.start();
    }
}
