/*
 * Volley-based network controller that packs five report fields into a JSON object and POSTs it as
 * the request body. postReport builds the payload and sendReport assembles the URL and the
 * request. The caller's listeners receive the success response or the error.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseNetController {

    private final String presetValue = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    //构造函数
    protected ReportRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }



    /**
     * The listeners are attached directly to the request, so the outcome is delivered only through
     * them.
     */
    protected void sendReport(JSONObject params, Response.Listener<JSONObject> response, Response.ErrorListener error){
        String url = buildUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        requestBuilder().url(url).json(params).success(response).fail(error).method(Request.Method.POST).build().request();
    }

    /**
     * A JSONException while filling the payload is only printed, and the request is still sent
     * with whatever fields were set.
     */
    protected void postReport(int channelid, String reportParas, String machineId, String eventKey, String extraInfo, Response.Listener<JSONObject> response, Response.ErrorListener error){
        JSONObject params = new JSONObject();
        try {
            params.put("channelid", channelid);
            params.put("reportParas", reportParas);
            params.put("machineId", machineId);
            params.put("eventKey", eventKey);
            params.put("extraInfo", extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendReport(params, response, error);
    }
}
