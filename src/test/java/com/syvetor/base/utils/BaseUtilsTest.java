/*
 * Robolectric tests of the base utilities, run under a plain Application: byte compression, the
 * Glide setup, day arithmetic, locale date names, number checks and text file I/O. Each test
 * stands alone. Only the file test touches disk, inside a folder the rule makes fresh for it. The
 * package's DateUtils and the date subpackage's DateUtils are both used, the latter always by its
 * full name.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.syvetor.base.utils.date.DateStyle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import unnamed.DateFormatUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseUtilsTest {

    /**
     * JUnit makes this folder before each test and deletes it afterwards, so leftover files from
     * one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void byteCompressorRestoresWhatItCompressesAtBothLevels() {
        // The same short record repeated 200 times, with the level cycling 0..6, gives a
        // repetitive input that each level must shrink.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append("{\"level\":").append(i % 7).append(",\"name\":\"game\"}");
        }
        byte[] input = text.toString().getBytes(StandardCharsets.UTF_8);
        // Levels 1 and 3 are the accepted ones; the next test expects level 2 to throw.
        for (int level : new int[]{1, 3}) {
            byte[] packed = ByteCompressor.compress(input, level);
            assertTrue(packed.length < input.length);
            assertArrayEquals(input, ByteCompressor.decompress(packed));
            // An empty input must also survive the round trip at each level.
            assertArrayEquals(new byte[0], ByteCompressor.decompress(ByteCompressor.compress(new byte[0], level)));
        }
    }

    @Test(expected = RuntimeException.class)
    public void byteCompressorRefusesAnUnknownLevel() {
        ByteCompressor.compress(new byte[64], 2);
    }

    @Test
    public void glideIsSetUpByTheAppsModuleWithItsOkHttpLoader() {
        // Glide is built on first use, and a GlideUrl must then have an OkHttpUrlLoader among its
        // model loaders.
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        List<ModelLoader<GlideUrl, ?>> loaders = glide.getRegistry().getModelLoaders(new GlideUrl("http://localhost/icon.png"));
        assertTrue(loaders.stream().anyMatch(loader -> loader instanceof OkHttpUrlLoader));
    }

    @Test
    public void dayDifferencesCountWholeDays() {
        Date today = new Date();
        Date later = com.syvetor.base.utils.date.DateUtils.addDays(today, 56);
        assertEquals(56, DateUtils.daysBetween(today, later));
        String now = com.syvetor.base.utils.date.DateUtils.formatDate(today);
        String then = com.syvetor.base.utils.date.DateUtils.format(later, DateStyle.YYYY_MM_DD);
        // Argument order sets the sign: getDifference(later, today) gives 56, while
        // daysBetween(today, later) gives -56.
        assertEquals(56, com.syvetor.base.utils.date.DateUtils.getDifference(then, now));
        assertEquals(-56, com.syvetor.base.utils.date.DateUtils.daysBetween(now, then));
        // An empty date string yields -1 rather than a day count.
        assertEquals(-1, com.syvetor.base.utils.date.DateUtils.daysBetween("", now));
    }

    @Test
    public void minutesOfTheDayCountFromMidnight() {
        // The input is 3 whole days plus 150 minutes in milliseconds (268,200,000). The days drop
        // away, leaving "150".
        assertEquals("150", DateUtils.getMinutesOfDay((3 * 24 * 60 + 150) * 60_000L));
    }

    @Test
    public void datesAreFormattedInTheLocaleAsked() {
        Date march = new GregorianCalendar(2024, Calendar.MARCH, 15).getTime();
        assertEquals("March", DateFormatUtils.formatDate(march, "MMMM", Locale.US));
        assertEquals("März", DateFormatUtils.formatDate(march, "MMMM", Locale.GERMAN));
    }

    @Test
    public void numbersAreCheckedAndRounded() {
        assertTrue(NumberUtils.isNumeric("2024"));
        assertFalse(NumberUtils.isNumeric("20.24"));
        assertFalse(NumberUtils.isNumeric(null));
        // The delta of 0.0 demands that 2.34 becomes exactly 2.3.
        assertEquals(2.3, NumberUtils.roundToOneDecimal(2.34), 0.0);
        // 3 MiB with one decimal must begin "3.0"; the unit after it is not checked.
        assertTrue(NumberUtils.formatFileSize(3 * 1024 * 1024, 1).startsWith("3.0"));
        assertEquals(9, NumberUtils.maxOf(new int[]{4, 9, -1}));
        assertEquals("9999", TextFormatUtils.abbreviateCount("9999"));
        // A count that isn't a number abbreviates to an empty string.
        assertEquals("", TextFormatUtils.abbreviateCount("many"));
    }

    @Test
    public void textFilesAreWrittenReadAndDeleted() throws Exception {
        File dir = folder.newFolder("logs");
        // Folder "a" doesn't exist yet, so the first write must create it.
        String path = new File(dir, "a/b.txt").getPath();
        assertTrue(FileUtils.writeTextFile(path, "first", false));
        // The true flag appends, so the file then holds "firstsecond".
        assertTrue(FileUtils.writeTextFile(path, "second", true));
        assertEquals("firstsecond", FileUtils.readTextFile(path));
        // Appending an empty text reports false.
        assertFalse(FileUtils.writeTextFile(path, "", true));
        FileUtils.deleteFile(path);
        // After deletion, reading gives null rather than throwing.
        assertNull(FileUtils.readTextFile(path));
    }
}
