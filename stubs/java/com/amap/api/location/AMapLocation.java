// Stand-in for the AMap location SDK's AMapLocation: a position fix with an error code (0 = a
// good fix). There is no positioning here: the fix is read from the system property
// "amap.location" ("lat,lng", default "39.9087,116.3975").
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** How long a fix takes to arrive after positioning starts. */
    static final long FIX_DELAY_MS = 200;
    static final int ERROR_BAD_SETTING = 13;

    private int errorCode;
    private String locationDetail = "";

    AMapLocation(String provider) {
        super(provider);
    }

    /** A fix at the place the setting names, or an error fix when the setting can't be read. */
    static AMapLocation fromSetting(String provider) {
        AMapLocation fix = new AMapLocation(provider);
        String setting = System.getProperty("amap.location", "39.9087,116.3975");
        try {
            String[] parts = setting.split(",");
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new IllegalArgumentException();
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(30f);
        } catch (RuntimeException e) {
            fix.errorCode = ERROR_BAD_SETTING;
            fix.locationDetail = "定位失败: amap.location=" + setting;
        }
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    /** The error of this fix in the old API's form. */
    public AMapLocException getAMapException() {
        return new AMapLocException(errorCode, locationDetail);
    }
}
