package unnamed;

/**
 * An action for the game, sent by the main screen as a game event.
 */
public class MainActionEvent {

    private final String action;

    public MainActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
