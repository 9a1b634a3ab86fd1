/*
 * Callbacks for a login attempt: a failure message, a LoginResult on success, and completion.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ResultCallback {
    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    void onFailure(String message);

    void onSuccess(LoginResult loginResult);

    void onComplete();
}
