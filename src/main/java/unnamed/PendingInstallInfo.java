/*
 * Immutable snapshot of a clicked ad waiting for its app to be installed: the statistics bean, its
 * package name, and the moment the snapshot was made. It is built only through of, which rejects
 * beans without a package name. InstallTracker copies the fields into an AdClickRecord.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

public class PendingInstallInfo {
    private final long createTime;
    private final String packageName;
    /**
     * Public and kept as the same object passed to of; InstallTracker turns it into JSON when it
     * stores the record.
     */
    public final StatisticsAdBean bean;

    /**
     * 创建一个等待安装的信息，bean 为空或无包名时返回 null
     */
    public static PendingInstallInfo of(StatisticsAdBean bean) {
        long startTime = System.currentTimeMillis();
        // Returns null for a null bean, or for a package name that TextUtils.isEmpty treats as
        // empty (null or ""). Callers must handle null; addPendingApp does so by returning.
        if (bean == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431546L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        if (TextUtils.isEmpty(bean.getAdAppPackageName())) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431546L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // createTime is taken here, so the expiry of the resulting record counts from this moment.
        PendingInstallInfo info = new PendingInstallInfo(bean, System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    /**
     * Private, so every instance has passed the checks in of. The package name is read once, so a
     * later change to the bean's name does not alter this info.
     */
    private PendingInstallInfo(StatisticsAdBean bean, long createTime) {
        this.createTime = createTime;
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }

    public String getPackageName() {
        long startTime = System.currentTimeMillis();
        String result = packageName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public long getCreateTime() {
        long startTime = System.currentTimeMillis();
        long result = createTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431546L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
