/*
 * Base class for Baidu bidding loaders that adds price parsing, price descriptions, loss-report
 * maps, request parameters and ad-detail extraction to AdLoader. parsePrice stores its result in
 * the price field, and getPriceDesc later reads that field, so a description reflects the last
 * parse; before any parse, price holds MIN_PRICE. createRequestBuilder copies per-position values
 * from BidRecordManager into a RequestParameters builder. setAdvertisersEvent reads fields by
 * reflection from whatever object a subclass's fetchAdObject returns and copies them into
 * mStatisticsAdBean.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 百度竞价广告加载器的基类
 */
abstract class BiddingAdLoader extends AdLoader {
    /**
     * Stored when the bid string is not a number; getPriceDesc handles it in the same final branch
     * as real prices.
     */
    private static final double PARSE_ERROR_PRICE = -2f;
    /**
     * Stored for a null or empty bid string; -1f widens exactly to -1.0, so the == comparisons in
     * getPriceDesc match it.
     */
    private static final double NO_PRICE = -1f;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one, so it marks "no
     * price parsed yet" and stays distinct from both negative sentinels.
     */
    private static final double MIN_PRICE = Double.MIN_VALUE;
    private double price = MIN_PRICE;


    public BiddingAdLoader(Context ctx, AdSource adsDto, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag  ) {
        super(ctx, adsDto,  positionConfigItem,adListener, adWorkerParams, tag);
    }

    /**
     * True only when the inherited property equals PROPERTY_BIDDING; it drives both the price
     * description and the parameters fetched from BidRecordManager.
     */
    final boolean isBidding() {
        long startTime = System.currentTimeMillis();
        boolean b = property == PROPERTY_BIDDING;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        return b;
    }
    /**
     * 解析竞价价格
     */
    final double parsePrice(String bidPrice) {
        long startTime = System.currentTimeMillis();
        // Null or empty input goes straight to NO_PRICE without attempting a parse.
        if(bidPrice == null || bidPrice.isEmpty()) {
            double price = NO_PRICE;
            this.price = price;

            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1692003432594L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
            return price;
        }
        try {
            this.price = Double.parseDouble(bidPrice);
            // price is a double, so the division by the float literal happens in double precision:
            // 1234 gives 12.34.
            this.price = this.price / 100.f;
        } catch (Exception e) {
            // A non-numeric value such as "abc" makes parseDouble throw, and -2 is stored instead.
            this.price = PARSE_ERROR_PRICE;
        }

        double result = this.price;

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        return result;
    }

    /**
     * 从价格返回报价描述
     */
    final String getPriceDesc() {
        long startTime = System.currentTimeMillis();
        String priceDesc = null;
        // Exact == works because price holds these same constants or a parsed value; a parsed
        // "-100" becomes -1.0 and also lands here.
        if(price == NO_PRICE) {
            priceDesc = StringDecoder.decode(new byte[]{} ,new byte[]{});
        } else if(price == MIN_PRICE) {
            if(isBidding()) {
                priceDesc = StringDecoder.decode(new byte[]{} ,new byte[]{});
            } else {
                priceDesc = StringDecoder.decode(new byte[]{} ,new byte[]{});
            }
        }  else {
            // Covers real parsed prices and PARSE_ERROR_PRICE alike.
            priceDesc = StringDecoder.decode(new byte[]{} ,new byte[]{});
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        return priceDesc;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        return true;//always return true;
    }


    /**
     * Listeners that implement IAdListener2 get the code and message wrapped in ErrorInfo. A plain
     * IAdListener gets the no-argument callback, so code and message are dropped. A null listener
     * is ignored.
     */
    protected void notifyShowFailed(int code, String message) {
        long startTime = System.currentTimeMillis();
        if(adListener != null) {
            if(adListener instanceof IAdListener2) {
                ErrorInfo info = new ErrorInfo(code, message);
                ((IAdListener2)adListener).onAdShowFailed(info);
            } else {
                adListener.onAdShowFailed();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
    }


    /**
     * Returns an empty map for a null loser. Otherwise it records the loser's eCPM times 100,
     * truncated to int (12.345 becomes 1234), plus a numeric code. The code comes from comparing
     * the loser's source type with six fixed strings, with 10 for anything else. loser.getSource()
     * is dereferenced, so the loser must have a source.
     */
    protected HashMap<String, Object> buildReportMap(AdLoader loser) {
        long startTime = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        if( loser != null) {
            map.put(StringDecoder.decode(new byte[]{} ,new byte[]{}), (int)(loser.getEcpm() * 100));
            String loserSourceType = loser.getSource().getSourceType();
            // The first match wins, giving 1, 2, 3, 4, 5 or 9. equals is called on the constant
            // side, so a null source type falls through to 10.
            if (StringDecoder.decode(new byte[]{} ,new byte[]{}).equals(loserSourceType)) {
                map.put(StringDecoder.decode(new byte[]{} ,new byte[]{}), 1);
            } else if (StringDecoder.decode(new byte[]{} ,new byte[]{}).equals(loserSourceType)) {
                map.put(StringDecoder.decode(new byte[]{} ,new byte[]{}), 2);
            } else if (StringDecoder.decode(new byte[]{} ,new byte[]{}).equals(loserSourceType)) {
                map.put(StringDecoder.decode(new byte[]{} ,new byte[]{}), 3);
            } else if (StringDecoder.decode(new byte[]{} ,new byte[]{}).equals(loserSourceType)) {
                map.put(StringDecoder.decode(new byte[]{} ,new byte[]{}), 4);
            } else if (StringDecoder.decode(new byte[]{} ,new byte[]{}).equals(loserSourceType)) {
                map.put(StringDecoder.decode(new byte[]{} ,new byte[]{}), 5);
            } else if (StringDecoder.decode(new byte[]{} ,new byte[]{}).equals(loserSourceType)) {
                map.put(StringDecoder.decode(new byte[]{} ,new byte[]{}), 9);
            } else {
                map.put(StringDecoder.decode(new byte[]{} ,new byte[]{}), 10);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        return map;
    }

    /**
     * Always returns a builder. When BidRecordManager has no data for this positionType and
     * bidding mode, the builder stays empty and mStatisticsAdBean is left unchanged.
     */
    protected RequestParameters.Builder createRequestBuilder()	{
        long startTime = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String,String> data = BidRecordManager.getInstance().getBaiduParams(positionType,isBidding());
        AppLogger.verbose(AD_LOG_TAG, StringDecoder.decode(new byte[]{} ,new byte[]{}) + positionType +
                StringDecoder.decode(new byte[]{} ,new byte[]{}) + isBidding() +
                StringDecoder.decode(new byte[]{} ,new byte[]{}) + positionId +
                StringDecoder.decode(new byte[]{} ,new byte[]{}) +  ((data != null) ? data.toString() : ""));
        // Four entries are copied as custom extensions; a key missing from data yields null from
        // get, and that null is passed on as the value.
        if(data!= null) {
            builder.addCustExt(StringDecoder.decode(new byte[]{} ,new byte[]{}),data.get(StringDecoder.decode(new byte[]{} ,new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{} ,new byte[]{}),data.get(StringDecoder.decode(new byte[]{} ,new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{} ,new byte[]{}),data.get(StringDecoder.decode(new byte[]{} ,new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{} ,new byte[]{}),data.get(StringDecoder.decode(new byte[]{} ,new byte[]{})));
            // The whole map's string form is stored in the bean's request-id slot, tying the
            // statistics to the parameters that were sent.
            mStatisticsAdBean.setCsjRequestId(data.toString());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        return builder;
    }


    /**
     * Hook for subclasses to return the SDK ad object whose fields setAdvertisersEvent reads. The
     * base version returns null, which leaves all five statistics fields null.
     */
    protected Object fetchAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        return null;
    }

    @Override
    protected void setAdvertisersEvent() {
        long startTime = System.currentTimeMillis();
        Object adObject = null;
        // A throwing subclass hook is only logged; adObject stays null and processing continues.
        try {
            adObject = fetchAdObject();
        } catch (Throwable throwable) {
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{} ,new byte[]{}));
        }

        String title = null;
        String summary = null;
        String appName = null;
        String appPackageName = null;
        String appAuthor = null;

        if (adObject != null) {
            // Six fields are read by name through ReflectUtils, and any value that is not a String
            // becomes null; the sixth value is only logged, never stored.
            ReflectUtils reflectUtils = ReflectUtils.reflect(adObject);
            Object title1 = reflectUtils.field(StringDecoder.decode(new byte[]{} ,new byte[]{})).get();
            Object summary1 = reflectUtils.field(StringDecoder.decode(new byte[]{} ,new byte[]{})).get();
            Object appName1 = reflectUtils.field(StringDecoder.decode(new byte[]{} ,new byte[]{})).get();
            Object appPackageName1 = reflectUtils.field(StringDecoder.decode(new byte[]{} ,new byte[]{})).get();
            Object appAuthor1 = reflectUtils.field(StringDecoder.decode(new byte[]{} ,new byte[]{})).get();
            Object appVersionName1 = reflectUtils.field(StringDecoder.decode(new byte[]{} ,new byte[]{})).get();
            title = title1 instanceof String ? (String)title1 : null;
            summary = summary1 instanceof String ? (String)summary1 : null;
            appName = appName1 instanceof String ? (String)appName1 : null;
            appPackageName = appPackageName1 instanceof String ? (String)appPackageName1 : null;
            appAuthor =  appAuthor1 instanceof String ? (String)appAuthor1 : null;
            AppLogger.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{} ,new byte[]{}) + title + StringDecoder.decode(new byte[]{} ,new byte[]{}) + summary
                    + StringDecoder.decode(new byte[]{} ,new byte[]{}) + appName + StringDecoder.decode(new byte[]{} ,new byte[]{})
                    + appPackageName + StringDecoder.decode(new byte[]{} ,new byte[]{}) + appAuthor + StringDecoder.decode(new byte[]{} ,new byte[]{}) + appVersionName1);
        }
        // These setters run unconditionally, so when no ad object was available the bean's earlier
        // values are overwritten with null.
        mStatisticsAdBean.setAdAppName(appName);
        mStatisticsAdBean.setAdAppDeveloperName(appAuthor);
        mStatisticsAdBean.setAdAppPackageName(appPackageName);
        mStatisticsAdBean.setAdDesc(summary);
        mStatisticsAdBean.setAdTitle(title);

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
    }

    /**
     * Builds a multi-line dump: the class name, then one indented line per field declared directly
     * on the object's class (inherited fields are excluded), then a closing string. Lines are
     * separated by a value read from a system property. A null object throws NullPointerException
     * at getClass.
     */
    protected String describeFields(Object object) {
        long startTime = System.currentTimeMillis();
        Class<?> clazz = object.getClass();
        StringBuilder sb = new StringBuilder();
        String ter = System.getProperty(StringDecoder.decode(new byte[]{} ,new byte[]{}));
        sb.append(clazz.getName()).append(StringDecoder.decode(new byte[]{} ,new byte[]{})).append(ter);
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);//直接用这句访问private
            sb.append("  ").append(field.getName()).append(StringDecoder.decode(new byte[]{} ,new byte[]{})); //set field name
            Object field_object = null;
            try {
                // If access fails, field_object stays null and the line shows "null", because
                // StringBuilder appends a null Object that way.
                field_object = field.get(object);
            } catch (IllegalAccessException e) {
            }
            sb.append(field_object); //get field value
            sb.append(ter);
        }
        sb.append(StringDecoder.decode(new byte[]{} ,new byte[]{}));

        String result = sb.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432594L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        return result;
    }

}
