/*
 * Checks that DebugChecker.init, given a running activity, collects a packageName fact equal to
 * the activity's package and marks each permission check FAILED exactly when that permission is
 * not granted. It also checks that BuildInfo's text carries the device model and SDK level as
 * NAME=value pairs. The checker comes from getInstance, so its lists hold whatever the last init
 * call collected.
 */
package com.telmeno.core.debug.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.telmeno.core.standard.BuildInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The check panel's sources: app facts, permission checks and the device build text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugCheckerTest {

    @Test
    public void initCollectsAppFactsAndPermissionChecks() {
        // setup() drives the activity through create, start and resume, so init gets an activity
        // that is fully started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugChecker checker = DebugChecker.getInstance();
        checker.init(activity);

        // The flag makes the test fail when no info entry is named packageName, not only when such
        // an entry has the wrong value.
        boolean hasPackage = false;
        for (CheckResult result : checker.getInfoResults()) {
            if ("packageName".equals(result.name)) {
                assertEquals(activity.getPackageName(), result.value);
                hasPackage = true;
            }
        }
        assertTrue(hasPackage);
        for (CheckResult result : checker.getCheckResults()) {
            // A check result's name is a permission string, and 0 is
            // PackageManager.PERMISSION_GRANTED, so a granted permission must give any code except
            // FAILED.
            boolean granted = activity.checkSelfPermission(result.name) == 0;
            assertEquals(granted, result.code != CheckResult.FAILED);
        }
    }

    @Test
    public void buildInfoTellsTheDeviceBuild() {
        String text = BuildInfo.getInfoText();
        assertTrue(text.contains("MODEL=" + Build.MODEL));
        assertTrue(text.contains("SDK_INT=" + Build.VERSION.SDK_INT));
    }
}
