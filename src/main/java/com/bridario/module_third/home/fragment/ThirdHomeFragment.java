package com.bridario.module_third.home.fragment;

import com.bridario.lib_common.base.BaseFragment;

/**
 * 首页
 */
public class ThirdHomeFragment extends BaseFragment {

    public static ThirdHomeFragment newInstance() {
        return new ThirdHomeFragment();
    }
}
