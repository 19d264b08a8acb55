/*
 * Fills the caller's map with eight activity routes in the "user" group, one put per screen, so a
 * path looked up after loadInto resolves to its activity class and metadata.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lantavo.user.ui.AboutUsActivity;
import com.lantavo.user.ui.BindMobileActivity;
import com.lantavo.user.ui.DiscountActivity;
import com.lantavo.user.ui.MemberCenterActivity;
import com.lantavo.user.ui.RecordActivity;
import com.lantavo.user.ui.SaleActivity;
import com.lantavo.user.ui.SettingActivity;
import com.lantavo.user.ui.UserCenterActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key uses the exact case a caller must pass, while the third argument is its lowercase
    // form: "/user/aboutUs" stores "/user/aboutus".
    atlas.put("/user/aboutUs", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/user/aboutus", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/bindMobile", RouteMeta.build(RouteType.ACTIVITY, BindMobileActivity.class, "/user/bindmobile", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/discount", RouteMeta.build(RouteType.ACTIVITY, DiscountActivity.class, "/user/discount", "user", null, -1, Integer.MIN_VALUE));
    // Camel-cased keys such as "/user/memberCenter" differ from their stored path, while keys that
    // are already lowercase, like "/user/record", store the path unchanged.
    atlas.put("/user/memberCenter", RouteMeta.build(RouteType.ACTIVITY, MemberCenterActivity.class, "/user/membercenter", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/record", RouteMeta.build(RouteType.ACTIVITY, RecordActivity.class, "/user/record", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/sale", RouteMeta.build(RouteType.ACTIVITY, SaleActivity.class, "/user/sale", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/setting", "user", null, -1, Integer.MIN_VALUE));
    // All eight entries name "user" as their group, matching the first segment of each key.
    atlas.put("/user/userCenter", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/user/usercenter", "user", null, -1, Integer.MIN_VALUE));
  }
}
