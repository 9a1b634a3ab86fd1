package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.PrefsHelper;

public class AccountServiceImpl implements IAccountService {
    private Context context;
    private String cacheToken;
    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }


    @Override
    public String getUserId() {
        if(TextUtils.isEmpty(cacheToken)) {
            cacheToken = PrefsHelper.getCachePrefs(context).getString(
				com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }

        return cacheToken;
    }
	
	@Override
    public void setToken(String token) {
		UserInfoManager.getInstance().saveAccountId(token);
	}

	@Override
    public void login(Context context, LoginListener listener) {
		UserInfoManager.getInstance().loginWeixin(context, listener);
	}
	
	@Override
	public void bindAlipay(Context context, AlipayAuthCallback callback) {
		UserInfoManager.getInstance().loginAlipay(context, callback);
	}
    
    @Override
	public String getToken() {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		if(userInfo != null && userInfo.token != null){
			return userInfo.token;
		}else {
			return null;
		}
	}
    
    @Override
	public void logout() {
    	registerListener(null);
	}
    
    @Override
	public void registerListener(UserInfoCallback callback) {
    	UserInfoManager.getInstance().fetchUserInfo(callback);
	}
    
    @Override
    public UserInfo getUserInfo() {
    	return UserInfoManager.getInstance().getUserInfo();
    }

}
