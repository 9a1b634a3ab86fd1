/*
 * Opens the debug tools after a runtime permission check. show() either requests the permission
 * through PermissionUtils or, when the decoded permission name is empty, calls the grant callback
 * at once. On grant, it builds the device-info page from DebugPanelBuilder and a settings page
 * from DebugPanelBuilder2. It then appends six models to the DebugTools instance and shows it;
 * four of them are entries whose action opens a separate panel. On denial it only shows a toast,
 * and the rationale hook always asks for the permission again.
 */
package com.telmeno.core.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.syvetor.base.utils.ToastUtils2;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.Collections;
import java.util.List;

/**
 * The activity given here is used by every page and panel opened from the callback.
 */
public class DebugPermissionHelper {

  private final Activity activity;
  /**
   * Null until a grant has been handled; each grant replaces it with the instance returned by the
   * appendModel chain.
   */
  private DebugTools debugPanel;

  public DebugPermissionHelper(Activity activity) {
    this.activity = activity;
  }

  /**
   * The grant and denial paths run from the callback, so the work after request() does not wait
   * for the user's answer.
   */
  public void show() {
    long startTime = System.currentTimeMillis();
    PermissionUtils.FullCallback callback =
            new PermissionUtils.FullCallback() {
              @Override
              public void onGranted(List<String> granted) {
                long startTime = System.currentTimeMillis();
                DebugModel deviceInfoModel = DebugPanelBuilder.buildDebugModel(activity);
                // The fully qualified name is the same DebugModel type as the import; both pages
                // are rebuilt on every grant, so they reflect the device at that moment.
                com.telmeno.core.debugtools.model.DebugModel settingsModel = DebugPanelBuilder2.buildDebugModel(activity);
                // Models are appended in this order: log entry, device info, settings, ad test,
                // check, ad source.
                debugPanel = DebugTools.getInstance(AdConfigManager.getContext())
                    .appendModel(
                        DebugModel.newDebugModel(
                            activity,
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            () -> {
                              openLogMenu();
                            }))
                    .appendModel(deviceInfoModel)
                    .appendModel(settingsModel)
                    .appendModel(
                        DebugModel.newDebugModel(
                            activity,
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            () -> {
                              openAdTestPanel();
                            }))
                    .appendModel(
                        DebugModel.newDebugModel(
                            activity,
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            () -> {
                              openCheckPanel();
                            }))
                    .appendModel(
                        DebugModel.newDebugModel(
                            activity,
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            () -> {
                              openAdSourceMenu();
                            }));
                debugPanel.show();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431713L) {
                  System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
              }

              // Each open method creates a new panel for its call, so opening an entry twice makes
              // two separate instances.
              private void openLogMenu() {
                long startTime = System.currentTimeMillis();
                DebugLogMenu logView = new DebugLogMenu(activity);
                logView.show();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431713L) {
                  System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
              }

              private void openAdTestPanel() {
                long startTime = System.currentTimeMillis();
                DebugPanel adTestPanel = new DebugPanel(activity);
                adTestPanel.show();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431713L) {
                  System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
              }

              private void openCheckPanel() {
                long startTime = System.currentTimeMillis();
                // This local variable shadows the debugPanel field, so the field still points at
                // the DebugTools instance.
                CheckDebugPanel debugPanel = new CheckDebugPanel(activity);
                debugPanel.show();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431713L) {
                  System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
              }

              private void openAdSourceMenu() {
                long startTime = System.currentTimeMillis();
                AdSourceDebugMenu debugPanel = new AdSourceDebugMenu(activity);
                debugPanel.show();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431713L) {
                  System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
              }

              @Override
              public void onDenied(List<String> deniedForever, List<String> denied) {
                long startTime = System.currentTimeMillis();
                ToastUtils2.show(
                    activity,
                    StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431713L) {
                  System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
              }
            };
    String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
    if (permission.isEmpty()) {
      // the permission's name is hidden (reads as ""): there is nothing to ask for
      callback.onGranted(Collections.emptyList());
      return;
    }
    // Rationale, callback and theme are set before request() starts the flow; the theme hook makes
    // the permission screen full screen.
    PermissionUtils.permission(permission)
        .rationale(
            (activity, shouldRequest) -> {
              retryPermission(activity, shouldRequest);
            })
        .callback(callback)
        .theme(ScreenUtils::setFullScreen)
        .request();
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1692003431713L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * The activity argument is unused; again(true) tells PermissionUtils to continue with the
   * request instead of cancelling it.
   */
  private static void retryPermission(
      UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
    long startTime = System.currentTimeMillis();
    shouldRequest.again(true);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1692003431713L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }
}
