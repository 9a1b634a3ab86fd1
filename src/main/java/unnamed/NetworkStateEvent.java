package unnamed;

/**
 * The network came up (state 0) or went away (state 1), as NetWorkChangeBroadcastReceiver posts it.
 */
public class NetworkStateEvent {

    private final int state;

    public NetworkStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
