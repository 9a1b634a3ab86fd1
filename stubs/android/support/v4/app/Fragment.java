package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment type: only its name is needed, because the ARouter annotation
 * processor (arouter-compiler 1.5.2) looks the type up when it reads @Route; the app uses androidx and never this class.
 */
public class Fragment {
}
