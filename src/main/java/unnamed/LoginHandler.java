package unnamed;

import android.content.Context;

/**
 * WeChat sign-in of the app's user.
 */
public interface LoginHandler {

    void loginWeixin(Context context, ResultCallback resultCallback);

    void unbindWeixin(Context context, ResultCallback resultCallback);
}
