/*
 * Builds three endpoint URLs once, when the class is initialized, by appending two strings from
 * StringDecoder.decode to the host given by NetUtils.getHost().
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetUtils;

public class ApiUrls2 {
    /**
     * This is fixed at class load, so every URL below keeps the host seen at that moment.
     */
    private static final String baseUrl = NetUtils.getHost();

    static final String accountUrl = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});

    static final String loginUrl = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});

    static final String logoutUrl = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
}
