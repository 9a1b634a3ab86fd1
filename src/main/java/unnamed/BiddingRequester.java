/*
 * Builds a protobuf server-to-server bid request from device, app and network details, posts it
 * over a Volley-based request, and reports the parsed response or the error message to a caller's
 * callback. requestBid assembles the Ext, App, Imp and Device messages, wraps them into one Req,
 * and sends it with ProtobufRequest to a URL built from the configured host. onSuccess logs the
 * response as JSON before handing it on, while onError forwards only the error message. One lazily
 * created instance is shared, bound to the context AdConfigManager returns when the holder class
 * is first loaded.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.NetUtils;
import com.blankj.utilcode.util.StringUtils;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

public final class BiddingRequester extends com.telmeno.core.base.net.BaseNetController {

    /**
     * Private, so getInstance is the only way to get an instance; the base controller takes the ad
     * configuration context, which must already be set before first use.
     */
    private BiddingRequester() {
        super(com.telmeno.core.adcore.core.AdConfigManager.getContext());
    }

    /**
     * Holder idiom: the JVM loads InstanceHolder on the first getInstance call, so the instance is
     * created once and lazily, without explicit locking.
     */
    private static class InstanceHolder {
        private static final BiddingRequester INSTANCE = new BiddingRequester();
    }

    public static BiddingRequester getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        BiddingRequester instance = InstanceHolder.INSTANCE;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433682L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    @Override
    protected String getServicePath() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433682L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }


    /**
     * Sends one bid request for a slot. Null appId, slotId or buyerId become empty strings through
     * null2Length0, because generated protobuf setters throw on null. The method returns after
     * request() without waiting, and the outcome arrives later on callback.
     */
    public final void requestBid(String appId, String slotId, String buyerId, com.telmeno.core.base.net.ResponseCallback<GDTS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Maps the network type to a numeric code; for example, Wi-Fi gives 2 and 4G gives 6, and
        // any type without a case keeps 0.
        int connectionType = 0;
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_ETHERNET:
                connectionType = 1;
                break;
            case NETWORK_WIFI:
                connectionType = 2;
                break;
            case NETWORK_2G:
                connectionType = 4;
                break;
            case NETWORK_3G:
                connectionType = 5;
                break;
            case NETWORK_4G:
                connectionType = 6;
                break;
            default:
                break;
        }
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder().setBuyerId(StringUtils.null2Length0(buyerId)).build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder().setId(StringUtils.null2Length0(appId)).setBundle(StringUtils.null2Length0(AppUtils.getAppPackageName())).
                setName(StringUtils.null2Length0(AppUtils.getAppName())).build();
        // The impression's video size uses the app screen height and width. The device below uses
        // the full screen height with the app screen width, so the two heights can differ.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder().setBidfloorcur(StringDecoder.decode(new byte[]{}, new byte[]{})).
                setTagid(StringUtils.null2Length0(slotId)).setVideo(GDTS2SBiddingBean.Video.newBuilder().setH(ScreenUtils.getAppScreenHeight()).setW(ScreenUtils.getAppScreenWidth())
                .build()).build();
        // The ua field is filled from DeviceUtils.getCachedChannel with the context field
        // inherited from the base controller, and ifa is filled from the device ID.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder().setUa(StringUtils.null2Length0(unnamed.DeviceUtils.getCachedChannel(context)))
                .setH(ScreenUtils.getScreenHeight()).setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType).setIfa(StringUtils.null2Length0(unnamed.DeviceUtils.getDeviceId(com.telmeno.core.adcore.core.AdConfigManager.getContext())))
                .setMake(StringUtils.null2Length0(android.os.Build.MANUFACTURER)).setModel(StringUtils.null2Length0(android.os.Build.MODEL)).setOsv(StringUtils.null2Length0(android.os.Build.VERSION.RELEASE)).setOs(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setDevicetype(StringDecoder.decode(new byte[]{}, new byte[]{})).setLanguage(StringDecoder.decode(new byte[]{}, new byte[]{})).setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode(new byte[]{}, new byte[]{})).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder().setOaid(StringUtils.null2Length0(AdConfigManager.getParams().getOaid())).setAndroidId(StringUtils.null2Length0(AppInfo.getAndroidId(AdConfigManager.getContext()))).build())
                .build();
        // The Resp default instance tells ProtobufRequest which message type to parse the reply
        // into. The request is a POST, and both listeners route to the static handlers with this
        // call's callback.
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.create(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(GDTS2SBiddingBean.Req.newBuilder().setExt(ext).setApp(app).addImp(imp).setDevice(device).build())
                .url(NetUtils.buildUrl(NetUtils.getHost(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .method(Request.Method.POST)
                .success((com.android.volley.Response.Listener<GDTS2SBiddingBean.Resp>) (response) -> BiddingRequester.onSuccess(callback, response))
                .fail((com.android.volley.Response.ErrorListener) (error) -> BiddingRequester.onError(callback, error)).build();
        // Starts the send; nothing is returned or checked here, so the result comes only through
        // the listeners.
        request.request();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433682L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs the response printed as JSON text, then passes the same object to callback.onSuccess.
     */
    private static void onSuccess(com.telmeno.core.base.net.ResponseCallback callback, GDTS2SBiddingBean.Resp resp) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
        callback.onSuccess(resp);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433682L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the error message reaches the caller, and VolleyError.getMessage may be null, so
     * onFailure can receive null.
     */
    private static void onError(com.telmeno.core.base.net.ResponseCallback callback, VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        callback.onFailure(error.getMessage());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433682L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
