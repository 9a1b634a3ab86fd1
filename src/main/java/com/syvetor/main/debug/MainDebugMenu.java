/*
 * Builds a second debug-tools page with four buttons for routing, account login, ad display and
 * Alipay binding. The route button navigates through ARouter with one string extra. The ad button
 * starts DebugAdShowActivity. Login and Alipay binding go through the account service from
 * RouterServiceManager and report their callbacks as toasts. Alipay binding takes two steps: a
 * successful bindAlipay hands its AlipayAuthBean to the main service's authAlipay. Cancellation,
 * failure, a Volley error or an exception thrown by authAlipay is turned into a small JSON object
 * and toasted as text. The items are appended as route, login, Alipay, ad show.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginCallback3;
import unnamed.LoginResult;
import unnamed.RouterServiceManager;

public class MainDebugMenu {
    public DebugModel buildMenu(Activity activity) {
        DebugModelItem routeItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                String path = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The method returns without a toast or log, so a click here with an empty path
                // has no visible effect.
                if (path.isEmpty()) {
                    // the route's path is hidden (reads as ""), which ARouter refuses: there is no screen to open
                    return;
                }
                // One string extra is attached, and navigation() is called with no Context, so no
                // Activity from this menu reaches the router.
                ARouter.getInstance().build(path).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .navigation();
            }
        });
        DebugModelItem loginItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Each callback calls super before toasting on the captured Activity. onComplete
                // has its own toast next to those of onSuccess and onFailure, so one login can
                // produce more than one toast, depending on which callbacks the account service
                // invokes.
                RouterServiceManager.getInstance().getAccountService().login(activity, new LoginCallback3() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        super.onSuccess(loginResult);
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        DebugModelItem adShowItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // An explicit Intent is started from the captured Activity, not from the click
                // Context.
                Intent adShowIntent = new Intent(activity, DebugAdShowActivity.class);
                activity.startActivity(adShowIntent);
            }
        });
        DebugModelItem alipayBindItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // bindAlipay receives the click Context, while every toast in this callback uses
                // the captured Activity.
                RouterServiceManager.getInstance().getAccountService().bindAlipay(context, new AlipayAuthCallback() {
                    @Override
                    public void onSuccess(AlipayAuthBean bean) {
                        try {
                            // Errors are routed to onAuthError, with the captured Activity passed
                            // along so that the toast has a window.
                            RouterServiceManager.getInstance().getMainService().authAlipay(bean, response -> onAuthResponse(response), error -> onAuthError(activity, error));
                        } catch (Exception e) {
                            e.printStackTrace();
                            JSONObject jsonObject = new JSONObject();
                            // put declares JSONException. If it is thrown, the trace is printed
                            // and whatever was already put is still toasted.
                            try {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            com.syvetor.base.utils.ToastUtils2.show(activity, jsonObject.toString());
                        }
                    }

                    private void onAuthResponse(JSONObject response) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The activity parameter shadows the captured one. If error.getMessage() is
                    // null, org.json's put removes that key, so the toast shows only the field
                    // holding 0.
                    private void onAuthError(Activity activity,VolleyError error) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        com.syvetor.base.utils.ToastUtils2.show(activity, jsonObject.toString());
                    }

                    @Override
                    public void onFailure(String error) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        com.syvetor.base.utils.ToastUtils2.show(activity, jsonObject.toString());
                    }

                    @Override
                    public void onCancel() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        com.syvetor.base.utils.ToastUtils2.show(activity, jsonObject.toString());
                    }
                });
            }
        });
        // The items are appended as route, login, Alipay, ad show, which differs from the order
        // they are declared in.
        return DebugModel.newDebugModel(com.syvetor.business.utils.AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(routeItem).appendItem(loginItem).appendItem(alipayBindItem).appendItem(adShowItem);
    }

}
