package com.bridario.module_third.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 会员中心，路由名 /third/ThirdBuyVipActivity
 */
@Route(path = "/third/ThirdBuyVipActivity")
public class ThirdBuyVipActivity extends BuyVipActivity {
}
