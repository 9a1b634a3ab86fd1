/*
 * Checks that BaseDialog, built on a bare Activity with the game loading layout, has its content
 * view before show, becomes the latest shown dialog, and reports stopped after dismiss; and that
 * the dialog from ProgressDialogHelper is not cancellable and stays up on back.
 */
package com.syvetor.business.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.syvetor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProgressDialogHelper;

/** The base dialog shows its layout in the app's dialog style and dismisses; the progress dialog holds. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void itShowsItsLayoutAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = new BaseDialog(activity, R.layout.game_loading_progress_bar);
        // The view is found before show, so the layout is inflated when the dialog is built.
        assertNotNull(dialog.getContentView().findViewById(R.id.loading_tv));

        dialog.show();
        // Runs the work show queued before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNotNull(dialog.findViewById(R.id.progress_content_v));

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        assertTrue(dialog.isStopped());
    }

    @Test
    public void theProgressDialogCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = ProgressDialogHelper.createProgressDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // A back press on a non-cancellable dialog leaves it showing; it is dismissed by hand at
        // the end so it is not left open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }
}
