/*
 * Exercises the main module's IMainService, fetched from RouterServiceManager after the server and
 * the main screen are started. The server calls share one error holder: each call waits for its
 * error callback, and the holder is reset to null before the next call. The calls that take no
 * listener are checked by counting the requests the server received. The other tests drive the
 * no-network dialog, the password gate opened by a long click on the game container, and the state
 * the service reports.
 */
package unnamed;

import static com.syvetor.main.GameTestSupport.await;
import static com.syvetor.main.GameTestSupport.idle;
import static com.syvetor.main.GameTestSupport.closeMainScreen;
import static com.syvetor.main.GameTestSupport.startMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.main.MainActivity;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.DebugToolsPanel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import standin.ServerStandIn;

/**
 * The main module's service as other parts reach it through the router: each server call goes through
 * NetApiClient to the app's host (the server stand-in), the no-network dialog, and the password gate to the debug panel.
 * <p>
 * The server client reads a reply's status under hidden keys, so no reply passes as a success: the calls end in their
 * error paths, after the request reached the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceImplTest {

    private ServerStandIn server;
    private MainActivity activity;
    private IMainService service;
    /**
     * Last error delivered by a server call; null means none has arrived since the last reset.
     */
    private final AtomicReference<VolleyError> error = new AtomicReference<>();
    /**
     * Success is not expected, so this listener does nothing.
     */
    private final Response.Listener<JSONObject> listener = r -> { };
    private final Response.ErrorListener errorListener = error::set;

    @Before
    public void setUp() throws Exception {
        server = NetTestSupport.startServer();
        activity = startMainScreen().get();
        service = RouterServiceManager.getInstance().getMainService();
    }

    @After
    public void tearDown() {
        closeMainScreen();
        server.stop();
    }

    /**
     * Waits until at least count requests have been recorded.
     */
    private void awaitRequests(int count) {
        await(() -> server.getRequests().size() >= count);
    }

    @Test
    public void serverCallsReachTheServer() throws Exception {
        service.requestConfig(listener, errorListener);
        await(() -> error.get() != null);

        // Reset, so the next wait sees only the next call's error.
        error.set(null);
        service.requestData("page", listener, errorListener);
        await(() -> error.get() != null);

        error.set(null);
        service.authAlipay(new AlipayAuthBean("code", "user"), listener, errorListener);
        await(() -> error.get() != null);

        error.set(null);
        service.sendRequest(new LoginResult(), listener, errorListener);
        await(() -> error.get() != null);

        // Baseline taken after the four listener calls, so only the next four calls are counted.
        int before = server.getRequests().size();
        service.sendReport(new LoginResult());
        service.recordAction(2);
        service.refresh();
        service.autoLogin();
        // Each of the four calls adds at least one request.
        awaitRequests(before + 4);
        // Every request recorded during the test was a POST with a non-empty body.
        assertTrue(server.getRequests().stream().allMatch(r -> r.method.equals("POST") && r.body.length > 0));
    }

    @Test
    public void vipGiftFetchEndsInItsFailureAnswer() {
        AtomicReference<String> failure = new AtomicReference<>();
        service.showDialog(new DialogInfo() {
            @Override
            public void onSuccess(VipGiftInfo vipGiftInfo) {
            }

            @Override
            public void onFailure(String message) {
                // String.valueOf turns a null message into "null", so even then the wait ends.
                failure.set(String.valueOf(message));
            }
        });
        await(() -> failure.get() != null);
        // The failure came after at least one request reached the server.
        assertTrue(server.getRequests().size() >= 1);
    }

    @Test
    public void noNetworkDialogRetries() {
        AtomicReference<Boolean> retried = new AtomicReference<>(false);
        // Registering shows an AlertDialog whose positive button runs the retry callback.
        service.registerCallback(activity, () -> retried.set(true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(retried.get());
    }

    private AlertDialog openPasswordGate() {
        // A long click on the game container opens the password dialog.
        activity.findViewById(R.id.main_game_container).performLongClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void enter(AlertDialog dialog, String password) {
        EditText input = findInput(dialog.getWindow().getDecorView());
        input.setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first EditText in the view tree, or null if there is
     * none.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findInput(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void wrongPasswordKeepsTheDebugPanelShut() {
        enter(openPasswordGate(), "not the password");
        // A wrong password starts no activity and shows the wrong-password toast instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.main_password_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appsPasswordOpensTheDebugPanel() {
        // the password is one of the app's hidden strings: what StringDecoder gives for it
        enter(openPasswordGate(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The right password starts DebugToolsPanel.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DebugToolsPanel.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void mainScreenStateForOtherParts() {
        // With the main screen up, the service reports a login, reports itself available and
        // creates a banner for the activity.
        assertTrue(service.isLoggedIn());
        assertTrue(service.isAvailable());
        assertNotNull(service.createBanner(activity));
    }
}
