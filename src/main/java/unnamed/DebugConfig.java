package unnamed;

/**
 * The app's debug switch: on in debug builds and debug runs, off otherwise.
 */
public class DebugConfig {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        DebugConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
