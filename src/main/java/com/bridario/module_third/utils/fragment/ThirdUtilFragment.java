/*
 * Adds only a no-argument factory method to BaseFragment and declares no view or behaviour of its
 * own.
 */
package com.bridario.module_third.utils.fragment;

import com.bridario.lib_common.base.BaseFragment;

/**
 * 工具页
 */
public class ThirdUtilFragment extends BaseFragment {

    public static ThirdUtilFragment newInstance() {
        return new ThirdUtilFragment();
    }
}
