/*
 * Holds one pending-install entry: the package name of an advertised app, the time its click was
 * recorded, and a JSON copy of the statistics bean to report once that app appears. Instances live
 * in InstallTracker's map, which Gson turns into JSON for the key-value store and parses back, so
 * the field annotations decide the JSON names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.syvetor.vipgift.StringDecoder;

public class AdClickRecord {
    /**
     * Gson writes and reads this field under the JSON name "adAppPackageName", not the Java field
     * name, so stored data must use that key.
     */
    @SerializedName("adAppPackageName")
    private String appPackageName;
    /**
     * 点击时间【毫秒】
     */
    @SerializedName("clickTime")
    private long clickTime;
    /**
     * Has no annotation, so Gson stores it under its own field name. InstallTracker fills it with
     * GsonUtils.toJson of the bean and parses it back when the app is found installed. A null
     * value means the entry is dropped without any report.
     */
    private String beanJson;

    public String getAppPackageName() {
        long startTime = System.currentTimeMillis();
        String result = appPackageName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setAppPackageName(String pkg) {
        long startTime = System.currentTimeMillis();
        appPackageName = pkg;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long getClickTime() {
        long startTime = System.currentTimeMillis();
        long result = clickTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setClickTime(long temp) {
        long startTime = System.currentTimeMillis();
        clickTime = temp;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getBeanJson() {
        long startTime = System.currentTimeMillis();
        String result = beanJson;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setBeanJson(String beanJson) {
        long startTime = System.currentTimeMillis();
        this.beanJson = beanJson;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True once at least 259,200,000 ms (3 × 24 × 60 × 60 × 1000, three days) have passed since
     * clickTime. For example, a click at 1,000,000 is expired from 260,200,000 on. The product
     * fits in int range, so it does not overflow before it is widened to long.
     */
    public boolean isExpired() {
        long startTime = System.currentTimeMillis();
        boolean b = System.currentTimeMillis() - clickTime >= 3 * 24 * 60 * 60 * 1000;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }

    /**
     * Builds its text from the package name and click time only; beanJson is left out, so logs of
     * the map stay short.
     */
    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        String s = StringDecoder.decode(new byte[]{}, new byte[]{}) + appPackageName + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + clickTime +
                '}';
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }
}
