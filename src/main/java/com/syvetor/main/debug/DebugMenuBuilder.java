package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

class DebugMenuBuilder {
    private final com.telmeno.core.debug.check.b debugChecker;

    public DebugMenuBuilder(Activity activity) {
        debugChecker = com.telmeno.core.debug.check.b.d();
        debugChecker.a(activity);
    }

    void showDebugMenu() {
        DebugModelItem debugModelItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                for (com.telmeno.core.debug.check.g checkResult : debugChecker.f()) {
                    if (TextUtils.isEmpty(checkResult.a)) {
                        stringBuilder.append('\n').append(checkResult.c);
                    } else {
                        stringBuilder.append('\n').append(checkResult.a).append(StringDecoder.decode(new byte[]{},new byte[]{})).append(checkResult.c);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });
        DebugModelItem debugModelItem1 = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},new byte[]{});
            }

            @Override
            public String defaultValue() {
                return com.telmeno.core.standard.a.b();
            }
        });
        DebugModelItem debugModelItem2 = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                for (com.telmeno.core.debug.check.g checkResult : debugChecker.h()) {
                    if (checkResult.b != Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(checkResult.a)) {
                        stringBuilder.append('\n').append(checkResult.c);
                    } else {
                        stringBuilder.append('\n').append(checkResult.a).append(StringDecoder.decode(new byte[]{},new byte[]{})).append(checkResult.c);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });
        DebugModelItem debugModelItem3 = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                for (com.telmeno.core.debug.check.g checkResult : debugChecker.h()) {
                    if (checkResult.b == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(checkResult.a)) {
                        stringBuilder.append('\n').append(checkResult.c);
                    } else {
                        stringBuilder.append('\n').append(checkResult.a).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(checkResult.c);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });

        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(debugModelItem).appendItem(debugModelItem1).appendItem(debugModelItem2).appendItem(debugModelItem3);
        com.telmeno.core.debugtools.b.a(Utils.getApp()).a(debugModel).c();
    }

}
