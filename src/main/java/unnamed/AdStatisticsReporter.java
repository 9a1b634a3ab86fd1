/*
 * Builds ad-lifecycle statistics events as org.json objects and uploads them through one lazily
 * created reporter instance. Each public static report method fills an object from a
 * StatisticsAdBean or AdInfoStatisticsBean, usually starting with the shared field sets from
 * putBaseFileds and putAdFields and ending with putSensorsData, then passes it with an event key
 * to sendAndUpload or sendPayload. Both send paths go through buildPayload, which copies the
 * device and app parameters captured once in commonParams, adds per-event network, city and time
 * values, and hands the event data to mergeJSONObject before StatisticsUploadController receives
 * the result. Only sendAndUpload also forwards two specific event keys to ThirdPartyStatistics.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.StatisticsUploadController;
import com.telmeno.core.adcore.ad.loader.config.AdLoaderConfigManager;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.statistics.bean.AdInfoStatisticsBean;
import com.telmeno.core.adcore.ad.statistics.bean.AnnotatedStatisticsBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.sensorsdata.SensorsDataUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计数据上传类
 */
public class AdStatisticsReporter {

    /**
     * Log tag used by the debug output of reportSourceRequest and buildPayload; it is public and
     * non-final, so any code can replace it at run time and change where later debug lines are
     * tagged.
     */
    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Holder-class idiom: the JVM initializes InstanceHolder, and so builds the single reporter,
     * only when getInstance first touches it, and class initialization guarantees exactly one
     * construction even when several threads report at once.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }
    /**
     * Device and app parameters computed once by buildCommonParams and wrapped unmodifiable;
     * buildPayload copies them into every payload, so values such as app version or screen size
     * reflect the state at first use, not at each event.
     */
    private final Map<String, Object> commonParams;
    /**
     * Runs inside InstanceHolder initialization, so buildCommonParams needs
     * AdConfigManager.getApplication() to return the application before the first report. An
     * exception thrown outside buildCommonParams' own try blocks fails the holder's class
     * initialization, after which the JVM rejects every later getInstance call with an error
     * instead of retrying.
     */
    private AdStatisticsReporter() {
        commonParams = buildCommonParams();
    }
    /**
     * Private because outside code reaches the reporter only through the static report methods,
     * each of which calls this per event rather than keeping the instance.
     */
    private static AdStatisticsReporter getInstance() {
        long wxTaskStartTime = System.currentTimeMillis();
        AdStatisticsReporter result = InstanceHolder.INSTANCE;
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // 错误码与对应信息，命中时才上报
    private static final Map<Integer, String> codeMessages = new HashMap<>();
    static {
        // Error codes mapped to the message text isErrorMessageMatch checks against; a value is
        // compared whole, or piece by piece when it contains the delimiter that
        // isErrorMessageMatch splits on.
        codeMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeMessages.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The empty text makes code 200 match for any message, because isErrorMessageMatch returns
        // true on an empty configured value before it compares any text.
        codeMessages.put(200, "");
    }

    /**
     * 获取设备id
     */
    public static String getDeviceId() {
        // Recomputed on every call through AppInfo.getUniqueId; buildCommonParams stores its own
        // copy once, so this result and the id in commonParams can differ if the unique id changes
        // after the reporter is built.
        long wxTaskStartTime = System.currentTimeMillis();
        String result = AppInfo.getUniqueId(AdConfigManager.getApplication());
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 数据上传
     */
    public static void reportStatisticsBean(AnnotatedStatisticsBean bean) {
        long wxTaskStartTime = System.currentTimeMillis();
        // Serializes with fastjson using an AnnotatedFieldFilter built for the bean's runtime
        // class, so only fields that filter accepts reach the JSON text; a null bean throws
        // NullPointerException here before anything is sent. The empty SerializerFeature array
        // keeps fastjson's default features.
        String jsonString = JSON.toJSONString(bean, new AnnotatedFieldFilter(bean.getClass()), new SerializerFeature[0]);
        try {
            // The fastjson text is parsed back into an org.json object because sendAndUpload and
            // buildPayload work only with org.json; a parse failure is printed and the event is
            // dropped without an upload.
            JSONObject jsonObject = new JSONObject(jsonString);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void logAdStatistics(StatisticsAdBean statisticsAdBean){
        long wxTaskStartTime = System.currentTimeMillis();
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdPosition(StatisticsAdBean statisticsAdBean) {
        long wxTaskStartTime = System.currentTimeMillis();
        // Short position event built without putBaseFileds: ad position id, session id, current
        // loader config and work mode only. A JSONException here is only printed; the object built
        // so far is still passed on and sent, so a failure yields a partial event rather than
        // none.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoaderConfigManager.getInstance().getCurrentConfig());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getParams().getWorkMode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //神策数据
        putSensorsData(jsonObject,statisticsAdBean);
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告策略
     */
    public static void reportAdStrategy(StatisticsAdBean strategyBean) {
        long wxTaskStartTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {

            // putBaseFileds catches its own JSONException, so a failure inside it leaves some base
            // fields missing but still lets the strategy, error-code and timing fields below be
            // written.
            putBaseFileds(strategyBean,jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getStgType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdModule());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdModuleName());
            //错误码
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getConfigResultMessage());
            //策略拉取耗时
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getSessionId());

            // putLimitFields throws rather than catching, so its failure lands in the catch below;
            // every field written before it stays in the object.
            putLimitFields(jsonObject, strategyBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //神策数据
        putSensorsData(jsonObject,strategyBean);
        // The send sits after the catch, as in reportAdPosition, so a JSONException from any put
        // still uploads the partly filled object.
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 埋点上报加载广告数据
     */
    public static void reportAdLoad(StatisticsAdBean statisticsAdBean, long time1, long time2, long time3) {
        long wxTaskStartTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike reportAdStrategy, the upload call at the end of this method is inside the
            // try, so a JSONException from any put below drops the whole load event instead of
            // sending it partly filled.
            putBaseFileds(statisticsAdBean,jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSourceId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getPlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdModule());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStgType());
            //价格
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpmReveal());
            //广告数量
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFillCount());
            //广告队列次数
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            //请求类型
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            //优先级
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getPriority());
            //分层权重
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWeight());
            //优选等待时长
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStratifyBestWaiting());
            // time1, time2 and time3 are written exactly as the caller passes them; this method
            // neither computes nor checks them, so their meaning and units are set by the caller.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), time1);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), time2);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), time3);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.isUseLocalStg());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCacheSourceId());
            // -1 marks an absent cached-placement ecpm, so a value of -1 is left out while any
            // other value, including 0, is written; the cached placement id, source and priority
            // are written either way.
            if (statisticsAdBean.getCachePlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementPriority());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentSourceId());
            // Same -1 marker for the current placement, compared as a float literal, so a stored
            // -1.0 is omitted and every other value is sent.
            if (statisticsAdBean.getCurrentPlacementEcpm() != -1f) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementPriority());

            // Cache time is written only when positive; 0 or a negative value leaves the key out
            // of the event.
            if (statisticsAdBean.getCacheTake() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCacheTake());
            }

            // The limit type is always written, while the strategy, ad-id and platform limits
            // below appear only when they carry content; a null list and an empty list are both
            // skipped.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitType());
            if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitStg());
            }
            if (statisticsAdBean.getLimitAdId() != null) {
                if (statisticsAdBean.getLimitAdId().size() > 0) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitAdId());
                }
            }
            if (statisticsAdBean.getLimitPlatform() != null) {
                if (statisticsAdBean.getLimitPlatform().size() > 0) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitPlatform());
                }
            }

            // The mSessionId entry appears only when that id is non-empty, so events without it
            // carry no empty session value.
            if (!TextUtils.isEmpty(statisticsAdBean.getMSessionId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getMSessionId());
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getPreloadType());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.isPredict());

            // Predict ecpm and predict id are strings and are each added only when non-empty,
            // while the predict flag above is always written.
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictEcpm())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getPredictId());
            }

            // putLimitFields applies the same non-empty checks on limitStg, limitAdId and
            // limitPlatform as the block above, and any JSONException from it also skips the
            // upload.
            putLimitFields(jsonObject, statisticsAdBean);
            //神策数据
            putSensorsData(jsonObject,statisticsAdBean);
            // Reached only when every put above succeeded, because this call is inside the try.
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes each limit value only when it carries content: TextUtils.isEmpty treats null and
     * empty strings alike for the strategy, and each list must be non-null with a size above zero.
     * It throws JSONException instead of catching it, so each caller decides whether a failure
     * drops the event or sends it truncated.
     */
    private static void putLimitFields(JSONObject jsonObject, StatisticsAdBean param) throws JSONException {
        long wxTaskStartTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(param.getLimitStg())) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param.getLimitStg());
        }
        if (param.getLimitAdId() != null) {
            if (param.getLimitAdId().size() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param.getLimitAdId());
            }
        }
        if (param.getLimitPlatform() != null) {
            if (param.getLimitPlatform().size() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param.getLimitPlatform());
            }
        }

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 判断错误码及信息是否命中 codeMessages 中的配置，配置为空时只看错误码
    private static boolean isErrorMessageMatch(int code, String message) {
        // Decides by code first: a code absent from codeMessages never matches, whatever the
        // message. For a present code, an empty configured text matches any message, text
        // containing the delimiter is split and each piece compared exactly, and otherwise the
        // whole text must equal the message. For example code 200 with message x returns true, and
        // a code missing from the map returns false; a null message matches only codes whose
        // configured text is empty.
        long wxTaskStartTime = System.currentTimeMillis();
        if (codeMessages.containsKey(code)) {
            String value = codeMessages.get(code);
            if (TextUtils.isEmpty(value)) {
                long wxTaskEndTime = System.currentTimeMillis();
                if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
                    System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            if (value != null) {
                // String.split treats the delimiter as a regular expression; the pieces are
                // compared with equals, so case and surrounding spaces must match exactly, and if
                // no piece matches the method falls through to false.
                if (value.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String[] values = value.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    for (String s : values) {
                        if (s.equals(message)) {
                            long wxTaskEndTime = System.currentTimeMillis();
                            if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
                                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return true;
                        }
                    }
                } else {
                    // A single accepted text is compared exactly and case-sensitively; a null
                    // message gives false.
                    boolean result = value.equals(message);
                    long wxTaskEndTime = System.currentTimeMillis();
                    if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
                        System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return result;
                }
            }
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Does nothing when the bean carries no event-data object; otherwise passes the bean's object
     * and the event object to SensorsDataUtils.mergeJSONObject in the same argument order
     * buildPayload uses for event data and payload. Callers invoke it after their own puts, so it
     * is the last step applied to the event object.
     */
    private static void putSensorsData(JSONObject jsonObject, StatisticsAdBean param) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (param.getEventDataJsonObject() != null) {
           SensorsDataUtils.mergeJSONObject(param.getEventDataJsonObject(),jsonObject);
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Decides between upload and debug-only logging: a null bean returns at once, and a bean whose
     * isSourceRequestUpload is false is only logged, and only when AdConfigManager.isDebug() is
     * true. For the strategy type matched by the first comparison below, a matching priority logs
     * an info line and still uploads, while any other priority uploads only when
     * isErrorMessageMatch accepts code and message. Beans of every other strategy type always
     * upload. getStgType() must not be null, because equals is called on its result.
     */
    public static void reportSourceRequest(StatisticsAdBean statisticsAdBean, int code, String message) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // This debug log and the one for a rejected error code build the same fields as the upload
        // path below; a new field must be added in all three places to keep the logs matching what
        // is sent.
        if (!statisticsAdBean.isSourceRequestUpload()) {
            if (AdConfigManager.isDebug()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    putAdFields(statisticsAdBean, jsonObject);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                    //具体的耗时时间
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRequestTake());
                    // S2S price and material times are added only when positive, so a zero or
                    // negative time leaves those keys out, while the start, finish and request
                    // times above are always written.
                    if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getS2SRequestPriceTake());
                    }
                    if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getS2SRequestMaterialTake());
                    }
                    // The event is nested inside a wrapper with a label entry only for the
                    // formatted debug output; the wrapper itself is never uploaded.
                    JSONObject wrapObj = new JSONObject();
                    wrapObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    wrapObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                    AppLogger.debug(logTag, JsonUtils.formatJson(wrapObj.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (statisticsAdBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The fixed string is the receiver of equals, so a null priority is simply unequal and
            // goes on to the error-code check instead of throwing.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(statisticsAdBean.getPriority())) {
                AppLogger.info(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (!isErrorMessageMatch(code, message)) {
                if (AdConfigManager.isDebug()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        putAdFields(statisticsAdBean, jsonObject);
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRequestTake());
                        if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getS2SRequestPriceTake());
                        }
                        if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getS2SRequestMaterialTake());
                        }
                        JSONObject wrapObj = new JSONObject();
                        wrapObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        wrapObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                        AppLogger.debug(logTag, JsonUtils.formatJson(wrapObj.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                long wxTaskEndTime = System.currentTimeMillis();
                if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
                    System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRequestTake());
            if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getS2SRequestPriceTake());
            }
            if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getS2SRequestMaterialTake());
            }

            // Bid fields are added for every priority except the one compared here; the bid range
            // and wtf range appear only when non-empty, and the wtf level only together with a
            // non-empty wtf range.
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(statisticsAdBean.getPriority())) {
                if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidRange());
                }
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidPrice());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidLevel());
                if (!TextUtils.isEmpty(statisticsAdBean.getWtfRange())) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWtfRange());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWtfLevel());
                }
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidSourceId());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAutoStrategyVersion());
            }
            // The auto strategy type is written for every priority, unlike the auto strategy
            // version inside the block above.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAutoStrategyType());
            //神策数据
            putSensorsData(jsonObject,statisticsAdBean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报placement请求
     */
    public static void reportPlacementRequest(StatisticsAdBean bean, int i) {
        long wxTaskStartTime = System.currentTimeMillis();
        // A null bean only logs a warning and sends nothing.
        if (bean == null) {
            AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431588L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            // The int argument is stored as its decimal string, so 3 is sent as the text 3, unlike
            // reportAdRequestCode, which stores its code as a JSON number.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(i));
            //神策数据
            putSensorsData(jsonObject,bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 埋点上报：广告请求
     */
    public static void reportAdRequest(StatisticsAdBean bean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // putAdFields writes the base and ad fields, the three timing values follow, and the
        // upload runs inside the try, so a JSONException from one of these puts sends nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            putSensorsData(jsonObject,bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdRequestCode(StatisticsAdBean bean, int code) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            // The code is stored as a JSON number, after the same timing fields reportAdRequest
            // writes.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            putSensorsData(jsonObject,bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdImpression(StatisticsAdBean bean, String errorMsg, int errorCode, String closePolicy) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            // The error code is always written, even for a normal impression, while close policy,
            // error message and cache-pool text are added only when non-empty.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            if (!TextUtils.isEmpty(closePolicy)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), closePolicy);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
            }
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionOrder());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            // -1 marks an absent ad-pool cache ecpm and is omitted; the ad-pool position id above
            // is likewise written only when non-null.
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPoolCachePlacementEcpm());
            }
            // Today's and total impression counts are taken from the bean as the caller set them;
            // this method neither increments nor resets them.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTodayImpTimes());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTotalImpTimes());

            putSensorsData(jsonObject,bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 埋点上报，显示广告
     */
    public static void reportAdShow(StatisticsAdBean bean, AdInfoStatisticsBean adInfoStatisticsBean, int code, String message) {
        long wxTaskStartTime = System.currentTimeMillis();
        // Only bean is required; a null adInfoStatisticsBean just leaves out its source id and
        // show extra further down.
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionOrder());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdImpressionTake());
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPoolCachePlacementEcpm());
            }
            // The impressing time is written only when positive, whereas the impression time just
            // above is always written, even when it is 0.
            long takeTime = bean.getAdImpressingTake();
            if (takeTime > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), takeTime);
            }
            if (adInfoStatisticsBean != null) {
                if (!TextUtils.isEmpty(adInfoStatisticsBean.getSourceId())) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfoStatisticsBean.getSourceId());
                }
                if (adInfoStatisticsBean.getShowExtra() != null) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfoStatisticsBean.getShowExtra());
                }
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTodayImpTimes());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTotalImpTimes());
            // These getters return objects; null leaves the key out, while any non-null value,
            // including false, is written.
            if (bean.getIsShowWithView() != null)
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsShowWithView());
            if (bean.getIsSameResource() != null)
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsSameResource());

            // Environment info, status info and the tunnel-interface check are evaluated for each
            // show at send time, unlike the device data in commonParams, which is captured once.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfo.getEnvironmentInfo(AdConfigManager.getApplication()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfo.getStatusInfo(AdConfigManager.getApplication()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.hasTunnelInterface());

            putSensorsData(jsonObject,bean);
            // A code of 200 selects the first event key and any other code the second; both go
            // through sendAndUpload, so either is forwarded to ThirdPartyStatistics if it equals
            // one of the two keys checked there.
            if (code == 200) {
                getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            } else {
                getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 点击广告
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            //具体的耗时时间
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            // The click time and install flag are written for every click, after the unit request
            // count and type.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());
            // The same-click flag is written only when non-null; reportAdClickResult builds the
            // same event without it.
            if (bean.getIsCilckSame() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsCilckSame());
            }
            //神策数据
            putSensorsData(jsonObject,bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdClickResult(StatisticsAdBean bean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Mirrors reportAdClick field for field except the same-click flag, and sends under its
        // own event key.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());
            //神策数据
            putSensorsData(jsonObject,bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 埋点上报：通用上报
     */
    public static void reportAdEventG(StatisticsAdBean strategyBean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (strategyBean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // No try is needed: putAdFields catches its own JSONException and putSensorsData declares
        // none, so once the bean is non-null this event always reaches sendAndUpload.
        JSONObject jsonObject = new JSONObject();
        putAdFields(strategyBean, jsonObject);
        putSensorsData(jsonObject,strategyBean);
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 埋点上报：通用上报
     */
    public static void reportAdEventH(StatisticsAdBean statisticsAdBean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Same shape as reportAdEventG; only the event key passed to sendAndUpload differs.
        JSONObject jsonObject = new JSONObject();
        putAdFields(statisticsAdBean, jsonObject);
        //神策数据
        putSensorsData(jsonObject,statisticsAdBean);
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdEventI(StatisticsAdBean statisticsAdBean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Same shape as reportAdEventG and reportAdEventH, with its own event key.
        JSONObject jsonObject = new JSONObject();
        putAdFields(statisticsAdBean, jsonObject);
        //神策数据
        putSensorsData(jsonObject,statisticsAdBean);
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdEventJ(StatisticsAdBean statisticsAdBean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Same shape as the other generic ad events, with its own event key.
        JSONObject jsonObject = new JSONObject();
        putAdFields(statisticsAdBean, jsonObject);
        //神策数据
        putSensorsData(jsonObject,statisticsAdBean);
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdReward(StatisticsAdBean bean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            // The reward time is the bean's adRewardTake, the same getter reportAdError and
            // reportAdRewardTake write.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            // The show-with-view flag is added only when non-null.
            if (bean.getIsShowWithView() != null)
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsShowWithView());
            putSensorsData(jsonObject,bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdError(StatisticsAdBean bean, ErrorInfo errorInfo) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            // errorInfo must be non-null; its code and message are read without a check, and a
            // NullPointerException from a null errorInfo is not handled by the JSONException
            // catch.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            // The elapsed value written is adRewardTake, the same getter reportAdReward uses, not
            // a separate error time.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());

            putSensorsData(jsonObject,bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdRewardClose(StatisticsAdBean bean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            //具体的耗时时间
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            // Uses adRewardCloseTake, distinct from the adRewardTake value written by
            // reportAdReward and reportAdRewardTake.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardCloseTake());
            putSensorsData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdRewardTake(StatisticsAdBean bean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Same fields as reportAdReward minus the show-with-view flag, sent under a separate event
        // key.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            putSensorsData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdClose(StatisticsAdBean bean) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            //具体的耗时时间
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            // The close time comes from adCloseTake; the same-click flag after it is written only
            // when non-null.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdCloseTake());
            if (bean.getIsCilckSame() != null)
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsCilckSame());
            putSensorsData(jsonObject, bean);
            getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the position, configuration and user fields that every ad event starts with. It
     * catches JSONException itself, so a failure leaves the object partly filled and the caller
     * carries on. Whether vAdPosId is empty chooses between the real position id and name and the
     * virtual ones.
     */
    private static void putBaseFileds(StatisticsAdBean bean, JSONObject jsonObject) {
        long wxTaskStartTime = System.currentTimeMillis();
        try {
            //广告位
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPositionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosDbId());

            String vAdPosId = bean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
            } else {//虚拟位
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getvAdPosName());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionTypeName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getShowLimit());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getEcpmLimit());
            // Current loader config and work mode are read from the global managers at event time,
            // not from the bean, so two events for one bean can differ if that configuration
            // changes between them.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoaderConfigManager.getInstance().getCurrentConfig());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getParams().getWorkMode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLoadMode());

            // Both request ids are added only when non-empty.
            if ((!TextUtils.isEmpty(bean.getCsjRequestId()))) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCsjRequestId());
            }
            if ((!TextUtils.isEmpty(bean.getPlacementRequestId()))) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementRequestId());
            }

            // User data is optional: with no IUserService or no login result, IP and city are not
            // written. If they are present but null, org.json's put with a null value removes the
            // key, so they still do not appear.
            IUserService userService = ServiceManager.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult loginUserInfo = userService.getWxUserInfo();
                if (loginUserInfo != null) {
                    String currentIp = loginUserInfo.getCurrentIp();
                    String city = loginUserInfo.getCurrentCity();

                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentIp);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
                }
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds source, placement, mediation, strategy and creative fields after the base fields, so
     * every caller of putAdFields also gets putBaseFileds. Optional text fields are written only
     * when non-empty, so absent creative details never appear as empty strings. Like putBaseFileds
     * it prints and swallows JSONException, leaving the object partly filled.
     */
    private static void putAdFields(StatisticsAdBean strategyBean, JSONObject jsonObject) {
        long wxTaskStartTime = System.currentTimeMillis();
        putBaseFileds(strategyBean, jsonObject);

        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getSourceId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getPlacementId());
            //调度方
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getMediation());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getMediationId());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdModule());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getStgType());
            // -1 marks no best-wait time and skips the key; reportAdLoad, by contrast, writes this
            // value unconditionally.
            long stratifyBestWaiting = strategyBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1)
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stratifyBestWaiting);

            if(!TextUtils.isEmpty(strategyBean.getAderIds())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAderIds());
            }
            if(!TextUtils.isEmpty(strategyBean.getAdFromId())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdFromId());
            }
            if(!TextUtils.isEmpty(strategyBean.getAdAppName())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdAppName());
            }
            if(!TextUtils.isEmpty(strategyBean.getAdAppPackageName())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdAppPackageName());
            }
            if(!TextUtils.isEmpty(strategyBean.getAdAppDeveloperName())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdAppDeveloperName());
            }
            if(!TextUtils.isEmpty(strategyBean.getAdReflectionAbnormalClassName())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdReflectionAbnormalClassName());
            }
            if(!TextUtils.isEmpty(strategyBean.getAdvertiser())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdvertiser());
            }
            if(!TextUtils.isEmpty(strategyBean.getAdTitle())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdTitle());
            }
            if(!TextUtils.isEmpty(strategyBean.getAdDesc())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdDesc());
            }

            // The promotion product ecpm is an object value, and null skips it.
            if (strategyBean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getPromotionPrdEcpm());
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdEcpmReveal());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdType());

            String adStyleName = strategyBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStyleName);
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdStyle());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdMode());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getPriority());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getWeight());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getReqSessionId());

            if (!TextUtils.isEmpty(strategyBean.getSourceSessionId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getSourceSessionId());
            }

            // The SDK version code is written only when the version name is non-empty, so an SDK
            // with a code but no name reports neither.
            if (!TextUtils.isEmpty(strategyBean.getAdSdkVersionName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdSdkVersionCode());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getAdSdkVersionName());
            }

            // Fill type depends on the fill position in the same way: both appear together or
            // neither does.
            if (!TextUtils.isEmpty(strategyBean.getFillAdpos())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getFillType());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getFillAdpos());
            }

            // The flag written is the bean's isOpenShare, while whether a share ecpm is added
            // depends on the global AdLoaderConfigManager.isShareEnabled; the two are read
            // independently. A null share ecpm is skipped even when sharing is enabled.
            boolean openShare = AdLoaderConfigManager.isShareEnabled();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.isOpenShare());
            if (openShare) {
                Double shareEcpm = AdLoaderConfigManager.getShareEcpm();
                if (shareEcpm != null) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), shareEcpm.doubleValue());
                }
            }
            //预测
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.isPredict());

            if (!TextUtils.isEmpty(strategyBean.getPredictEcpm())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(strategyBean.getPredictId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyBean.getPredictId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 将广告位配置中的限制规则写入统计bean
     */
    public static void applyPositionConfig(StatisticsAdBean statisticsAdBean, PositionConfigBean positionConfigBean) {
        // Copies a position's limit rules onto the statistics bean, where putLimitFields and
        // reportAdLoad later read them. A non-empty limit strategy stores the strategy and sets
        // limitType to 7; otherwise limitType becomes 0 and any limitStg already on the bean is
        // left as is. Ad-id and platform lists are copied only when non-empty, so an empty config
        // list never clears a list already on the bean. positionConfigBean must be non-null.
        long wxTaskStartTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigBean.getLimitStg());
            statisticsAdBean.setLimitStg(positionConfigBean.getLimitStg());
            statisticsAdBean.setLimitType(7);
        } else statisticsAdBean.setLimitType(0);
        if (positionConfigBean.getLimitAdId() != null && positionConfigBean.getLimitAdId().size() > 0) {
            if(AdConfigManager.isDebug()) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(positionConfigBean.getLimitAdId()));
            }

            statisticsAdBean.setLimitAdId(positionConfigBean.getLimitAdId());
        }
        if (positionConfigBean.getLimitPlatform() != null && positionConfigBean.getLimitPlatform().size() > 0) {
            if(AdConfigManager.isDebug()) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(positionConfigBean.getLimitPlatform()));
            }
            statisticsAdBean.setLimitPlatform(positionConfigBean.getLimitPlatform());
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Public entry for a ready-made object: it goes through sendPayload, so there is no
     * putSensorsData step and no forwarding to ThirdPartyStatistics, and the object is passed with
     * the common parameters to buildPayload.
     */
    public static void reportJson(String format, JSONObject jsonObject) {
        long wxTaskStartTime = System.currentTimeMillis();
        getInstance().sendPayload(format, jsonObject);
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Starts from a fresh JSONObject copy of commonParams, so per-event puts never touch the
     * shared unmodifiable map. Network type, city and a timestamp string are written before the
     * event data is handed to mergeJSONObject; the network-type comparison flag, the network type
     * again and a constant true value are written after it. A JSONException propagates to the send
     * methods, which then skip the upload.
     */
    private JSONObject buildPayload(String key, JSONObject data) throws JSONException {
        long wxTaskStartTime = System.currentTimeMillis();
        JSONObject ret = new JSONObject(commonParams);
        String networkType = NetworkTypeHelper.getNetworkTypeName(AdConfigManager.getApplication());
        ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        IUserService userService = ServiceManager.getService(IUserService.class);
        // A missing user service or login result leaves city null, and org.json's put removes the
        // key for a null value, so the payload then carries no city entry.
        WxUserLoginResult loginUserInfo = userService != null ? userService.getWxUserInfo() : null;

        String city = null;
        if (loginUserInfo != null) {
            city = loginUserInfo.getCurrentCity();
        }
        ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        // Timestamp.toString renders local time in the form yyyy-mm-dd hh:mm:ss.f, with trailing
        // zeros of the fraction dropped but at least one digit kept, so a time on a whole second
        // ends in .0.
        ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ts.toString());
        SensorsDataUtils.mergeJSONObject(data, ret);

        // The boolean compares the network type name with a fixed name; equals is called on
        // networkType, which therefore must not be null.
        ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
        ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);

        ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        // In debug mode the log shows either the raw event data or the full payload, chosen by
        // whether the key starts with a fixed prefix; the log never changes what is returned.
        if(AdConfigManager.isDebug()) {
            JSONObject wrapObj = new JSONObject();
            if (key.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                wrapObj.put(key, data);
            } else wrapObj.put(key, ret);
            AppLogger.debug(logTag,JsonUtils.formatJson(wrapObj.toString()));
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }


    public static void reportAdRequestInfo(AdInfoStatisticsBean info) {
        long wxTaskStartTime = System.currentTimeMillis();
        // Minimal request event built from AdInfoStatisticsBean, with position, source and session
        // only, sent through sendPayload without putSensorsData; a failed put still sends whatever
        // was written.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSourceId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendPayload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdLoadResult(AdInfoStatisticsBean info){
        long wxTaskStartTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            // putAdInfoFields throws instead of catching, so a failure there skips the load status
            // and time, but the object still goes to sendPayload after the catch.
            putAdInfoFields(info,object);

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getLoadStatus());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getLoadTake());
        }catch (JSONException e){
            e.printStackTrace();
        }
        getInstance().sendPayload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);

        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdImpressionInfo(AdInfoStatisticsBean info){
        long wxTaskStartTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            // Show, click, close and reward counts come straight from the info bean; the show time
            // after them is added only when positive.
            putAdInfoFields(info,object);

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getShowCount());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getClickCount());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCloseCount());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRewardCount());

            //具体的耗时时间
            long takeTime = info.getShowTake();
            if(takeTime > 0) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), takeTime);
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getShowType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isVirtualPosition());
            // A click priority of 0 or above is written as a number, and a negative one is
            // replaced by a fixed string. Close priority follows a different rule: only values
            // above 0 are kept and all others become -1, so a close priority of 0 is sent as -1
            // while a click priority of 0 stays 0.
            int clickPriority = info.getClickPriority();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}),( clickPriority >= 0 ? Integer.valueOf(clickPriority) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            int closePriority = info.getClosePriority();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), closePriority > 0 ? closePriority: -1);

            // These debug lines only echo the values just written and do not affect the payload.
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + takeTime
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.getShowType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.isVirtualPosition()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + clickPriority
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + closePriority
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));

            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendPayload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportKeyValue(String reportKey, String reportValue){
        long wxTaskStartTime = System.currentTimeMillis();
        // Generic two-field event: the caller's key and value are stored as values under fixed
        // keys, not used as JSON keys, so any string is accepted; a null argument removes its
        // entry, since org.json's put drops null values.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportKey);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportValue);
        }catch (JSONException e){
            e.printStackTrace();
        }

        getInstance().sendPayload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the position, strategy, placement, ecpm and module fields shared by the
     * AdInfoStatisticsBean events. An empty VAdPosId selects the real position id and name for the
     * second pair of puts, otherwise the virtual ones, the same rule putBaseFileds applies.
     * JSONException is thrown to the caller, which decides whether the event still goes out.
     */
    private static void putAdInfoFields(AdInfoStatisticsBean info, JSONObject object) throws JSONException {
        long wxTaskStartTime = System.currentTimeMillis();
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosId());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSourceId());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSessionId());

        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosName());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPositionType());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPositionTypeName());
        if(TextUtils.isEmpty(info.getVAdPosId())) {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosName());
        }else {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getVAdPosId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getVAdPosName());
        }

        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgName());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPlacementId());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdEcpm());

        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdModule());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdModuleName());
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the full payload and passes it with the same key to StatisticsUploadController for
     * the application; a JSONException from buildPayload is swallowed without output, so the event
     * is dropped silently. Unlike sendAndUpload it never forwards to ThirdPartyStatistics.
     */
    public void sendPayload(String key, JSONObject data) {
        long wxTaskStartTime = System.currentTimeMillis();
        try {
            JSONObject payload = buildPayload(key, data);
            StatisticsUploadController.getInstance(AdConfigManager.getApplication()).upload(key, payload);
        } catch (JSONException e) {
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same two steps as sendPayload, then forwards the payload to ThirdPartyStatistics when the
     * key equals one of two fixed keys. The main upload is called first, so a forwarded event has
     * already been passed to StatisticsUploadController, and a JSONException from buildPayload
     * skips both receivers.
     */
    public void sendAndUpload(String key, JSONObject data) {
        long wxTaskStartTime = System.currentTimeMillis();
        try {
            JSONObject payload = buildPayload(key, data);
            StatisticsUploadController.getInstance(AdConfigManager.getApplication()).upload(key, payload);
            // 部分事件同时上报第三方
            if (key.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || key.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ThirdPartyStatistics.getInstance().execUpload(AdConfigManager.getApplication(), key, payload);
            }
        } catch (JSONException e) {
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报code information详细信息
     */
    public static void reportCodeAndMessage(int code,String msg){
        long wxTaskStartTime = System.currentTimeMillis();
        // Goes through reportJson and therefore sendPayload; any JSONException from these puts is
        // ignored without output, and since reportJson is called inside the try, the event is then
        // skipped.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            reportJson(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        }catch (JSONException e){
        }
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Collects OS, device, app-version, screen, identity and fixed fields once and returns them as
     * an unmodifiable map that becomes commonParams. Package info and window metrics are each read
     * in their own try, so a failure in one drops or replaces only its own entries. Only
     * getResources and the unique-id and client-id lookups run outside a try.
     */
    private Map<String, Object> buildCommonParams() {
        long wxTaskStartTime = System.currentTimeMillis();
        Map<String, Object> commons = new HashMap<>();
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A null release string is replaced by a fixed fallback, and the "" + concatenation turns
        // the chosen value into a String.
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + (android.os.Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : android.os.Build.VERSION.RELEASE));
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + (android.os.Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : android.os.Build.VERSION.RELEASE));
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getManufacturer());
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getManufacturer());
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), android.os.Build.BRAND);

        // An empty or null model gets a fixed fallback; otherwise surrounding whitespace is
        // trimmed, so " ABC-1 " is stored as "ABC-1".
        if(TextUtils.isEmpty(android.os.Build.MODEL)) {
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else {
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), android.os.Build.MODEL.trim());
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), android.os.Build.MODEL.trim());
        }

        try {
            // Any exception here, including a missing package, is swallowed, leaving out only the
            // version entries.
            PackageInfo packageInfo = AdConfigManager.getApplication().getPackageManager().getPackageInfo(AdConfigManager.getApplication().getPackageName(), 0);
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception e) {
        }
        // The display metrics give the starting width and height; on API 17 (JELLY_BEAN_MR1) and
        // later, getRealSize below replaces them with the real display size, and on older versions
        // the metrics values stay.
        DisplayMetrics metrics = AdConfigManager.getApplication().getResources().getDisplayMetrics();
        int realWidth = metrics.widthPixels;
        int realHeight = metrics.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) AdConfigManager.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = windowManager.getDefaultDisplay();
            // The rotation is passed to getScreenWidth and getScreenHeight together with the raw
            // width and height obtained here.
            int screenRotation = display.getRotation();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                realWidth = size.x;
                realHeight = size.y;
            }

            commons.put(StringDecoder.decode(new byte[]{-76, 9, -13, 8, -11, 31, -2, 37, -25, 19, -12, 14, -8}, new byte[]{}), SensorsDataUtils.getScreenWidth(screenRotation, realWidth, realHeight));
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getScreenHeight(screenRotation, realWidth, realHeight));
            commons.put(StringDecoder.decode(new byte[]{-35, 101, -6, 123, -58, 122, -64, 109, -53, 87, -46, 97, -63, 124, -51}, new byte[]{}), SensorsDataUtils.getScreenWidth(screenRotation, realWidth, realHeight));
            commons.put(StringDecoder.decode(new byte[]{-16, 76, -41, 82, -21, 83, -19, 68, -26, 126, -32, 68, -31, 70, -32, 85}, new byte[]{}), SensorsDataUtils.getScreenHeight(screenRotation, realWidth, realHeight));

        } catch (Exception ex) {
            // If the window service or display lookup fails, the width and height obtained so far
            // are written directly, without the rotation-based helpers.
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), realWidth);
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), realHeight);
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), realWidth);
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), realHeight);
        }
        // The device id entries are left out entirely when the unique id is null or empty.
        String deviceId = AppInfo.getUniqueId(AdConfigManager.getApplication());
        if (!TextUtils.isEmpty(deviceId)) {
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        }
        // HashMap accepts a null value, so the client id entry is stored even when getClientId
        // returns null.
        String clientId = AdConfigManager.getClientId();
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clientId);

        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 23182);

        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        commons.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Wrapping blocks changes through commonParams; buildPayload still works because the
        // JSONObject constructor copies the entries into a new object instead of writing to the
        // map.
        Map<String, Object> ret = Collections.unmodifiableMap(commons);
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public static void reportSourceResult(StatisticsAdBean bean, boolean success,int code) {
        long wxTaskStartTime = System.currentTimeMillis();
        if (bean == null) {
            long wxTaskEndTime = System.currentTimeMillis();
            if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
                System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // success selects one of two fixed result strings, and the code is stored as its
            // decimal string, so 404 is sent as the text 404.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(code));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());

            // Session id fallback: reqSessionId if non-empty, else sessionId if non-empty, else an
            // empty string, so the entry is always present; for example a null reqSessionId with
            // sessionId s1 sends s1.
            if (!TextUtils.isEmpty(bean.getReqSessionId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getReqSessionId());
            }else if (!TextUtils.isEmpty(bean.getSessionId())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            }else {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // putSensorsData and the send sit outside the try, so the event is sent even when a put
        // above failed.
        putSensorsData(jsonObject,bean);
        getInstance().sendAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportFourFields(String f, String e2, String e3, String e4) {
        long wxTaskStartTime = System.currentTimeMillis();
        // The four strings are stored in order under four fixed keys and sent through sendPayload
        // without putSensorsData; a null argument removes its entry, since org.json's put drops
        // null values.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e2);

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e3);

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e4);
        }catch (JSONException e){
            e.printStackTrace();
        }

        getInstance().sendPayload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        long wxTaskEndTime = System.currentTimeMillis();
        if (wxTaskEndTime - wxTaskStartTime > 1692003431589L) {
            System.out.println(wxTaskEndTime - wxTaskStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
