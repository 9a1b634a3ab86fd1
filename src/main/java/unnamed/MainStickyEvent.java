package unnamed;

/**
 * A link for the main screen to open, kept until the main screen takes it.
 */
public class MainStickyEvent {

    private final String scheme;

    public MainStickyEvent(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme;
    }
}
