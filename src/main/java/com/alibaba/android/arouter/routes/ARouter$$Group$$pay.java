/*
 * Adds six activity routes for the "pay" group to the map passed to loadInto, each keyed by its
 * path and pointing at the activity class to launch.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lantavo.pay.ui.RechargeCDBActivity;
import com.lantavo.pay.ui.RechargeLineActivity;
import com.lantavo.pay.ui.ResultActivity;
import com.lantavo.pay.ui.WalletActivity;
import com.lantavo.pay.ui.WithdrawActivity;
import com.lantavo.pay.ui.ZMBPayActivity;

import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry passes null for the parameter-type map and the same two trailing int values as
    // every other route here; the stored path is the key lowercased, so "/pay/ZMBPay" becomes
    // "/pay/zmbpay".
    atlas.put("/pay/ZMBPay", RouteMeta.build(RouteType.ACTIVITY, ZMBPayActivity.class, "/pay/zmbpay", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/rechargeCDB", RouteMeta.build(RouteType.ACTIVITY, RechargeCDBActivity.class, "/pay/rechargecdb", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/rechargeLine", RouteMeta.build(RouteType.ACTIVITY, RechargeLineActivity.class, "/pay/rechargeline", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/result", RouteMeta.build(RouteType.ACTIVITY, ResultActivity.class, "/pay/result", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/wallet", RouteMeta.build(RouteType.ACTIVITY, WalletActivity.class, "/pay/wallet", "pay", null, -1, Integer.MIN_VALUE));
    // Entries are added with Map.put, so a key already present in atlas is replaced rather than
    // duplicated.
    atlas.put("/pay/withdraw", RouteMeta.build(RouteType.ACTIVITY, WithdrawActivity.class, "/pay/withdraw", "pay", null, -1, Integer.MIN_VALUE));
  }
}
