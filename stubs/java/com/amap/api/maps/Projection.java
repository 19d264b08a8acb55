// Stand-in for the AMap SDK's Projection: turns map points into screen pixels of the map view and
// back, by a linear projection around the camera centre (256 dp per world width at zoom 0,
// latitude stretched by 1/cos of the centre latitude as on a Mercator map).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double pxPerDegreeLng(CameraPosition c) {
        return 256 * map.view.getResources().getDisplayMetrics().density * Math.pow(2, c.zoom) / 360.0;
    }

    private double pxPerDegreeLat(CameraPosition c) {
        return pxPerDegreeLng(c) / Math.max(0.01, Math.cos(Math.toRadians(c.target.latitude)));
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double x = map.view.getWidth() / 2.0 + (p.longitude - c.target.longitude) * pxPerDegreeLng(c);
        double y = map.view.getHeight() / 2.0 - (p.latitude - c.target.latitude) * pxPerDegreeLat(c);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        CameraPosition c = map.getCameraPosition();
        double lng = c.target.longitude + (p.x - map.view.getWidth() / 2.0) / pxPerDegreeLng(c);
        double lat = c.target.latitude - (p.y - map.view.getHeight() / 2.0) / pxPerDegreeLat(c);
        return new LatLng(lat, lng);
    }
}
