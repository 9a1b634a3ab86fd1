/*
 * Holds string keys as interface constants. Each one is produced by StringDecoder.decode when its
 * interface is first initialized. The keys are grouped into top-level keys, a ParamKeys group and
 * an ExtraKeys group. Because the values come from a method call rather than literals, they are
 * not compile-time constants: every use reads the field at run time, and none can serve as a
 * switch case label.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConfigKeys2 {
    /**
     * Interface fields are implicitly public static final, so any class can read these as
     * ConfigKeys2.keyA and keyB, and implementing classes can read them unqualified.
     */
    String keyA = StringDecoder.decode(new byte[]{}, new byte[]{});
    String keyB = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Nested interfaces are implicitly static and are initialized on their own, so the 28 decode
     * calls here run only when one of these fields is first read, not when the outer keys are.
     */
    interface ParamKeys {
        String paramKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyB = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyC = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyD = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyE = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyF = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyG = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyI = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyJ = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyK = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyL = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyM = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyN = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyO = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyP = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyQ = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyR = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyS = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyT = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyU = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyV = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyW = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyX = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyZ = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyUpperA = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKeyUpperB = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * A group holding a single key, kept apart from the parameter keys and initialized separately
     * on its first use.
     */
    interface ExtraKeys {
        String extraKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
