/*
 * Collects ad and event data into a JSON payload and passes it to a statistics uploader. Every
 * public report method funnels into buildReport with a numeric event type: 0 for show, 1 for
 * click, 2 to 5 for the other events. buildReport merges position, retry, request, custom,
 * user-city and counter data. uploadReport then picks an upload key from the event type and
 * flattens the nested extras before handing off. postReport is a separate path that sends five
 * fields over HTTP through ReportRequest and only logs the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {
    private Context context;
    private ReportRequest reporter;

    private AdReporter(Context context){
        // The application context is kept so the process-wide singleton does not hold whichever
        // context the first caller passed.
        this.context = context.getApplicationContext();
        this.reporter = new ReportRequest(context.getApplicationContext());
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AdReporter instance = null;

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AdReporter getInstance(Context context){
        if (instance == null){
            synchronized (AdReporter.class){
                if (instance == null){
                    instance = new AdReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * The request's own position id goes into the numeric position slot, while the adPositionId
     * argument fills the name slot that buildReport compares against a decoded constant.
     */
    public void reportAdShow(SceneAdRequest adRequest, String adPositionId,String adInfo, int retry, Map<String, Object> customParams){
        dispatchReport(adRequest.getAdPositionId(),adPositionId,adInfo,retry, 0,adRequest, customParams);
    }

    /**
     * Skips dispatchReport so the caller's extras reach buildReport; that map is then modified in
     * place with a city entry.
     */
    public void reportAdShowWithExtras(SceneAdRequest adRequest, String adPositionId,String adInfo, int retry, Map<String, Object> customParams,Map<String, Object> extras){

        buildReport(adRequest.getAdPositionId(),adPositionId,adInfo,retry, 0,adRequest, customParams,extras);
    }

    public void reportAdClick(SceneAdRequest adRequest, String adPositionId,String adInfo, int retry, Map<String, Object> customParams){
        dispatchReport(adRequest.getAdPositionId(),adPositionId,adInfo,retry,1,adRequest, customParams);
    }

    public void reportAdClickWithExtras(SceneAdRequest adRequest, String adPositionId,String adInfo, int retry, Map<String, Object> customParams,Map<String, Object> extras){
        buildReport(adRequest.getAdPositionId(),adPositionId,adInfo,retry,1,adRequest, customParams,extras);
    }

    /**
     * Passing a null request means buildReport writes no request tag or source for this and the
     * other non-ad event types.
     */
    public void reportEventType2(String eventId,String eventName,String eventInfo,int retry, Map<String, Object> customParams){
        dispatchReport(eventId,eventName,eventInfo,retry,2,null, customParams);
    }

    public void reportEventType3(String eventId,String eventName,String eventInfo,int retry, Map<String, Object> customParams){
        dispatchReport(eventId,eventName,eventInfo,retry,3,null, customParams);
    }

    public void reportEventType4(String eventId,String eventName,String eventInfo,int retry, Map<String, Object> customParams){
        dispatchReport(eventId,eventName,eventInfo,retry,4,null, customParams);
    }

    /**
     * eventName lands in the position slot, so a non-numeric name such as "click_home" fails
     * parsing and is reported as position -1.
     */
    public void reportDefaultEvent(String eventName,String eventInfo,int retry, Map<String, Object> customParams){
        dispatchReport(eventName,com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),eventInfo,retry,5,null,customParams);
    }

    /**
     * Always passes null extras, so buildReport creates a fresh map for the city entry.
     */
    private void dispatchReport(String adPositionId,String adTagId,String adInfo,int retry,int eventType,SceneAdRequest adRequest,Map<String, Object> customParams){
        buildReport(adPositionId,adTagId, adInfo,retry, eventType,adRequest, customParams, null);
    }

    private void buildReport(String adPositionId,String eventName,String adInfo,int retry,int eventType,SceneAdRequest adRequest,Map<String, Object> customParams,Map<String, Object> extras){
        JSONObject params = new JSONObject();
        // -1 marks an id that is null or non-numeric: "1024" gives 1024, "abc" gives -1.
        int positionIdInt = -1;
        try {
            positionIdInt = Integer.parseInt(adPositionId);
        }catch (Exception ex){

        }
        try {
            params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), positionIdInt);
            params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo);
            // A retry count is written only when positive: retry 2 gives "2", while 0 or a
            // negative value gives "".
            params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), retry>0?String.valueOf(retry):"");
            // TextUtils.equals tolerates a null eventName, so this picks the second value rather
            // than throwing.
            params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.equals(eventName, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))? com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}):com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (adRequest != null){
                params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getRequestTag());
                params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getRequestSource());
            }
            // Custom entries are written after the fixed fields, so a custom key with the same
            // name replaces the fixed value.
            if (customParams != null) {
                for (Map.Entry<String, Object> entry : customParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // Ensures there is always a map to hold the city entry, even when the caller passes
            // none.
            if(extras == null){
                extras = new HashMap<>();
            }

            IUserService userService = ServiceManager.getService(IUserService.class);
            WxUserLoginResult userLoginResult = userService.getWxUserInfo();
            String cityId = null;
            // Without login info the city stays null but its key is still added to extras.
            if (userLoginResult != null){
                cityId = userLoginResult.getCurrentCity();
            }
            extras.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),cityId);
            // The extras travel as one nested object; uploadReport later lifts their entries to
            // the top level.
            JSONObject extrasJson = new JSONObject(extras);
            params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), extrasJson);

            ISdkConfigService sdkConfigService = ServiceManager.getService(ISdkConfigService.class);
            int adShowTimes = sdkConfigService.getAdShowTimes(context);
            // Show and click counters are only included when above zero.
            if(adShowTimes > 0) {
                params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), adShowTimes);
            }
            int adClickTimes = sdkConfigService.getAdClickTimes(context);
            if(adClickTimes > 0) {
                params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), adClickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadReport(params,eventType);
    }



    /**
     * Maps the event type to an upload key. Any type without a case, type 2 among them, leaves
     * eventKey at its initial value, so the isEmpty check returns before anything is sent.
     */
    private void uploadReport(JSONObject params, int eventType) {
        String eventKey ="";
        switch (eventType){
            case 1:
                eventKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0:
                eventKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                eventKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                eventKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                eventKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        if(TextUtils.isEmpty(eventKey)) return;
        // Move the nested object's entries up into the top-level params
        JSONObject extra  = params.optJSONObject(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(extra!= null){
            // The nested object is removed before merging so it is not uploaded alongside its own
            // flattened entries; merged keys overwrite same-named top-level keys.
            params.remove(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Iterator<String> it = extra.keys();
                while(it.hasNext()) {
                    String key = it.next();
                    params.put(key, extra.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The flattened params go to the shared ThirdPartyStatistics instance under the chosen
        // key.
        ThirdPartyStatistics.getInstance().execUpload(context, eventKey, params);

    }


    /**
     * Failure callback for postReport; it logs a decoded prefix followed by the Volley error
     * message.
     */
    private static void logVolleyError(VolleyError error) {
        AppLogger.error(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
    }

    /**
     * Success callback for postReport; it logs a fixed message and ignores the response body.
     */
    private static void logResponse(JSONObject response) {
        AppLogger.debug(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Unlike the report methods above, this sends directly over HTTP through ReportRequest instead
     * of the statistics uploader.
     */
    public void postReport(int channelid,String reportParas,String machineId ,String eventKey,String extraInfo) {
        reporter.postReport(channelid,reportParas, machineId,eventKey,extraInfo,
                response -> logResponse(response),
                error -> logVolleyError(error));
    }
}
