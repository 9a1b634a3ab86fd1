package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.syvetor.business.utils.AppUtils2;

import java.io.File;

/**
 * The prompt shown once an APK is downloaded: {@link #onConfirm()} installs it, {@link #onCancel()} leaves it.
 */
public abstract class InstallCreator {
    File apkFile;

    /** Shows the prompt; a returned dialog is shown by the caller, null when the prompt is shown otherwise. */
    public abstract Dialog create(Activity activity);

    public void onConfirm() {
        AppUtils2.openFile(apkFile.getAbsolutePath(), AppUtils2.getApplication());
    }

    public void onCancel() {
    }
}
