/*
 * Builds and shows a debug-tools panel with four copyable text items: info results, build info
 * text, and the check results split into two groups by their code. The constructor initializes the
 * shared DebugChecker with the activity, and showDebugMenu reads its results. Each item's text is
 * produced in its defaultValue callback, so it reflects the checker's results whenever the tools
 * library asks for it. showDebugMenu puts the four items into one DebugModel, appends it to the
 * DebugTools instance and shows it.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

class DebugMenuBuilder {
    private final com.telmeno.core.debug.check.DebugChecker debugChecker;

    public DebugMenuBuilder(Activity activity) {
        // Singleton checker; init must run before any result list is read by the items below.
        debugChecker = com.telmeno.core.debug.check.DebugChecker.getInstance();
        debugChecker.init(activity);
    }

    void showDebugMenu() {
        DebugModelItem infoItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},new byte[]{});
            }

            @Override
            public String defaultValue() {
                // Puts each result on its own line, written as name, decoded separator and value,
                // or just the value when the name is empty. trim removes the leading newline:
                // results (a, 1) and ("", x) give "\na<sep>1\nx", which becomes "a<sep>1\nx".
                StringBuilder stringBuilder = new StringBuilder();
                for (com.telmeno.core.debug.check.CheckResult checkResult : debugChecker.getInfoResults()) {
                    if (TextUtils.isEmpty(checkResult.name)) {
                        stringBuilder.append('\n').append(checkResult.value);
                    } else {
                        stringBuilder.append('\n').append(checkResult.name).append(StringDecoder.decode(new byte[]{},new byte[]{})).append(checkResult.value);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });
        DebugModelItem buildInfoItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},new byte[]{});
            }

            @Override
            public String defaultValue() {
                // Text comes straight from BuildInfo, with no checker involved.
                return com.telmeno.core.standard.BuildInfo.getInfoText();
            }
        });
        DebugModelItem failedChecksItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                for (com.telmeno.core.debug.check.CheckResult checkResult : debugChecker.getCheckResults()) {
                    // Keeps only results whose code is Integer.MIN_VALUE. The next item takes the
                    // complement, so each check result appears in exactly one of the two.
                    if (checkResult.code != Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(checkResult.name)) {
                        stringBuilder.append('\n').append(checkResult.value);
                    } else {
                        stringBuilder.append('\n').append(checkResult.name).append(StringDecoder.decode(new byte[]{},new byte[]{})).append(checkResult.value);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });
        DebugModelItem passedChecksItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                for (com.telmeno.core.debug.check.CheckResult checkResult : debugChecker.getCheckResults()) {
                    // Skips the Integer.MIN_VALUE results already listed by the previous item.
                    if (checkResult.code == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(checkResult.name)) {
                        stringBuilder.append('\n').append(checkResult.value);
                    } else {
                        stringBuilder.append('\n').append(checkResult.name).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(checkResult.value);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });

        // The model takes a decoded title and the application context; items are appended in this
        // order.
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(infoItem).appendItem(buildInfoItem).appendItem(failedChecksItem).appendItem(passedChecksItem);
        // Appends the model to the DebugTools singleton for the application, then shows the panel.
        com.telmeno.core.debugtools.DebugTools.getInstance(Utils.getApp()).appendModel(debugModel).show();
    }

}
