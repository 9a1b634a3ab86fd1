package unnamed;

/**
 * A WeChat sign-in's user, as the platform hands it over and the server's sign-in calls take it.
 * The first seven fields are the ones WeixinAuthHelper filled as attr1..attr7 (same order); attr8..attr11 have no
 * other name.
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
