/*
 * Opens a shop's location in an installed map app. It checks the package manager for four map
 * packages. With none installed it shows a message, with exactly one it opens that app directly,
 * and with more it shows a chooser dialog. Each open method builds an app-specific URI from the
 * shop's coordinates and name and starts it as an ACTION_VIEW intent.
 */
package com.lantavo.tong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lantavo.baselib.model.nearbygetList.ShopModel;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.tong.R;
import com.lantavo.tong.view.DialogOpenMap;

public class MapUtil {

    /**
     * Each call asks the package manager four times, with no caching.
     */
    public static int countInstalledMaps() {
        int count = 0;
        if (isAmapInstalled()) {
            count++;
        }
        if (isBaiduMapInstalled()) {
            count++;
        }
        if (isTencentMapInstalled()) {
            count++;
        }
        if (isGoogleMapInstalled()) {
            count++;
        }
        return count;
    }

    /**
     * hasSingleMapApp counts again, so this path makes eight package lookups.
     */
    public static void openMap(Activity activity, ShopModel shopModel) {
        int mapCount = countInstalledMaps();
        if (mapCount > 0) {
            if (hasSingleMapApp()) {
                navigateTo(activity, shopModel);
            } else {
                DialogOpenMap appCheckDialog = new DialogOpenMap();
                appCheckDialog.setShopModel(shopModel);
                appCheckDialog.show(activity.getFragmentManager(), "openMap");
            }
        } else {
            DialogUtil.showMessage(activity, R.string.map_uninstalled);
        }
    }

    /**
     * Tries Google, Tencent, Baidu and then Amap, and opens the first one installed. If none is
     * installed it does nothing.
     */
    public static void navigateTo(Context context, ShopModel shopModel) {
        if (isGoogleMapInstalled()) {
            openGoogleMaps(context, shopModel);
        } else if (isTencentMapInstalled()) {
            openQqMap(context, shopModel);
        } else if (isBaiduMapInstalled()) {
            openBaiduMap(context, shopModel);
        } else if (isAmapInstalled()) {
            openAmap(context, shopModel);
        }
    }

    private static boolean isPackageInstalled(String pkg) {
        // Asked of the package manager: since Android 7 another app's directory under /data/data
        // can't be seen from this process.
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that
            // exception is the only "not installed" signal here.
            PageUtil.getInstance().getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGoogleMaps(Context context, ShopModel shopModel) {
        // Coordinates go in lat,lng order, and the name is percent-encoded inside parentheses
        // after them.
        Uri uri = Uri.parse(
                "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + shopModel.getLat() + "," + shopModel.getLng() + "(" + Uri.encode(shopModel
                        .getName()) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(0);
        // The explicit class name sends the intent only to that activity, and startActivity throws
        // ActivityNotFoundException if the app lacks it.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }

    public static boolean isGoogleMapInstalled() {
        return isPackageInstalled("com.google.android.apps.maps");
    }

    public static void openQqMap(Context context, ShopModel shopModel) {
        // The start fields are left empty and only the destination name and coordinates are
        // filled.
        Uri uri =
                Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=" +
                        "" +
                        "&to=" + Uri.encode(shopModel.getName()) + "&tocoord=" +
                        shopModel.getLat() +
                        "," + shopModel.getLng() + "&policy=0&referer=appName");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static boolean isTencentMapInstalled() {
        return isPackageInstalled("com.tencent.map");
    }

    public static void openAmap(Context context, ShopModel shopModel) {
        Uri uri = Uri.parse(
                "androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=" + shopModel.getLat() + "&dlon=" + shopModel
                        .getLng() + "&dname=" + Uri.encode(shopModel.getName()) + "&dev=0&t=2");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static boolean isAmapInstalled() {
        return isPackageInstalled("com.autonavi.minimap");
    }

    public static void openBaiduMap(Context context, ShopModel shopModel) {
        // The shop's coordinates pass through gcj02ToBd09 before use, and the URI then takes index
        // 1 (latitude) before index 0 (longitude).
        Double[] gcj = Coordtransform.gcj02ToBd09(shopModel.getLng(), shopModel.getLat());
        Uri uri = Uri.parse(
                "baidumap://map/geocoder?location=" + gcj[1] + "," + gcj[0]);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static boolean isBaiduMapInstalled() {
        return isPackageInstalled("com.baidu.BaiduMap");
    }

    /**
     * True only when exactly one of the four packages is installed.
     */
    public static boolean hasSingleMapApp() {
        int mapCount = countInstalledMaps();
        return mapCount == 1;
    }

}
