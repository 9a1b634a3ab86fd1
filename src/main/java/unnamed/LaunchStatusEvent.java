package unnamed;

import wendu.dsbridge.CompletionHandler;

/**
 * The game asks how the launch went; whoever knows answers through the game's handler.
 */
public class LaunchStatusEvent {

    private final CompletionHandler handler;

    public LaunchStatusEvent(CompletionHandler handler) {
        this.handler = handler;
    }

    public CompletionHandler getHandler() {
        return handler;
    }
}
