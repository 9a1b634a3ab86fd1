package unnamed;

/**
 * The VIP gift as the server sends it (parsed by fastjson): texts {@code a}..{@code g} kept in the cache prefs, and
 * {@code e}, the count handed to AppConfig.
 */
public class VipGiftInfo {
    public String a;
    public String b;
    public String c;
    public String d;
    public int e;
    public String f;
    public String g;
}
