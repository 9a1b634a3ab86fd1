package unnamed;

import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/**
 * What the anti-addiction timers tell the login controller when a limit is reached.
 */
public interface AdListener2 {

    /** A tourist's trial time is over. */
    void onTouristTimeout();

    /** The play time is used up: shows the limit dialog and hands it back. */
    BaseAntiDialog showTouristLimitDialog();

    /** Quiet hours began. */
    void showWarningDialog();

    /** The day's long limit is reached. */
    void showDailyLimitDialog();

    /** The day's short limit is reached. */
    void showShortTimeLimitDialog();
}
