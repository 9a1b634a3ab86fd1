package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * A prompt offering an update ({@link #update}); {@link #onConfirm()} and {@link #onCancel()} tell the user's answer.
 */
public abstract class UpdateCreator {
    protected UpdateInfo update;

    public abstract Dialog create(Activity activity);

    public void onConfirm() {
    }

    public void onCancel() {
    }
}
