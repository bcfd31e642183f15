/*
 * Maps six route path strings to activity classes in the "third" group by filling a map that the
 * router passes in. Every entry is built the same way, so adding a screen means one more put with
 * its class and path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bridario.module_third.home.activity.ThirdAddLoveTaActivity;
import com.bridario.module_third.home.activity.ThirdMainActivity;
import com.bridario.module_third.login.ThirdLoginActivity;
import com.bridario.module_third.mine.activity.BuyVipActivity;
import com.bridario.module_third.mine.activity.ThirdBuyVipActivity;
import com.bridario.module_third.mine.activity.ThirdLocationSettingActivity;

import java.util.Map;

/**
 * Registers the activity routes of the "third" group.
 */
public class ARouter$$Group$$third implements IRouteGroup {
  /**
   * Writes into the caller's map without clearing it. A key that is already present is replaced,
   * because Map.put overwrites it. Lookups must match the key strings exactly, including case.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the path's mixed case, while the third argument is its lowercase form:
    // "/third/BuyVipActivity" becomes "/third/buyvipactivity". The values null, -1 and
    // Integer.MIN_VALUE are the same in all six entries.
    atlas.put("/third/BuyVipActivity", RouteMeta.build(RouteType.ACTIVITY, BuyVipActivity.class, "/third/buyvipactivity", "third", null, -1, Integer.MIN_VALUE));
    atlas.put("/third/ThirdAddLoveTaActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdAddLoveTaActivity.class, "/third/thirdaddlovetaactivity", "third", null, -1, Integer.MIN_VALUE));
    atlas.put("/third/ThirdBuyVipActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdBuyVipActivity.class, "/third/thirdbuyvipactivity", "third", null, -1, Integer.MIN_VALUE));
    atlas.put("/third/ThirdLocationSettingActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdLocationSettingActivity.class, "/third/thirdlocationsettingactivity", "third", null, -1, Integer.MIN_VALUE));
    atlas.put("/third/ThirdLoginActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdLoginActivity.class, "/third/thirdloginactivity", "third", null, -1, Integer.MIN_VALUE));
    atlas.put("/third/ThirdMainActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdMainActivity.class, "/third/thirdmainactivity", "third", null, -1, Integer.MIN_VALUE));
  }
}
