/*
 * Registers three activity routes in the "app" group by filling the caller's path-to-metadata map,
 * so that ARouter can look up which screen class each path opens after loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lantavo.tong.borrow.activities.BorrowMainActivity;
import com.lantavo.tong.ui.login.LoginActivity;
import com.lantavo.tong.ui.zmb.ZMBSecretCodeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the stored path is lowercased, so
    // "/app/ZMBSecretCode" stores "/app/zmbsecretcode"; the group argument "app" matches the key's
    // first segment.
    atlas.put("/app/ZMBSecretCode", RouteMeta.build(RouteType.ACTIVITY, ZMBSecretCodeActivity.class, "/app/zmbsecretcode", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/borrowMain", RouteMeta.build(RouteType.ACTIVITY, BorrowMainActivity.class, "/app/borrowmain", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, Integer.MIN_VALUE));
  }
}
