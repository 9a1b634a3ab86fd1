package com.syvetor.business.router.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.json.JSONObject;

import unnamed.CallbackListener;
import unnamed.DialogInfo;
import unnamed.LoginResult;

/**
 * 主模块对外提供的服务
 *
 */
public interface IMainService extends IProvider {
    void registerCallback(Context context, CallbackListener listener);

    /**
     * Reports one user action (its type code) to the server.
     */
    void recordAction(int type);

    /**
     * 发送数据统计上报
     * @param report
     */
    void sendReport(LoginResult report);

    /**
     * 发送请求
     * @param params
     * @param onSuccess
     * @param onError
     */
    void sendRequest(LoginResult params, Response.Listener<JSONObject> onSuccess,
                     Response.ErrorListener onError) throws Exception;

    /**
     * 是否已登录
     */
    boolean isLoggedIn();

    /**
     * 支付宝授权
     */
    void authAlipay(AlipayAuthBean params, Response.Listener<JSONObject> onSuccess,
                     Response.ErrorListener onError) throws Exception;

    /**
     * 请求数据
     */
    void requestData(String url,Response.Listener<JSONObject> onSuccess,
                    Response.ErrorListener onError) throws Exception;

    void requestConfig(Response.Listener<JSONObject> onSuccess,
                     Response.ErrorListener onError) throws Exception;

    void showDialog(DialogInfo dialogInfo);

    void startMainActivity(Activity context);

    /**
     * 获取banner view
     */
    View createBanner(Context context);

    /**
     * Fetches the scene-ad switches and settings again.
     */
    void refresh();

    /**
     * Fetches the signed-in user's VIP gift.
     */
    void autoLogin();

    boolean isAvailable();
}
