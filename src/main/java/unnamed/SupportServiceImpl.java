package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syvetor.web.CommonDialogWebViewActivity;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;

/**
 * The app's support pages: a general dialog is the page of its parameter shown in the dialog web view; the withdraw
 * page lives in the main screen's game.
 */
public class SupportServiceImpl implements ISupportService {

    @Override
    public void LaunchGeneralDialog(Context context, int dialogType, String dialogParam, SceneAdPath scenePath) {
        Intent intent = new Intent(context, CommonDialogWebViewActivity.class);
        intent.putExtra(CommonDialogWebViewActivity.KEY_URL, dialogParam);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        Intent intent = new Intent(context, AdConfigManager.getParams().getActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
