/*
 * Maps the current app channel code from UserInfoManager to one of several UI variants. Each
 * variant has its own array of channel codes. Each isBelong method scans its array with
 * String.equals against UserInfoManager.getAppCode(). A match returns true and also stores that
 * variant's number as the app UI version, so these checks are not pure queries. Callers that test
 * them in sequence, as the dialog fragments do, leave behind the version of the first check that
 * matched.
 */
package com.bridario.lib_common.constant;

import com.bridario.lib_common.UserInfoManager;

/**
 * App渠道常量类
 */
public class AppCodeConstant {
    /**
     * 定义的渠道码
     */
    //第一种UI
    public static final String[] FIRST_UI_ARRAY = new String[]{
            "50011",
            "",
    };
    //第二种UI
    public static final String[] SECOND_UI_ARRAY = new String[]{
            "50003",
            "",
    };
    //第三种UI
    public static final String[] THIRD_UI_ARRAY = new String[]{
            "50009",
            "",
    };

    //第四种UI
    public static final String[] FOURTH_UI_ARRAY = new String[]{
            "50004",
            "",
    };

    //第五种UI
    public static final String[] FIFTH_THEME_ARRAY = new String[]{
            "50002",
            "",
    };

    //第六种UI
    public static final String[] SIXTH_UI_ARRAY = new String[]{
            "50005",
            "",
    };

    //第七种UI
    public static final String[] SEVENTH_UI_ARRAY = new String[]{
            "50007",
            "",
    };
    //第八种UI
    public static final String[] EIGHTH_UI_ARRAY = new String[]{
            "50008",
            "",
    };

    //第九种UI
    public static final String[] NINTH_UI_ARRAY = new String[]{
    };

    //第十种UI
    public static final String[] TENTH_UI_ARRAY = new String[]{
            "",
            "",
    };

    //第十一种UI
    public static final String[] ELEVENTH_UI_ARRAY = new String[]{
    };

    /**
     * Shares 50004 with FOURTH_UI_ARRAY. For that code, the stored UI version is 4 or 0 depending
     * on which of isBelongFourthUI and isBelongReleaseFirstUI was called last.
     */
    public static final String[] RELEASE_FIRST_UI_ARRAY = new String[]{
            "50004",
            "",
    };

    /**
     * 判断渠道属于第一种UI
     */
    public static boolean isBelongFirsUI() {
        // The app code is read again for every entry rather than once. A null app code never
        // matches, because equals on a non-null literal entry returns false for null.
        for (String FIRST_UI : FIRST_UI_ARRAY) {
            if (FIRST_UI.equals(UserInfoManager.getAppCode())) {
                // Side effect on a match only: the UI version becomes 1. When nothing matches, the
                // loop ends, false is returned and the previously stored version is kept.
                UserInfoManager.setAppUiVersion(1);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第二种UI
     */
    public static boolean isBelongSecondUI() {
        for (String SECOND_UI : SECOND_UI_ARRAY) {
            if (SECOND_UI.equals(UserInfoManager.getAppCode())) {
                // Example: code 50003 fails isBelongFirsUI, since 50011 differs, and leaves the
                // version unchanged. It then matches the first entry here, stores 2 and returns
                // true.
                UserInfoManager.setAppUiVersion(2);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第三种UI
     */
    public static boolean isBelongThirdUI() {
        for (String THIRD_UI : THIRD_UI_ARRAY) {
            if (THIRD_UI.equals(UserInfoManager.getAppCode())) {
                UserInfoManager.setAppUiVersion(3);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第四种UI
     */
    public static boolean isBelongFourthUI() {
        for (String FOURTH_UI : FOURTH_UI_ARRAY) {
            if (FOURTH_UI.equals(UserInfoManager.getAppCode())) {
                // Code 50004 matches here and stores 4, but the same code also matches
                // isBelongReleaseFirstUI, which stores 0.
                UserInfoManager.setAppUiVersion(4);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第五种UI
     */
    public static boolean isBelongFifthUI() {
        for (String FIFTH_UI : FIFTH_THEME_ARRAY) {
            if (FIFTH_UI.equals(UserInfoManager.getAppCode())) {
                // The version stored is 5 even though the array is named FIFTH_THEME_ARRAY rather
                // than following the _UI_ARRAY pattern.
                UserInfoManager.setAppUiVersion(5);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第六种UI
     */
    public static boolean isBelongSixthUI() {
        for (String SIXTH_UI : SIXTH_UI_ARRAY) {
            if (SIXTH_UI.equals(UserInfoManager.getAppCode())) {
                UserInfoManager.setAppUiVersion(6);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第七种UI
     */
    public static boolean isBelongSeventhUI() {
        for (String SEVENTH_UI : SEVENTH_UI_ARRAY) {
            if (SEVENTH_UI.equals(UserInfoManager.getAppCode())) {
                UserInfoManager.setAppUiVersion(7);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第八种UI
     */
    public static boolean isBelongEighthUI() {
        for (String EIGHTH_UI : EIGHTH_UI_ARRAY) {
            if (EIGHTH_UI.equals(UserInfoManager.getAppCode())) {
                UserInfoManager.setAppUiVersion(8);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第九种UI
     */
    public static boolean isBelongNinthUI() {
        // NINTH_UI_ARRAY has no entries, so the loop body never runs. This check always returns
        // false and never writes a UI version.
        for (String NINTH_UI : NINTH_UI_ARRAY) {
            if (NINTH_UI.equals(UserInfoManager.getAppCode())) {
                UserInfoManager.setAppUiVersion(9);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第十种UI
     */
    public static boolean isBelongTenthUI() {
        for (String TENTH_UI : TENTH_UI_ARRAY) {
            if (TENTH_UI.equals(UserInfoManager.getAppCode())) {
                UserInfoManager.setAppUiVersion(10);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于第十一种UI
     */
    public static boolean isBelongEleventhUI() {
        // ELEVENTH_UI_ARRAY has no entries, so this check likewise always returns false without
        // touching the UI version.
        for (String ELEVENTH_UI : ELEVENTH_UI_ARRAY) {
            if (ELEVENTH_UI.equals(UserInfoManager.getAppCode())) {
                UserInfoManager.setAppUiVersion(11);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断渠道属于替换到渠道的第一种UI
     */
    public static boolean isBelongReleaseFirstUI() {
        for (String FIRST_UI : RELEASE_FIRST_UI_ARRAY) {
            if (FIRST_UI.equals(UserInfoManager.getAppCode())) {
                // Stores 0 rather than a variant number from 1 to 11 for the release variant.
                UserInfoManager.setAppUiVersion(0);
                return true;
            }
        }
        return false;
    }
}
