package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.business.net.NetTestSupport;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Host set-up shared by the download tests.
 */
public final class DownloadTestSupport {
    private DownloadTestSupport() {
    }

    /** Lets AppUtils2.getApplication() answer the test's application, with the app's host, as the app's start does. */
    public static void bridgeApplication() {
        NetTestSupport.handOverApp();
    }

    /**
     * FileProvider keeps each authority's folders in a static cache; Robolectric gives every test new folders, so
     * folders cached by an earlier test would not hold this test's files. Forgets them.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the download");
            }
            Thread.sleep(10);
        }
    }
}
