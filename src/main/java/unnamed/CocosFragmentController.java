package unnamed;

import android.app.Activity;

/**
 * What the game bridge may ask of the fragment that shows the game.
 */
public interface CocosFragmentController {

    Activity getActivity();

    /** Whether the back key goes to the game instead of the screen. */
    void enableOnBackPressed(boolean enable);

    /** Whether the game hears of the screen's resume and pause. */
    void callbackWhenResumAndPause(boolean flag);
}
