package com.bridario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$third;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.location.main.MyApplication;
import com.bridario.module_third.home.activity.ThirdMainActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** The application's start, the UI variant and the routes of the "third" group. */
public class StartupTest extends AppTest {

  @Test
  public void appStartStoresCodeAndChannelAndInstallsCrashHandler() throws Exception {
    assertTrue(app instanceof MyApplication);
    assertEquals("50009", UserInfoManager.getAppCode());
    assertEquals("oppo", SPStaticUtils.getString("appChannel"));
    assertEquals("YOUR_UMENG_APPKEY", app.getPackageManager()
        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY"));
    assertEquals(MyApplication.class, Thread.getDefaultUncaughtExceptionHandler().getClass().getEnclosingClass());
  }

  @Test
  public void appCodePicksTheUiVariant() {
    assertTrue(AppCodeConstant.isBelongThirdUI());
    assertEquals(3, SPStaticUtils.getInt("appUiVersion"));
    assertFalse(AppCodeConstant.isBelongFirsUI());
    assertFalse(AppCodeConstant.isBelongSecondUI());

    UserInfoManager.setAppCode("99999");
    SPStaticUtils.remove("appUiVersion");
    assertFalse(AppCodeConstant.isBelongThirdUI());
    assertFalse(AppCodeConstant.isBelongFourthUI());
    assertFalse(AppCodeConstant.isBelongNinthUI());
    assertEquals(-1, SPStaticUtils.getInt("appUiVersion"));
  }

  @Test
  public void eachRouteOfTheThirdGroupStartsItsActivity() {
    initRouter();
    Map<String, com.alibaba.android.arouter.facade.model.RouteMeta> routes = new HashMap<>();
    new ARouter$$Group$$third().loadInto(routes);
    assertEquals(6, routes.size());
    for (Map.Entry<String, com.alibaba.android.arouter.facade.model.RouteMeta> route : routes.entrySet()) {
      ARouter.getInstance().build(route.getKey()).greenChannel().navigation();
      assertEquals(route.getKey(), route.getValue().getDestination().getName(), nextStarted(app));
    }
    assertNotNull(routes.get("/third/ThirdMainActivity"));
    assertEquals(ThirdMainActivity.class, routes.get("/third/ThirdMainActivity").getDestination());
  }
}
