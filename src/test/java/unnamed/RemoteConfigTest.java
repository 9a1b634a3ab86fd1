package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ServerStandIn;

/**
 * The remote config the launch asks for (ConfigManager.refreshConfig through AdRequestClient), whose ad-slot
 * config RemoteConfigParser reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {

    /*
     * The reply's wrapper key is one of the app's hidden strings, empty at run time: the config stands under "".
     * The slot values are encrypted for the app's private key, also hidden: none of them can be read here.
     */
    private static final String CONFIG_REPLY = "{\"\":{\"adSlotConfig\":{\"slot-1\":\"c2xvdCBzb3VyY2Vz\"}}}";

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = NetTestSupport.app();
        NetTestSupport.ensureAppBridge();
        server = NetTestSupport.startServer();
        AdConfigManager.preInit(app, AdCoreParams.builder().productId(7).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refreshAsksTheServerForTheProductsConfig() {
        server.reply("", 200, CONFIG_REPLY);

        ConfigManager.getInstance().refreshConfig();
        NetTestSupport.await(() -> !NetTestSupport.requests(server).isEmpty());

        ServerStandIn.Request request = NetTestSupport.requests(server).get(0);
        assertEquals("GET", request.method);
        assertTrue(request.path.contains("7"));
    }
}
