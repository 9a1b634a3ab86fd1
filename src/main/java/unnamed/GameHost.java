package unnamed;

import com.syvetor.business.view.FeedAdContainerView;

/**
 * The screen that shows the game, as the game bridge sees it: the controller plus the ad container over the game and
 * the game's own thread.
 */
public interface GameHost extends CocosFragmentController {

    FeedAdContainerView getAdContainer();

    /** Runs the task on the game's thread. */
    void postToGame(Runnable runnable);
}
