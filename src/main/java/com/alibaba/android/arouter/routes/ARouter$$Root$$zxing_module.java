/*
 * Tells the router which class holds each group's routes for this module by mapping "zxing" to
 * that group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$zxing_module implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // A class is stored, not an instance, so the group's routes are filled only once its loadInto
    // is called.
    routes.put("zxing", ARouter$$Group$$zxing.class);
  }
}
