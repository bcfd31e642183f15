/*
 * Profile tab that shows the user's name, phone and avatar, and sends taps on its entries to
 * login, settings, VIP purchase, tracking, web pages or logout. While the user is logged in, the
 * profile is fetched from /v1/user/baseInfo on onResume (only when the stored tab index is 3) and
 * each time the fragment is shown again. The result is kept in mUserInfo, shown in the views and
 * posted again as an AvatarInfoEvent. EventBus events bring in nickname changes, picked images
 * (uploaded, then sent to /v1/user/changeInfo) and logout, which resets the display to prompts.
 * While the user is logged in but no profile has loaded, onClick ignores every tap.
 */
package com.bridario.module_third.mine.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.dialogFragment.SetNickNameDialogFragment;
import com.bridario.lib_common.dialogFragment.ShareDialogFragment;
import com.bridario.lib_common.event.AvatarInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.event.SendImgPathEvent;
import com.bridario.lib_common.event.SetNickNameEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.PostToUPaiYunUtil;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.lib_common.widget.LoginWidgetUtil;
import com.bridario.module_third.R;
import com.bridario.module_third.R2;
import com.bridario.module_third.home.activity.ThirdAddLoveTaActivity;
import com.bridario.module_third.home.activity.ThirdAddressRemindSettingActivity;
import com.bridario.module_third.home.activity.ThirdTrackActivity;
import com.bridario.module_third.login.ThirdLoginWidgetUtil;
import com.bridario.module_third.mine.activity.BuyVipActivity;
import com.bridario.module_third.mine.activity.ThirdSettingActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdMineFragment extends BaseFragment {
    @BindView(R2.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.img_setting)
    ImageView mImgSetting;
    @BindView(R2.id.rl_vip_center)
    QMUIRoundRelativeLayout mRlVipCenter;
    @BindView(R2.id.ll_my_care)
    QMUIRoundLinearLayout mLlMyCare;
    @BindView(R2.id.ll_my_track)
    QMUIRoundLinearLayout mLlMyTrack;
    @BindView(R2.id.ll_course)
    QMUIRoundLinearLayout mLlCourse;
    @BindView(R2.id.ll_help)
    QMUIRoundLinearLayout mLlHelp;
    @BindView(R2.id.ll_my_share)
    QMUIRoundLinearLayout mLlMyShare;
    @BindView(R2.id.ll_my_service)
    QMUIRoundLinearLayout mLlMyService;
    @BindView(R2.id.ll_free_vip)
    QMUIRoundLinearLayout mLlFreeVip;
    @BindView(R2.id.ll_my_remmber)
    QMUIRoundLinearLayout mLlMyRemmber;
    @BindView(R2.id.ll_out)
    QMUIRoundLinearLayout mLlOut;
    @BindView(R2.id.img_icon)
    QMUIRadiusImageView mImgIcon;
    private View mView;
    private static final int IMAGE_PICKER = 102;

    private UserInfo mUserInfo;
    private Unbinder unbinder;

    public static ThirdMineFragment newInstance() {
        ThirdMineFragment fragment = new ThirdMineFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stays registered until onDestroy, so events can arrive after onDestroyView has cleared
        // the bound views. The event handlers null-check views for that reason. A view created
        // again keeps the first registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = inflater.inflate(R.layout.fragment_third_mine, container, false);
        // The unbinder is kept so onDestroyView can null the @BindView fields. That is why the
        // event and network callbacks check views for null.
        unbinder = ButterKnife.bind(this, mView);
        // Must come after binding, because initData hides bound views.
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetNickNameEvent(SetNickNameEvent event) {
        // Null or empty nicknames are ignored. A valid one is shown at once with two trailing
        // spaces and sent to the server with an empty avatar, so only the name goes into the
        // request.
        if (event.getNickName() == null) return;
        if (TextUtils.isEmpty(event.getNickName())) {
            return;
        }
        if (mTvNickName != null) {
            mTvNickName.setText(event.getNickName() + "  ");
        }
        changeUserInfo(event.getNickName(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LogoutEvent(LogoutEvent event) {
        setDefaultUserData();
    }

    public void initData() {
        // When getIsFree is true, both the VIP center and the free-trial entries are hidden. This
        // runs each time the view is created.
        if (UserInfoManager.getIsFree()) {
            mRlVipCenter.setVisibility(View.GONE);
            mLlFreeVip.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume fetches only when the stored tab index is 3 and the user is logged in. Showing
        // a hidden fragment again is handled by onHiddenChanged below.
        if (UserInfoManager.getCurTabIndex() == 3) {
            if (!LoginWidgetUtil.isLogin()) return;
            getUserBaseInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!LoginWidgetUtil.isLogin()) return;
            getUserBaseInfo();
        }
    }

    /**
     * 退出登陆后的默认用户信息
     */
    private void setDefaultUserData() {
        // Clearing mUserInfo matters to onClick, whose early return only applies while a login is
        // still present.
        mUserInfo = null;
        if (mTvPhone != null) {
            mTvPhone.setText("点击注册/登录");
        }
        if (mTvNickName != null) {
            mTvNickName.setText("点击设置自定义昵称 ");
        }
        if (mImgIcon != null) {
            mImgIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_third_avatar_default));
        }
    }


    private void getUserBaseInfo() {
        NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A result that parses to null also sets mUserInfo to null and skips the display
                // update, so while logged in, taps are ignored until a later fetch succeeds.
                mUserInfo = DataAnalysisUtil.jsonToBean(result, UserInfo.class);
                if (mUserInfo == null) return;
                setUserData();
            }
        });
    }

    /**
     * 修改用户信息
     */
    private void changeUserInfo(String userName, String avatar) {
        // Only non-empty values are added, so name "Amy" with avatar "" is sent as newInfoJson
        // {"name":"Amy"}, and both values empty would send "{}".
        Map<String, String> infoMap = new ArrayMap<>();

        if (!TextUtils.isEmpty(userName)) {
            infoMap.put("name", userName);
        }
        if (!TextUtils.isEmpty(avatar)) {
            infoMap.put("avatar", avatar);
        }
        final String jsonString = JSON.toJSONString(infoMap);
        Map<String, String> param = new ArrayMap<>();
        param.put("newInfoJson", jsonString);
        NetRequestUtil.netSuccessRequest(getActivity(), param, "/v1/user/changeInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showLong("资料已提交，请等待审核通过~");
                // Only an avatar change fetches the profile again. A name change was already shown
                // locally by the nickname event handler.
                if (!TextUtils.isEmpty(avatar)) {
                    getUserBaseInfo();
                }
            }
        });
    }

    private void setUserData() {
        // An empty name or phone falls back to a prompt text. A non-empty name gets two trailing
        // spaces. The views are skipped while onDestroyView has unbound them.
        if (mTvNickName != null) {
            // The checks for mTvPhone and mImgIcon go through mTvNickName alone, because all three
            // are bound and unbound together. For example, an empty name shows the prompt and
            // "Amy" shows "Amy  ".
            mTvNickName.setText(TextUtils.isEmpty(mUserInfo.getName()) ? "点击设置自定义昵称  " : mUserInfo.getName() + "  ");
            mTvPhone.setText(TextUtils.isEmpty(mUserInfo.getPhone()) ? "点击注册/登录" : mUserInfo.getPhone());
            ImageloaderUtil.load(mImgIcon, mUserInfo.getAvatar());
        }
        // Posted even while the views are unbound, so other listeners still get the fresh name,
        // phone and avatar.
        EventBus.getDefault().post(new AvatarInfoEvent(mUserInfo.getName(), mUserInfo.getPhone(), mUserInfo.getAvatar()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveImgPathEvent(SendImgPathEvent event) {
        // A picked image path is uploaded first. Its returned URL then goes to changeUserInfo with
        // an empty name, so only the avatar changes.
        postImgToUPaiYun(event);
    }

    /**
     * 把图片上传到又拍云
     */
    private void postImgToUPaiYun(SendImgPathEvent event) {
        PostToUPaiYunUtil.postImgToUPaiYun(getActivity(), event.getPath(), new PostToUPaiYunCallback() {
            @Override
            public void onSuccess(String url) {
                changeUserInfo("", url);
            }

            // An upload failure leaves the profile unchanged and shows no message.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    @OnClick({R2.id.ll_my_remmber, R2.id.ll_out, R2.id.img_icon, R2.id.tv_phone, R2.id.tv_nick_name, R2.id.img_setting, R2.id.rl_vip_center, R2.id.ll_my_care, R2.id.ll_my_track, R2.id.ll_course, R2.id.ll_help, R2.id.ll_my_share, R2.id.ll_my_service, R2.id.ll_free_vip})
    public void onClick(View view) {
        // The order of checks matters. A logged-in user without a loaded profile is ignored before
        // the single-click throttle runs. Logged-out taps go on, and each branch that needs a
        // login stops when startLoginActivity returns true.
        if (ThirdLoginWidgetUtil.isLogin() && mUserInfo == null) return;
        if (!ViewClickUtil.singleClick()) {
            return;
        }
        int id = view.getId();
        // 登陆
        if (id == R.id.img_icon) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;

        } else if (id == R.id.tv_phone) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;

        }
        // 本人录入昵称
        else if (id == R.id.tv_nick_name) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            // Opens the nickname dialog. Its result comes back through SetNickNameEvent and is
            // handled above.
            new SetNickNameDialogFragment().show(getActivity().getFragmentManager(), "");
        }
        // 设置
        else if (id == R.id.img_setting) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            getBaseActivity().toActivity(ThirdSettingActivity.class);
        }
        // 会员中心
        else if (id == R.id.rl_vip_center) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            //跳转到购买会员的页面
            getBaseActivity().toActivity(BuyVipActivity.class);
        }
        // 我关注的她
        else if (id == R.id.ll_my_care) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            getBaseActivity().toActivity(ThirdAddLoveTaActivity.class);

        }
        // 我的足迹
        else if (id == R.id.ll_my_track) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            Bundle bundle = new Bundle();
            // The track screen gets the user's own id and avatar from UserInfoManager, together
            // with fixed display texts for the phone label, remark and online time.
            bundle.putInt("uid", UserInfoManager.getUserId());
            bundle.putString("phonenum", "我自己");
            bundle.putString("remarkName", "");
            bundle.putString("avatar", UserInfoManager.getUserAvatar());
            bundle.putString("onlineTime", "1分钟前");
            getBaseActivity().toActivity(ThirdTrackActivity.class, bundle);
        }
        //使用教程
        else if (id == R.id.ll_course) {
            // The tutorial and help pages open without any login check.
            ActivityUtil.startWebViewActivity("使用教程", ApiConfig.GuidanceUrl);
        }
        //帮助反馈
        else if (id == R.id.ll_help) {
            ActivityUtil.startWebViewActivity("帮助反馈", ApiConfig.HelpAndFeedbackUrl);
        }
        // 分享
        else if (id == R.id.ll_my_share) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            new ShareDialogFragment().show(getActivity().getFragmentManager(), "");

        }
        //在线客服
        else if (id == R.id.ll_my_service) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            L.v("userNim:", UserInfoManager.getUserNimAccid());
            // The service page URL carries the user's NIM account id and token as query
            // parameters.
            ActivityUtil.startWebViewActivity("在线客服", ApiConfig.ServicePageUrl + "?yunxinAccid=" + UserInfoManager.getUserNimAccid() + "&yunxinToken=" + UserInfoManager.getUserNimToken());

        }
        //免费体验
        else if (id == R.id.ll_free_vip) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/applyTryVip", new NetSuccessResultCallback() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showLong("试用成功");
                    // After a successful trial request the profile is fetched again, so the shown
                    // VIP state can update.
                    getUserBaseInfo();
                }
            });
        }
        //我的提醒
        else if (id == R.id.ll_my_remmber) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            // An isVip value of 0 sends the user to the purchase screen with a message, and any
            // other value opens the reminder settings.
            if (mUserInfo.getIsVip() == 0) {
                ToastUtils.showLong("您还不是会员，请开通vip解锁所有功能。");
                getBaseActivity().toActivity(BuyVipActivity.class);
            } else {
                getBaseActivity().toActivity(ThirdAddressRemindSettingActivity.class);
            }
        }
        //退出登录
        else if (id == R.id.ll_out) {
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
            builder.setMessage("确定要退出登录?");
            // The negative button has no listener, so it only closes the dialog. Only the positive
            // button starts logout.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        NetRequestUtil.netSuccessRequest(getBaseActivity(), null, "/v1/user/loginOut", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Local data is cleared only after the server confirms logout, and then the
                // display is reset to prompts. If the request fails, both stay as they were.
                clearData();
                ToastUtils.showLong("退出成功");
                setDefaultUserData();
            }
        });
    }

    private void clearData() {
        UserInfoManager.removeAllData();
    }


}
