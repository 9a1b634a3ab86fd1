package unnamed;

import com.telmeno.core.support.api.LoginListener;
import com.telmeno.core.support.api.LoginRequest;
import com.telmeno.core.support.login.dialogs.LoginDialogCallback;

/**
 * The login controller as the core's support service drives it.
 */
public interface ControllerCallback {

    /** Whether one of the login or anti-addiction dialogs is showing. */
    boolean isDialogShowing();

    /** Shows the login dialog for the request. */
    void setCallback(LoginRequest request);

    /** Logs in again with the stored login. */
    void startLogin(LoginRequest request);

    void startAccountLogin(boolean checkWindow, boolean forceLogin, LoginRequest request);

    void loginWithPassword(LoginDialogCallback dialogCallback, String account, String password);

    /** Asks the user to confirm leaving the game. */
    void showExitDialog(LoginListener listener);

    void showVerifiedDialog();

    void showLoginDialogOnRestart();
}
