package unnamed;

/**
 * A WeChat sign-in's user, as the platform hands it over and the server's sign-in calls take it.
 * attr8..attr11 are four more values of the platform's answer, which no caller reads.
 */
public class LoginResult {

    public String userId;
    public String userName;
    public String avatarUrl;
    public String accessToken;
    public String openId;
    public String unionId;
    public String sex;
    public String attr8;
    public String attr9;
    public String attr10;
    public String attr11;
}
