/*
 * Moves a longitude/latitude pair from GCJ-02 to BD-09 by slightly perturbing the point's radius
 * and angle with sine and cosine terms and then adding fixed offsets.
 */
package com.lantavo.tong.util;

public class Coordtransform {

    private static double xPi = 52.35987755982988;
    private static double pi = 3.141592653589793;

    private static double earthRadius = 6.378245E06;

    private static double eccentricitySquared = 0.006693421622965943;

    public static Double[] gcj02ToBd09(Double longitude, Double latitude) {//高德转百度

        Double[] bd09 = new Double[2];
        Double x = longitude;
        Double y = latitude;
        Double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        Double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        // The result is [longitude, latitude], so callers building "lat,lng" text must read index
        // 1 first.
        Double bdLng = z * Math.cos(theta) + 0.0065, bdLat = z * Math.sin(theta) + 0.006;
        bd09[0] = bdLng;
        bd09[1] = bdLat;
        return bd09;
    }
}
