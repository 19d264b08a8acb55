// Stand-in for the AMap SDK's AMap: the map of a MapView. It keeps the markers, the camera and the
// listeners: camera change and finish on every camera move, marker and map clicks from the view,
// map loaded once the view is laid out, info windows from the adapter, and the location layer,
// which activates the LocationSource and marks the fixes it hands back.
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** Location layer type: centre the map on the first fix after the layer is activated. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f);
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private boolean destroyed;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean centredOnFix;
    MyLocationStyle myLocationStyle;
    Location myLocation;
    Marker infoWindowMarker;
    private int markerCount;

    private final LocationSource.OnLocationChangedListener fixListener = this::onFix;

    AMap(MapView view) {
        this.view = view;
    }

    /** A fix from the location source: marked on the map, and centred on once with LOCATE. */
    private void onFix(Location location) {
        if (!locationActive || location == null) return;
        myLocation = location;
        if (myLocationType == LOCATION_TYPE_LOCATE && !centredOnFix) {
            centredOnFix = true;
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        view.mapChanged();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "Marker" + (++markerCount), options);
        markers.add(marker);
        view.mapChanged();
        return marker;
    }

    /** Removes every marker (and the info window shown). */
    public void clear() {
        infoWindowMarker = null;
        view.setInfoWindow(null);
        markers.clear();
        view.mapChanged();
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.change.apply(camera), true);
    }

    /**
     * This stub moves the camera at once and reports both change and finish within this call. The
     * AMap SDK, by contrast, animates the camera over time and reports the finish when the
     * animation ends.
     */
    public void animateCamera(CameraUpdate update) {
        setCamera(update.change.apply(camera), true);
    }

    void setCamera(CameraPosition position, boolean finished) {
        camera = position;
        view.mapChanged();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            if (finished) cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    /** The camera as it was saved, before anyone listens. */
    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    /** A drag of the view ended: the camera has settled. */
    void cameraSettled() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        deactivateLocation();
        locationSource = source;
        activateLocation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
            myLocation = null;
            view.mapChanged();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.mapChanged();
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    void activateLocation() {
        if (locationActive || destroyed || !myLocationEnabled || locationSource == null) return;
        locationActive = true;
        centredOnFix = false;
        locationSource.activate(fixListener);
    }

    void deactivateLocation() {
        if (!locationActive) return;
        locationActive = false;
        locationSource.deactivate();
    }

    void destroy() {
        deactivateLocation();
        destroyed = true;
        clear();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    void mapLoaded() {
        if (mapLoadedListener != null && !destroyed) mapLoadedListener.onMapLoaded();
    }

    /** A tap on the view: the topmost clickable marker under it, else the map point. */
    void tapAt(int x, int y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.isClickable() && view.markerBounds(m).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) {
                    m.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
    }

    /** Called by markers when they move or change picture. */
    public void markerChanged(Marker marker) {
        view.mapChanged();
    }

    /**
     * Shows the marker's info window: the adapter's window, else its contents in a bubble, else a
     * bubble with the marker's title and snippet (none when it has neither).
     */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) return;
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null) contents = defaultContents(marker);
            if (contents != null) {
                FrameLayout bubble = new FrameLayout(view.getContext());
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.WHITE);
                bg.setStroke(1, Color.GRAY);
                bg.setCornerRadius(8);
                bubble.setBackground(bg);
                int pad = (int) (8 * view.getResources().getDisplayMetrics().density);
                bubble.setPadding(pad, pad, pad, pad);
                bubble.addView(contents);
                window = bubble;
            }
        }
        if (window == null) return;
        if (infoWindowClickListener != null) {
            window.setOnClickListener(v -> infoWindowClickListener.onInfoWindowClick(marker));
        }
        infoWindowMarker = marker;
        view.setInfoWindow(window);
    }

    private View defaultContents(Marker marker) {
        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        if (title == null && snippet == null) return null;
        TextView text = new TextView(view.getContext());
        text.setTextColor(Color.BLACK);
        text.setText(title == null ? snippet : snippet == null ? title : title + "\n" + snippet);
        return text;
    }

    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker != marker) return;
        infoWindowMarker = null;
        view.setInfoWindow(null);
    }
}
