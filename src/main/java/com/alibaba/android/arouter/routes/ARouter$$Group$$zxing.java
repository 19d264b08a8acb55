/*
 * Registers the single "/zxing/capture" route to CaptureActivity in the "zxing" group; the
 * module's root class maps that group name to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lantavo.zxing.CaptureActivity;

import java.util.Map;

public class ARouter$$Group$$zxing implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path are identical here because the path has no capitals.
    atlas.put("/zxing/capture", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/zxing/capture", "zxing", null, -1, Integer.MIN_VALUE));
  }
}
