package unnamed;

/**
 * The signed-in user as the server's user-info reply describes it (a fastjson bean, cached as JSON).
 */
public class AccountInfo {

    public String accountId;
    public String userId;
    public String token;
    /** Why the account is banned; empty when it is not. */
    public String banInfo;
}
