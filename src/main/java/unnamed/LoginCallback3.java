package unnamed;

/**
 * A sign-in callback that does nothing by itself: callers override the answers they need.
 */
public class LoginCallback3 implements ResultCallback {

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
    }

    @Override
    public void onComplete() {
    }
}
