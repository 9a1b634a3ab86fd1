/*
 * Two account actions for Alipay, binding by login and unbinding, each reporting through the given
 * callback.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

/**
 * Alipay authorisation of the app's user.
 */
public interface AuthHandler {

    void loginAlipay(Context context, AlipayAuthCallback alipayAuthCallback);

    void unbindAlipay(Context context, AlipayAuthCallback alipayAuthCallback);
}
