/*
 * Builds a ProgressDialog from the core widget library that the user cannot cancel, and returns it
 * unshown so the caller decides when to show and dismiss it.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.widget.ProgressDialog;

public class ProgressDialogHelper {

    /**
     * 创建一个不可取消的进度对话框
     */
    public static android.app.AlertDialog createProgressDialog(Context context) {
        final long l = System.currentTimeMillis();
        android.app.AlertDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431926L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return dialog;
    }
}
