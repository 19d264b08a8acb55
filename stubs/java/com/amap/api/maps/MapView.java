// Stand-in for the AMap SDK's MapView: a plain view that draws its map's markers and the user's
// position over a background, shows the info window above its marker, pans the camera when
// dragged and reports taps to the map. The map counts as loaded once the view is laid out after
// onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Draws only the markers and the user's position over a flat background colour, with no map tiles,
 * unlike the AMap SDK's MapView, which renders the map itself. Touch handling here is a
 * single-finger drag that pans the camera plus a tap, so pinch zoom, rotation and tilt do nothing
 * in this stub, while the SDK's view supports those gestures.
 */
public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private boolean created;
    private boolean loaded;
    private View infoWindow;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEAE6DC);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (saved != null) map.restoreCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2]));
        requestLayout();
    }

    public void onResume() {
        map.activateLocation();
    }

    public void onPause() {
        map.deactivateLocation();
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    /** Redraws after a change of camera, markers or location; moves the info window along. */
    void mapChanged() {
        invalidate();
        if (infoWindow != null) requestLayout();
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        if (window != null) addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private Bitmap iconOf(Marker m) {
        return m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
    }

    /** The marker's picture on screen (a 24 dp square where it has none). */
    Rect markerBounds(Marker m) {
        Point p = m.getScreenPoint();
        if (p == null) return new Rect();
        Bitmap icon = iconOf(m);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int w = icon == null ? size : icon.getWidth();
        int h = icon == null ? size : icon.getHeight();
        int left = Math.round(p.x - m.getAnchorU() * w);
        int top = Math.round(p.y - m.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map.infoWindowMarker != null) {
            Rect anchor = markerBounds(map.infoWindowMarker);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = anchor.centerX() - w / 2;
            infoWindow.layout(x, anchor.top - h, x + w, anchor.top);
        }
        if (created && !loaded && getWidth() > 0) {
            loaded = true;
            post(map::mapLoaded);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.myLocation != null) {
            Point p = map.getProjection().toScreenLocation(
                    new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            Bitmap icon = map.myLocationStyle == null || map.myLocationStyle.getMyLocationIcon() == null
                    ? null : map.myLocationStyle.getMyLocationIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                float r = 7 * getResources().getDisplayMetrics().density;
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, r + 2, paint);
                paint.setColor(0xFF2D7BF4);
                canvas.drawCircle(p.x, p.y, r, paint);
            }
        }
        for (Marker m : map.markers) {
            Rect r = markerBounds(m);
            if (r.isEmpty()) continue;
            Bitmap icon = iconOf(m);
            if (icon != null) {
                canvas.drawBitmap(icon, r.left, r.top, paint);
            } else {
                paint.setColor(0xFFE5412D);
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && map.getUiSettings().scrollGestures
                        && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The map follows the finger, so the centre moves against it.
                    Point centre = new Point(Math.round(getWidth() / 2f + lastX - x), Math.round(getHeight() / 2f + lastY - y));
                    LatLng target = map.getProjection().fromScreenLocation(centre);
                    map.setCamera(new CameraPosition(target, map.getCameraPosition().zoom), false);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraSettled();
                } else {
                    performClick();
                    map.tapAt(Math.round(x), Math.round(y));
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.cameraSettled();
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
