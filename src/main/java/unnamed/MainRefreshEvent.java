package unnamed;

/**
 * Asks the main screen to reload the game.
 */
public class MainRefreshEvent {
}
