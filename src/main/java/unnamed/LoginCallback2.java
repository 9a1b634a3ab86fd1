package unnamed;

/**
 * The answer of a user-info fetch.
 */
public interface LoginCallback2 {

    void onSuccess(AccountInfo accountInfo);

    void onFailure(String message);
}
