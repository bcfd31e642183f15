/*
 * Adds only a no-argument factory method to BaseFragment and declares no view or behaviour of its
 * own.
 */
package com.bridario.module_third.location;

import com.bridario.lib_common.base.BaseFragment;

/**
 * 地图页
 */
public class ThirdMapFragment extends BaseFragment {

    public static ThirdMapFragment newInstance() {
        return new ThirdMapFragment();
    }
}
