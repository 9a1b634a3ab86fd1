package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

/**
 * The CSJ server-to-server bid: sends the CSJ SDK's bid token and the placement to the app's bid server and hands its
 * answer ({@link CSJS2SBiddingBean.Resp}) or the failure to the caller.
 */
public class BiddingRequestClient extends BaseNetController {

    private static final String TAG = "BiddingRequestClient";

    private static class InstanceHolder {
        private static final BiddingRequestClient INSTANCE = new BiddingRequestClient();
    }

    public static BiddingRequestClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    protected BiddingRequestClient() {
        super(AdConfigManager.getContext());
    }

    /** Asks the bid server for a bid of the placement {@code positionId} of the app's position {@code sceneAdId}. */
    public void requestBidding(String token, String sceneAdId, String positionId,
                               ResponseCallback<CSJS2SBiddingBean.Resp> callback) {
        CSJS2SBiddingBean.Req request = CSJS2SBiddingBean.Req.newBuilder()
                .setToken(token)
                .setSceneAdId(sceneAdId != null ? sceneAdId : "")
                .setPositionId(positionId != null ? positionId : "")
                .build();
        ((ProtobufRequest) ProtobufRequest.create(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(request)
                .url(buildUrl(""))
                .setRetryCount(1)
                .success((Response.Listener<CSJS2SBiddingBean.Resp>) response -> onBiddingSuccess(callback, response))
                .fail((Response.ErrorListener) error -> onBiddingError(callback, error))
                .build())
                .request();
    }

    private static void onBiddingSuccess(ResponseCallback<CSJS2SBiddingBean.Resp> callback,
                                         CSJS2SBiddingBean.Resp response) {
        AppLogger.info(TAG, "bid answer: status " + response.getStatusCode() + ", price " + response.getPrice());
        callback.onSuccess(response);
    }

    private static void onBiddingError(ResponseCallback<CSJS2SBiddingBean.Resp> callback, VolleyError error) {
        callback.onFailure(error.getMessage());
    }

    /** The bid service answers at the host's root, as the other networks' bid clients reach it. */
    @Override
    protected String getServicePath() {
        return "";
    }
}
