/*
 * Hosts the main tabbed screen: a row of tab views switches which of four fragments is visible in
 * one container, and the back key exits only on a second press within two seconds. On startup the
 * layout is bound, previously restored fragments are cleared, fresh fragments are created and the
 * second entry is shown. Switching hides the fragment at mCurrentIndex and adds or shows the
 * target one in a single transaction, then updates the tab selection states. The UI variant
 * reported by AppCodeConstant decides which tabs are hidden and whether a location dialog appears
 * at launch.
 */
package com.bridario.location.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;
import com.bridario.location.R;
import com.bridario.module_third.home.fragment.ThirdHomeFragment;
import com.bridario.module_third.location.ThirdMapFragment;
import com.bridario.module_third.mine.fragment.ThirdMineFragment;
import com.bridario.module_third.utils.fragment.ThirdUtilFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRlTabFirst;
    private RelativeLayout mRlTabSecond;
    private RelativeLayout mRlTabThird;
    private RelativeLayout mRlTabFourth;
    private RelativeLayout mRlTabFifth;
    private FrameLayout mFlContainer;
    private TextView mTvMessageNumSecond;

    /**
     * Index into mFragments of the fragment shown last; it starts at 0, so the first switch tries
     * to hide entry 0 even though nothing has been added yet.
     */
    private int mCurrentIndex;

    /**
     * Points to the most recently created MainActivity; it is set in onCreate and cleared when that
     * activity is destroyed.
     */
    public static MainActivity instance;

    private int mMessageNum = 0;

    /**
     * Filled by initFragments in a fixed order (map, home, util, mine at 0 to 3); switchFragments
     * reads it by tab index, so the order must match the tab mapping in onClick.
     */
    private List<Fragment> mFragments;

    /**
     * Request code that onActivityResult compares against.
     */
    private static final int IMAGE_PICKER = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout is set, so the static reference exists even while the rest of
        // onCreate is still running.
        instance =this;
        setContentView(R.layout.activity_main);
        initView();
    }

    /**
     * 初始化View
     */
    public void initView() {
        L.v("SHA1SHA1:", String.valueOf(AppUtils.getAppSignaturesSHA1()));
        mRlTabFirst = findViewById(R.id.rl_tab_first);
        mRlTabSecond = findViewById(R.id.rl_tab_second);
        mRlTabThird = findViewById(R.id.rl_tab_third);
        mRlTabFourth = findViewById(R.id.rl_tab_fourth);
        mRlTabFifth = findViewById(R.id.rl_tab_fifth);
        mTvMessageNumSecond = findViewById(R.id.tv_message_num_second);

        mRlTabFirst.setOnClickListener(this);
        mRlTabSecond.setOnClickListener(this);
        mRlTabThird.setOnClickListener(this);
        mRlTabFourth.setOnClickListener(this);
        mRlTabFifth.setOnClickListener(this);
        // This selection is short-lived: switchFragments(1) just below clears it and selects the
        // second tab.
        mRlTabFirst.setSelected(true);
        initFragments();
        // Index 1 is shown first; mCurrentIndex is still 0 here, so the early return in
        // switchFragments does not fire.
        switchFragments(1);
        if (AppCodeConstant.isBelongFirsUI()) {
            ActivityUtil.showUserLocationDialog(this);
        }

    }


    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // Fragments restored after a recreation are removed, so only the new instances below fill
        // the container.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow applies the removals synchronously, so they are finished before
        // switchFragments adds the new fragment to the same container.
        restored.commitNow();
        mFragments = new ArrayList<>();
        mFragments.add(ThirdMapFragment.newInstance());
        mFragments.add(ThirdHomeFragment.newInstance());
        mFragments.add(ThirdUtilFragment.newInstance());
        mFragments.add(ThirdMineFragment.newInstance());

        // Tab visibility depends on the UI variant: the first variant hides the fourth and fifth
        // tabs, the second keeps all five, the third and fourth hide only the fifth, and any other
        // variant keeps all five.
        if (AppCodeConstant.isBelongFirsUI()) {
            mRlTabFourth.setVisibility(View.GONE);
            mRlTabFifth.setVisibility(View.GONE);
        } else if (!AppCodeConstant.isBelongSecondUI()) {
            if (AppCodeConstant.isBelongThirdUI()) {
                mRlTabFifth.setVisibility(View.GONE);
            } else if (AppCodeConstant.isBelongFourthUI()) {
                mRlTabFifth.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 切换Fragment
     */
    public void switchFragments(int index) {
        // The index is stored before the early return, so a repeated tap on the current tab still
        // records it.
        UserInfoManager.setCurTabIndex(index);
        // A repeat of the current index returns early, except for index 0, which always runs the
        // full hide/show transaction again.
        if (index != 0) {
            if (index == mCurrentIndex) {
                return;
            }
        }

        Fragment fragment = mFragments.get(index);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden in the same transaction as the new one is shown, so the
        // container never displays both at once.
        if (!mFragments.get(mCurrentIndex).isHidden()) {
            ft.hide(mFragments.get(mCurrentIndex));
        }

        if (!fragment.isAdded()) {
            L.v("Main", "添加了" + fragment.toString());
            // The fragment is tagged with its simple class name, so it can be found later with
            // findFragmentByTag.
            ft.add(R.id.fl_container, fragment, fragment.getClass().getSimpleName());
            ft.show(fragment);
        } else {
            L.v("Main", "展示了" + fragment.toString());
            ft.show(fragment);
        }
        // commitAllowingStateLoss does not throw when the activity state has already been saved;
        // in that case the switch can be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        // Updated only after the commit, so the next call hides the fragment shown here.
        mCurrentIndex = index;

        // Exactly one tab view is marked selected, matching the index; an index outside 0 to 4
        // leaves the selection states as they were.
        if (index == 0) {
            mRlTabFirst.setSelected(true);
            mRlTabSecond.setSelected(false);
            mRlTabThird.setSelected(false);
            mRlTabFourth.setSelected(false);
            mRlTabFifth.setSelected(false);
        } else if (index == 1) {
            // Opening the second tab also hides that tab's message-count badge.
            mTvMessageNumSecond.setVisibility(View.GONE);
            mRlTabFirst.setSelected(false);
            mRlTabSecond.setSelected(true);
            mRlTabThird.setSelected(false);
            mRlTabFourth.setSelected(false);
            mRlTabFifth.setSelected(false);
        } else if (index == 2) {
            mRlTabFirst.setSelected(false);
            mRlTabSecond.setSelected(false);
            mRlTabThird.setSelected(true);
            mRlTabFourth.setSelected(false);
            mRlTabFifth.setSelected(false);
        } else if (index == 3) {
            mRlTabFirst.setSelected(false);
            mRlTabSecond.setSelected(false);
            mRlTabThird.setSelected(false);
            mRlTabFourth.setSelected(true);
            mRlTabFifth.setSelected(false);
        } else if (index == 4) {
            mRlTabFirst.setSelected(false);
            mRlTabSecond.setSelected(false);
            mRlTabThird.setSelected(false);
            mRlTabFourth.setSelected(false);
            mRlTabFifth.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {

        // Tab views map to indices 0 to 4 in layout order.
        switch (view.getId()) {
            case R.id.rl_tab_first:
                switchFragments(0);
                break;
            case R.id.rl_tab_second:
                switchFragments(1);
                break;
            case R.id.rl_tab_third:
                switchFragments(2);
                break;
            case R.id.rl_tab_fourth:
                switchFragments(3);
                break;
            case R.id.rl_tab_fifth:
                switchFragments(4);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.v("LocalMedia", "requestCode" + requestCode);
        // A result with no data Intent is ignored whatever the request code.
        if (data != null) {
            switch (requestCode) {

                case IMAGE_PICKER:
                    // For the image-picker request, a failure toast appears only on API levels
                    // below Lollipop; newer devices do nothing here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        ToastUtils.showLong("上传失败");
                    }
                    break;
            }

        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
     * been none yet.
     */
    private long clickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default back handling never finishes the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void exit() {
        // Example: the first press at t=10000 gives 10000 - 0 > 2000, so the hint appears and
        // clickTime becomes 10000; a second press at t=11500 gives 1500, which is not above 2000,
        // so the activity finishes.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            L.v("MainActivity", "销毁执行了");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points to this activity, so a newer MainActivity
        // created before this one is destroyed stays referenced.
        if (instance == this) {
            instance = null;
        }
    }

}
