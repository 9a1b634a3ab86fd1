/*
 * Implements the account service registered with ARouter under its route path, passing login,
 * Alipay binding, user info fetching and token saving to the UserInfoManager singleton. It keeps
 * only an application context and a token cache of its own. init must run before getUserId or
 * updateActivityChannel, because both read cache prefs through the stored context. Logout posts a
 * logged-out AccountStateEvent on the default EventBus and then asks UserInfoManager to fetch user
 * info with no callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.business.router.account.AccountStateEvent;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/service/IAccountService")
public class AccountServiceImpl implements IAccountService {
    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";
    private Context context;
    /**
     * Filled lazily by getUserId from cache prefs and overwritten by setToken, so later reads skip
     * the prefs lookup.
     */
    private String cacheToken;
    @Override
    public void init(Context context) {
        // Stores the application context rather than the caller's, so the service never holds on
        // to an Activity.
        this.context = context.getApplicationContext();
    }


    @Override
    public String getUserId() {
        // A null or empty cache triggers a prefs read; if prefs also hold nothing, "" is cached
        // and prefs are read again on the next call.
        if(TextUtils.isEmpty(cacheToken)) {
            cacheToken = PrefsHelper.getCachePrefs(context).getString(
				com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }

        return cacheToken;
    }
	
	@Override
    public void setToken(String token) {
		UserInfoManager.getInstance().saveAccountId(token);
		// Updating the cache together with the saved id keeps getUserId from returning the
		// previous value.
		cacheToken = token;
	}

	@Override
    public void login(Context context, ResultCallback listener) {
		UserInfoManager.getInstance().loginWeixin(context, listener);
	}
	
	@Override
	public void bindAlipay(Context context, AlipayAuthCallback callback) {
		UserInfoManager.getInstance().loginAlipay(context, callback);
	}
    
    @Override
	public String getToken() {
		AccountInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		// Returns null both when no user info is loaded and when it carries no token.
		if(userInfo != null && userInfo.token != null){
			return userInfo.token;
		}else {
			return null;
		}
	}
    
    @Override
	public void logout() {
    	EventBus.getDefault().post(new AccountStateEvent(false));
    	// Re-fetches user info with a null callback, so no caller is notified of the result.
    	registerListener(null);
	}
    
    @Override
	public void registerListener(LoginCallback2 callback) {
    	UserInfoManager.getInstance().fetchUserInfo(callback);
	}
    
    @Override
    public AccountInfo getUserInfo() {
    	return UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public void updateActivityChannel(String activityChannel) {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(context);
        prefs.putString(KEY_ACTIVITY_CHANNEL, activityChannel);
        prefs.commit();
    }

    @Override
    public String getBanInfo() {
        AccountInfo userInfo = getUserInfo();
        // Returns null when no user info is loaded.
        return userInfo != null ? userInfo.banInfo : null;
    }

}
