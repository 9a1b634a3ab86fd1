package com.syvetor.business.router.account.alipay;

/**
 * The answer of an Alipay authorisation.
 */
public interface AlipayAuthCallback {

    void onSuccess(AlipayAuthBean bean);

    void onFailure(String message);

    void onCancel();
}
