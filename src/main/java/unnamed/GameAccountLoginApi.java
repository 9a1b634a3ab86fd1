/*
 * Offers two ways to log in to a game account. Both post to ApiUrls2.loginUrl through the
 * inherited sendRequest and parse the reply as GameAccountLoginResponse. Each one serializes a
 * GameAccountLoginRequest with fastjson, with the identifier first and exactly one of the password
 * or code slots filled while the other is null.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.support.net.decode.GameAccountLoginRequest;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

public class GameAccountLoginApi extends DefaultJsonRequest<GameAccountLoginResponse> {

    public void loginWithPassword(String accountId, String password, ResponseCallback<GameAccountLoginResponse> callback) {
        long offset = System.currentTimeMillis();
        // The code slot is left null for a password login.
        String requestJson = JSON.toJSONString(new GameAccountLoginRequest(accountId, password, null));
        // The Context comes from AdConfigManager, not from the caller.
        sendRequest(AdConfigManager.getContext(), ApiUrls2.loginUrl, requestJson, callback);
        long elapsed = System.currentTimeMillis() - offset;
        if (elapsed > 1692003431839L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void loginWithCode(String mobile, String code, ResponseCallback<GameAccountLoginResponse> callback) {
        long offset = System.currentTimeMillis();
        // Same endpoint and request class as loginWithPassword, but mobile fills the identifier
        // slot and password is null.
        String requestJson = JSON.toJSONString(new GameAccountLoginRequest(mobile, null, code));
        sendRequest(AdConfigManager.getContext(), ApiUrls2.loginUrl, requestJson, callback);
        long elapsed = System.currentTimeMillis() - offset;
        if (elapsed > 1692003431839L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
