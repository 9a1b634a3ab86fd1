/*
 * Plain data model of a bid request that fastjson maps to and from JSON. Each public field carries
 * a JSONField annotation giving its exact wire key, so the Java names can differ from the JSON
 * ones. The nested static classes model the impressions, the app, the device with its location and
 * extra IDs, and the buyer-side extension flags. They only hold data and are reached through the
 * outer request, so a request is read or written as one tree.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest {
    @JSONField(name = "id")
    public String requestId;
    /**
     * The "imp" key holds a list, so one request can carry several impressions, each with its own
     * id, slot tag and optional video size.
     */
    @JSONField(name = "imp")
    public List<BidImp> impressions;
    @JSONField(name = "app")
    public BidApp app;
    @JSONField(name = "device")
    public BidDevice device;
    @JSONField(name = "cur")
    public List<String> currencies;
    @JSONField(name = "ext")
    public BidExt ext;

    public static class BidDevice {

        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;
            @JSONField(name = "android_id")
            public String androidId;
            @JSONField(name = "time_zone")
            public String timeZone;
        }

        public static class Geo{
            @JSONField(name = "country")
            public String country;
            @JSONField(name = "lat")
            public String lat;
            /**
             * The JSON key here is "long", which is a Java keyword, so the field is named lon and
             * the annotation restores the key; lat and lon are kept as strings rather than
             * numbers.
             */
            @JSONField(name = "long")
            public String lon;
        }

        @JSONField(name = "ua")
        public String ua;
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "ipv6")
        public String ipv6;
        /**
         * Primitive int fields read 0 when the key is absent, so a zero width, height or
         * connection type cannot be told apart from a missing one.
         */
        @JSONField(name = "w")
        public int width;//总宽度
        @JSONField(name = "h")
        public int height;//总高度
        @JSONField(name = "connectiontype")
        public int connectionType;//连接类型
        @JSONField(name = "ifa")
        public String ifa;//广告主标识符
        @JSONField(name = "geo")
        public Geo geo;//设备的地理位置
        @JSONField(name = "make")
        public String make;//设备制造商
        @JSONField(name = "model")
        public String model;//设备型号
        @JSONField(name = "osv")
        public String osv;//操作系统版本
        /**
         * Unlike the other fields, os starts with a decoded value, so an object built or parsed
         * without an os key still carries that value.
         */
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});//移动操作系统
        @JSONField(name = "devicetype")
        public String deviceType;//设备类型
        @JSONField(name = "language")
        public String language;//语言
        @JSONField(name = "ext")
        public DeviceExt ext;//设备扩展信息
    }

    public static class BidImp {
        public static class BidVideo {
            @JSONField(name = "w")
            public int width;//总宽度
            @JSONField(name = "h")
            public int height;//总高度
            /**
             * Boxed Integer lets a missing duration stay null instead of turning into 0.
             */
            @JSONField(name = "minduration")
            public Integer minDuration;//最小时长
            @JSONField(name = "maxduration")
            public Integer maxDuration;//最大时长
        }

        @JSONField(name = "id")
        public String id;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCur;//底价货币单位
        @JSONField(name = "tagid")
        public String tagId;//广告位ID
        @JSONField(name = "video")
        public BidVideo video;
    }

    public static class BidApp {
        @JSONField(name = "id")
        public String id;//媒体ID
        @JSONField(name = "bundle")
        public String bundle;//媒体标识符
        @JSONField(name = "name")
        public String name;//媒体名
    }

    public static class BidExt {
        @JSONField(name = "opensdk_ver")
        public String opensdkVer;
        /**
         * Boxed Boolean flags stay null when the key is absent, which leaves three states: true,
         * false and unknown.
         */
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;
        @JSONField(name = "support_h265")
        public Boolean supportH265;
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;
        @JSONField(name = "buyer_id")
        public String buyerId;
    }
}
