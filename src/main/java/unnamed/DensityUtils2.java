/*
 * Static dp and px conversions that pass their argument to DensityUtils and return its result
 * unchanged, timing only the call.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 密度转换工具类
 *
 */
public class DensityUtils2 {

    public static int dpToPx(float dpValue) {
        long beginTime = System.currentTimeMillis();
        int result = DensityUtils.dpToPx(dpValue);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431678L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Rounding and the density used come from DensityUtils; this wrapper adds no conversion of its
     * own.
     */
    public static int pxToDp(float pxValue) {
        long beginTime = System.currentTimeMillis();
        int result = DensityUtils.pxToDp(pxValue);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431678L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
