/*
 * Registers a game account by copying the username, password, real name and ID card number into a
 * GameAccountRegisterRequest and serializing it to JSON with fastjson. It then posts the JSON
 * through the inherited sendRequest to the account URL, passing the caller's callback along.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.support.net.decode.GameAccountRegisterRequest;

public class GameAccountRegistrar extends DefaultJsonRequest<Object> {
    public void register(String username, String password, String realname, String idcard, ResponseCallback<Object> callback) {
        long t = System.currentTimeMillis();
        GameAccountRegisterRequest request = new GameAccountRegisterRequest();
        request.setIdcard(idcard);
        request.setPassword(password);
        request.setRealname(realname);
        request.setUserName(username);

        String body = JSON.toJSONString(request);
        // Nothing is returned, so the response can only reach the caller through callback.
        super.sendRequest(AdConfigManager.getContext(), ApiUrls2.accountUrl, body, callback);
        // Elapsed time covers both building and sending the request.
        t = System.currentTimeMillis() - t;
        if(t > 1692003431839L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
