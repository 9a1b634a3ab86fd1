package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.other.LoginCallback;

/**
 * A sign-in started for the user, followed through a {@link LoginCallback}.
 */
public interface UserHandler {

    void loginWithCallback(String s, Context context, LoginCallback loginCallback);
}
