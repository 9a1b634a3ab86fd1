/*
 * Checks AppLogger's two gates, the debug switch and the enabled LogConfigE groups in
 * LogConfigManager, by reading the messages ShadowLog captured. It also checks that a message
 * longer than AppLogger's limit reaches the log file intact, and that the crash-report Logger
 * obeys its level filter. Both AppLogger switches are static state shared across tests, so
 * tearDown puts them back after each one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.crashreport.Logger;
import com.telmeno.core.base.common.constants.PathConstants;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Logging: the core's logger writes only in debug runs and leaves out the log groups switched off in the log
 * config; the crash-report Logger writes only at the level its filter set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggingTest {

    /**
     * Restores debug off and every log group on, so a test that narrows them cannot affect the
     * next one.
     */
    @After
    public void tearDown() {
        AppLogger.setDebugEnabled(false);
        LogConfigManager.getInstance().setEnabledLogs(LogConfigE.values());
    }

    @Test
    public void switchedOffGroupsAreNotLogged() {
        AppLogger.setDebugEnabled(true);
        // Only USER_TAG stays enabled, so AD_LOAD lines must be dropped.
        LogConfigManager.getInstance().setEnabledLogs(new LogConfigE[]{LogConfigE.USER_TAG});
        // Clears earlier output so only this test's lines are checked.
        ShadowLog.clear();

        AppLogger.debug(LogConfigE.USER_TAG.getValue(), "user line");
        AppLogger.info(LogConfigE.AD_LOAD.getValue(), "ad load line");
        // A tag that is no LogConfigE value is still logged while debug is on.
        AppLogger.warn("SomeOtherTag", "other line");

        List<String> lines = messages();
        assertTrue(lines.toString(), lines.contains("user line"));
        assertFalse(lines.toString(), lines.contains("ad load line"));
        assertTrue(lines.toString(), lines.contains("other line"));
    }

    @Test
    public void nothingIsLoggedOutsideDebugRuns() {
        AppLogger.setDebugEnabled(false);
        ShadowLog.clear();

        // Even error level is dropped when debug is off.
        AppLogger.error(LogConfigE.USER_TAG.getValue(), "user line");

        assertFalse(messages().contains("user line"));
    }

    @Test
    public void aLongMessageReachesTheLogFileWhole() throws Exception {
        AppLogger.setDebugEnabled(true);
        File logFile = new File(PathConstants.LOG_FILE_PATH);
        // Removes any older file so the contains check can only match this run's write.
        logFile.delete();
        // MAX_LOG_LENGTH copies of 'x' plus "end", three characters past the limit; the check
        // below needs the whole string in one piece.
        String message = new String(new char[AppLogger.MAX_LOG_LENGTH]).replace('\0', 'x') + "end";

        AppLogger.infoWithFile("SomeOtherTag", message, true);

        assertTrue(new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8).contains(message));
    }

    @Test
    public void crashLoggerWritesOnlyAtItsLevel() {
        ShadowLog.clear();

        // the level's name is hidden: it reads as the first one the filter knows, the assert level
        Logger.error("api", "error line");
        // A level the filter does not pass returns -1 instead of a written length.
        assertEquals(-1, Logger.println(Logger.WARN, "api", "warn line"));
        Logger.println(Logger.ASSERT, "api", "assert line");

        List<String> lines = messages();
        assertFalse(lines.contains("error line"));
        assertFalse(lines.contains("warn line"));
        assertTrue(lines.contains("assert line"));
    }

    /**
     * Collects only the message texts of every captured log item, dropping tags and levels.
     */
    private static List<String> messages() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.msg);
        }
        return lines;
    }
}
