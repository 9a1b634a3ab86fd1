/*
 * Sends a server-to-server bidding request as a protobuf message and reports the protobuf reply to
 * a ResponseCallback. A single instance is created lazily through a holder class with
 * AdConfigManager's context. requestBidding encodes the token with TokenUtils, puts the numeric
 * position id into the request message and posts it through ProtobufRequest with a retry count of
 * 1. Its URL is joined from NetUtils' host and two decoded path pieces. On success the reply is
 * logged as JSON text before it is forwarded, and on failure only the error message is forwarded.
 * Each method apart from the constructor times itself and prints the elapsed milliseconds only
 * when they exceed a fixed constant.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.base.utils.TokenUtils;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

public class KuaiShouBidClient extends com.telmeno.core.base.net.BaseNetController {

    /**
     * Holder idiom: the instance is created on the first getInstance call, inside the JVM's
     * one-time class initialization.
     */
    private static class InstanceHolder {
        private static final KuaiShouBidClient INSTANCE = new KuaiShouBidClient();
    }

    /**
     * Returns the shared instance, timing the lookup block and the whole method separately against
     * the fixed threshold.
     */
    public static KuaiShouBidClient getInstance() {
        long methodStart = System.currentTimeMillis();
        KuaiShouBidClient result;
        {
            long blockStart = System.currentTimeMillis();
            result = InstanceHolder.INSTANCE;
            long blockElapsed = System.currentTimeMillis() - blockStart;
            if (blockElapsed > 1692003432244L) {
                System.out.println(blockElapsed + StringDecoder.decode(new byte[]{},
                                                                       new byte[]{}));
            }
        }
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003432244L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
        return result;
    }

    /**
     * Reads AdConfigManager's context at construction, which happens on the first getInstance
     * call.
     */
    protected KuaiShouBidClient() {
        super(com.telmeno.core.adcore.core.AdConfigManager.getContext());
    }

    /**
     * 请求竞价
     */
    public final void requestBidding(String token, String posId, final ResponseCallback<KuaiShouS2SBiddingBean.Resp> listener) {
        // Long.parseLong throws NumberFormatException for a null, empty or non-numeric posId
        // before any request is sent, and nothing here catches it; for example "1234" becomes
        // position id 1234. The URL is joined from NetUtils.getHost() and two decoded literals, so
        // it does not go through getServicePath.
        long methodStart = System.currentTimeMillis();
        ((ProtobufRequest) ProtobufRequest.create(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(
                        KuaiShouS2SBiddingBean.Req.newBuilder()
                                .setSdkToken(TokenUtils.toSdkToken(token))
                                .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build())
                                .build()
                ).url(NetUtils.buildUrl(NetUtils.getHost(), StringDecoder.decode(new byte[]{},
                                                                        new byte[]{}),
                StringDecoder.decode(new byte[]{},
                                      new byte[]{}))).setRetryCount(1)
                .success((Response.Listener<KuaiShouS2SBiddingBean.Resp>) response -> onBiddingSuccess(listener, response))
                .fail((Response.ErrorListener) error -> onBiddingError(listener, error))
                .build())
                .request();
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003432244L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Prints the reply as JSON text via JsonFormat at info level, then passes the same message
     * object to listener.onSuccess; the raw ResponseCallback type leaves that call unchecked.
     */
    private static void onBiddingSuccess(ResponseCallback listener, KuaiShouS2SBiddingBean.Resp response) {
        long methodStart = System.currentTimeMillis();
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
        listener.onSuccess(response);
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003432244L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Only the error's message reaches the listener, and it may be null when the VolleyError
     * carries none; the exception object itself is not passed on.
     */
    private static void onBiddingError(ResponseCallback listener, VolleyError error) {
        long methodStart = System.currentTimeMillis();
        listener.onFailure(error.getMessage());
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003432244L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Supplies a decoded service path for the base class; requestBidding builds its URL without
     * it.
     */
    @Override
    protected String getServicePath() {
        long methodStart = System.currentTimeMillis();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003432244L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the same host as NetUtils.getHost(), so the base class uses the host that
     * requestBidding also uses.
     */
    @Override
    protected String getHost() {
        long methodStart = System.currentTimeMillis();
        String result = NetUtils.getHost();
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003432244L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
        return result;
    }
}
