// Stand-in for Umeng share (com.umeng.socialize): share/sign-in options handed to UMShareAPI.setShareConfig.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    /** Whether fetching user info first asks the platform to authorise (stored as given). */
    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
