package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

import unnamed.AccountInfo;
import unnamed.LoginCallback2;
import unnamed.ResultCallback;

/**
 * 用户中心对外提供的基础服务
 */
public interface IAccountService extends IProvider {

    String getUserId();


    void login(Context context, ResultCallback callback);

    /**
     * 注册用户登录回调
     */
    void registerListener(LoginCallback2 loginCallback2);


    void logout();


    String getToken();

    void setToken(String token);

    AccountInfo getUserInfo();

    void bindAlipay(Context context, AlipayAuthCallback callback);

    /**
     * Keeps the channel the device was activated under (device activation's answer).
     */
    void updateActivityChannel(String activityChannel);

    /**
     * Why the signed-in account is banned; empty when it is not.
     */
    String getBanInfo();
}
