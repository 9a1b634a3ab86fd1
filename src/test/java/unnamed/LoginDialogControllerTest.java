/*
 * Runs the core support service's login and registration dialogs under Robolectric against a local
 * server. setUp must call LoginTestHost.freshStart first: it clears AppSupportManager's instance,
 * and startSupport then configures the new one. Each test queues a server reply and calls tryLogin
 * with a RecordingRequest. It then types into the dialogs and clicks them through helpers that
 * idle the main looper. Results are read from the dialog's message view, the callbacks the request
 * recorded, and the requests the server saw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.R;
import com.telmeno.core.support.api.AppSupportManager;
import com.telmeno.core.support.api.LoginRequest;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ServerStandIn;

/**
 * The account login dialog and the registration with real name and ID card, as the core's support
 * service shows them for a login the game asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDialogControllerTest {

    private ServerStandIn server;
    /**
     * JUnit builds a new test instance per test, so every test starts with an empty recorder.
     */
    private final RecordingRequest request = new RecordingRequest();

    @Before
    public void setUp() throws Exception {
        LoginTestHost.freshStart();
        server = LoginTestHost.startServer();
        LoginTestHost.startSupport();
        LoginTestHost.showActivity();
    }

    @After
    public void tearDown() {
        // server stays null if setUp failed before starting it.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void accountLoginRefusesMissingInputThenStoresTheLogin() {
        // Reply fields: token, deviceId, the adult flag and a juvenile hour limit of 1.5.
        server.reply("", 200, "{\"token\":\"tok-1\",\"deviceId\":\"dev-1\",\"isAdult\":true,"
                + "\"juvenilesPlayGameMaxHour\":1.5}");
        // With no stored account, tryLogin returns false and shows the login dialog instead of
        // logging in.
        assertFalse(AppSupportManager.getInstance().tryLogin(request));
        Dialog login = shownDialog();

        click(login, R.id.support_login);
        // Clicking login before the agreement box is ticked shows the agree-first message.
        assertEquals(text(R.string.support_agree_first), message(login));
        ((CheckBox) login.findViewById(R.id.support_agree)).setChecked(true);
        type(login, R.id.support_account, "player-1");
        click(login, R.id.support_login);
        // An account without a password is refused with the empty-input message.
        assertEquals(text(R.string.support_login_empty), message(login));
        // Neither refused click reached the server.
        assertTrue(NetTestSupport.requests(server).isEmpty());

        type(login, R.id.support_password, "secret");
        click(login, R.id.support_login);
        // The login goes over the network, so the test waits for the success callback instead of
        // idling once.
        LoginTestHost.await(() -> request.success != null);

        assertEquals("tok-1", request.success.getToken());
        // The first request the server saw is a POST.
        assertEquals("POST", NetTestSupport.requests(server).get(0).method);
        // Success closes the dialog.
        assertFalse(login.isShowing());
        // the adult flag is what the login store reads back (its hidden keys are one key at run time)
        assertTrue(AppConfig.getInstance().isReady());
    }

    @Test
    public void aStoredAccountLogsInAndTellsTheGame() {
        // A stored account value lets tryLogin go on without a dialog.
        LoginTestHost.loginStore().putString(LoginTestHost.loginStoreKey(), "player-1");
        server.reply("", 200, "{\"token\":\"tok-2\",\"isAdult\":true}");
        // With the stored account, tryLogin returns true.
        assertTrue(AppSupportManager.getInstance().tryLogin(request));
        LoginTestHost.await(() -> request.success != null);

        assertEquals("tok-2", request.success.getToken());
    }

    @Test
    public void wrongPasswordReplyShowsTheFailureAndStoresNothing() {
        // Status 401 with an error message.
        server.reply("", 401, "{\"msg\":\"wrong password\"}");
        AppSupportManager.getInstance().tryLogin(request);
        Dialog login = shownDialog();
        type(login, R.id.support_account, "player-1");
        type(login, R.id.support_password, "wrong");
        ((CheckBox) login.findViewById(R.id.support_agree)).setChecked(true);
        click(login, R.id.support_login);
        // Waits for the failure callback.
        LoginTestHost.await(() -> !request.failures.isEmpty());

        assertNull(request.success);
        // The dialog stays open and shows the failure message.
        assertTrue(login.isShowing());
        assertEquals(text(R.string.support_login_failed), message(login));
        // Nothing was stored, so the login store is not ready.
        assertFalse(AppConfig.getInstance().isReady());
    }

    @Test
    public void registrationWithRealNameAndIdCardGoesBackToTheLogin() {
        // An empty JSON object is enough for the registration reply here.
        server.reply("", 200, "{}");
        AppSupportManager.getInstance().tryLogin(request);
        // The register button on the login dialog opens a second dialog, which becomes the latest
        // one.
        click(shownDialog(), R.id.support_register);
        Dialog register = shownDialog();
        fillRegistration(register, "secret1", "secret1");
        click(register, R.id.support_submit);
        LoginTestHost.await(() -> request.verified);

        // Only the registration request was sent; no login request went out.
        assertEquals(1, NetTestSupport.requests(server).size());
        assertFalse(register.isShowing());
        Dialog again = shownDialog();
        // The dialog shown after registration is the login form again, recognised by its login
        // button.
        assertNotNull(again.findViewById(R.id.support_login));
    }

    @Test
    public void registrationThatTheServerRefusesStaysOnTheForm() {
        // the ID card's own check rests on hidden rules and messages: the server is what refuses the card here
        server.reply("", 400, "{\"msg\":\"invalid id card\"}");
        // Status 400 with a refusal message.
        AppSupportManager.getInstance().tryLogin(request);
        click(shownDialog(), R.id.support_register);
        Dialog register = shownDialog();
        fillRegistration(register, "secret1", "secret1");
        click(register, R.id.support_submit);
        // No callback fires on this refusal, so the wait polls for the form's message to become
        // visible.
        LoginTestHost.await(() -> message(register) != null);

        assertFalse(request.verified);
        assertTrue(register.isShowing());
        assertEquals(text(R.string.support_verify_failed), message(register));
    }

    @Test
    public void registrationWithPasswordsThatDifferIsRefusedBeforeTheRequest() {
        AppSupportManager.getInstance().tryLogin(request);
        click(shownDialog(), R.id.support_register);
        Dialog register = shownDialog();
        // The confirmation differs from the password.
        fillRegistration(register, "secret1", "secret2");
        click(register, R.id.support_submit);
        // A single idle is enough here, since no request is expected to run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text(R.string.support_real_name_incomplete), message(register));
        // The mismatch is caught on the form, and the server sees no request.
        assertTrue(NetTestSupport.requests(server).isEmpty());
    }

    /**
     * Fills all five fields and ticks the agreement box, so only the passwords vary between tests.
     */
    private static void fillRegistration(Dialog register, String password, String confirm) {
        type(register, R.id.support_name, "Li Lei");
        type(register, R.id.support_id_card, "11010519491231002X");
        type(register, R.id.support_phone, "13800000000");
        type(register, R.id.support_password, password);
        type(register, R.id.support_confirm_password, confirm);
        ((CheckBox) register.findViewById(R.id.support_agree)).setChecked(true);
    }

    /**
     * Idles first so a dialog whose showing was posted to the main looper is already up, then
     * requires it to be showing.
     */
    private static Dialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Idles after the click so work posted by the click handler runs before the test checks
     * anything.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Dialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    /**
     * Returns null while the message view is hidden, which lets a wait treat a visible message as
     * the outcome.
     */
    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(R.id.support_message);
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    private static String text(int res) {
        return LoginTestHost.app().getString(res);
    }

    /** The game's side of a login. */
    private static final class RecordingRequest implements LoginRequest {
        /**
         * Stays null until a login succeeds.
         */
        GameAccountLoginResponse success;
        /**
         * Holds one entry for each failed login.
         */
        final List<String> failures = new ArrayList<>();
        /**
         * Set once real-name registration reports success.
         */
        boolean verified;

        @Override
        public void onLoginSuccess(GameAccountLoginResponse response) {
            success = response;
        }

        @Override
        public void onLoginFailed(String message) {
            failures.add(message);
        }

        @Override
        public void onRealNameVerified() {
            verified = true;
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onDialogAction() {
        }

        @Override
        public void onDialogClosed() {
        }
    }
}
