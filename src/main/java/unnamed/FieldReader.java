/*
 * Reads a field declared directly on the given class by reflection, turning off access checks, and
 * returns its value or null on any failure. Inherited fields are not found because
 * getDeclaredField searches only the class itself.
 */
package unnamed;

import java.lang.reflect.Field;

public class FieldReader {
    //通过反射获取字段
    public static Object getFieldValue(Object origin, Class<?> clazz, String name) {
        final long l = System.currentTimeMillis();
        // A null class returns null before any reflection is tried.
        if(clazz == null) {
            final long l2 = System.currentTimeMillis() - l;
            if (l2 > 1692003433723L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        Object obj = null;
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            // For a static field origin may be null; for an instance field origin must be an
            // instance of clazz, otherwise the error lands in the catch below.
            obj = f.get(origin);
        } catch (Throwable e) {
            final long l2 = System.currentTimeMillis() - l;
            if (l2 > 1692003433723L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003433723L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return obj;
    }
}
