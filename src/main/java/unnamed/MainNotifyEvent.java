package unnamed;

/**
 * A message for the game, sent by the main screen.
 */
public class MainNotifyEvent {

    private final String message;

    public MainNotifyEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
