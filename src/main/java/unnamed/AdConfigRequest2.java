/*
 * Plain data holder that fastjson serializes into the JSON body of the ad configuration request: a
 * top-level id, the app, the device, a list of impressions, "at", the sdk token and a test flag,
 * with nested App, Device (plus Geo) and Imp types. AdConfigRequester.request fills it. Each
 * field's JSONField name sets its JSON key, so the Java name can differ from the key on the wire;
 * for example, version is sent as "ver" and imps as "imp".
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class AdConfigRequest2 {
    @JSONField(name = "id")
    public String id;

    /**
     * Describes the calling app. request() fills id from its channel argument, sets orientation to
     * 1, and reads bundle, name and ver from the installed package.
     */
    public static class App {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "orientation")
        public int orientation;

        @JSONField(name = "ver")
        public String version;
    }

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    /**
     * Serialized as the JSON array "imp"; request() always puts exactly one Imp in it.
     */
    @JSONField(name = "imp")
    public List<Imp> imps;

    /**
     * request() never sets this, so it keeps the int default 0, as test does.
     */
    @JSONField(name = "at")
    public int at;

    @JSONField(name = "sdktoken")
    public String sdkToken;

    @JSONField(name = "test")
    public int test;

    /**
     * Describes the device and its network. Fields that request() leaves null, such as ip, ipv6,
     * ifa and timezone, are dropped by fastjson's default serialization, while unset int fields
     * still go out as 0.
     */
    public static class Device {
        @JSONField(name = "ua")
        public String ua;

        /**
         * request() never creates a Geo, so geo stays null and is omitted from the body.
         */
        public static class Geo {
            @JSONField(name = "accuracy")
            public String accuracy;

            @JSONField(name = "lat")
            public String lat;

            @JSONField(name = "lon")
            public String lon;

        }

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "make")
        public String make;

        @JSONField(name = "model")
        public String model;

        /**
         * Starts from a decoded default; request() overwrites it with its own decoded value.
         */
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{},new byte[]{});

        @JSONField(name = "osv")
        public String osv;

        @JSONField(name = "screenheight")
        public int screenHeight;

        /**
         * The wire key is "scrennwidth" exactly as written, so the server reads that spelling;
         * request() fills it with ScreenUtils.getScreenWidth().
         */
        @JSONField(name = "scrennwidth")
        public int screenWidth;

        @JSONField(name = "language")
        public String language;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "mccmnc")
        public String mccmnc;

        @JSONField(name = "imei")
        public String imei;

        @JSONField(name = "imeimd5")
        public String imeiMd5;

        @JSONField(name = "oaid")
        public String oaid;

        @JSONField(name = "oaidmd5")
        public String oaidMd5;

        @JSONField(name = "dpid")
        public String dpid;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "ifa")
        public String ifa;

        /**
         * Separate from screenheight and scrennwidth: request() puts the app screen width in w but
         * the full screen height in h.
         */
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "brand")
        public String brand;

        @JSONField(name = "timezone")
        public String timezone;
    }

    public static class Imp {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "placementid")
        public String placementId;

        @JSONField(name = "displaymanager")
        public String displayManager;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
    }
}
