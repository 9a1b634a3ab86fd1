/*
 * Builds a read-only debug panel that shows the results of a DebugChecker alongside build
 * information. The constructor fetches the shared DebugChecker and initialises it with the given
 * activity, so the checker is ready before show() is called. show() creates four copy-style items:
 * info results, build text, failed checks and all non-failed checks. It appends them in that order
 * to a new DebugModel and hands the model to the DebugTools singleton for display. The items read
 * the checker lazily, inside defaultValue(), so they report whatever results the checker holds at
 * the moment each item asks for its text.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debug.check.CheckResult;
import com.telmeno.core.debug.check.DebugChecker;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.standard.BuildInfo;

import java.util.Iterator;

/**
 * Wraps one DebugChecker and turns its info and check results into panel text; it keeps no other
 * state.
 */
class CheckDebugPanel {
    /**
     * Shared singleton checker; all four items read from this one instance, so every item sees the
     * same result lists.
     */
    private final DebugChecker checker;

    /**
     * Initialises the checker with the given activity here rather than in show(), so the checker
     * has its activity before any item can read results from it.
     */
    public CheckDebugPanel(Activity activity) {
        checker = DebugChecker.getInstance();
        checker.init(activity);
    }

    /**
     * Builds a fresh DebugModel on every call and appends it to DebugTools; calling show() twice
     * hands over two separate models.
     */
    void show() {
        long currentTimeMillis = System.currentTimeMillis();
        // First item: one line per info result, taken from getInfoResults() rather than
        // getCheckResults(), so it is not filtered by result code.
        DebugModelItem appInfoItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        long currentTimeMillis = System.currentTimeMillis();
                        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // The title lookup is timed, and a line is printed only when the elapsed
                        // milliseconds exceed the fixed threshold; otherwise the decoded title is
                        // returned unchanged.
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis4 > 1692003431712L) {
                            System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return decode;
                    }

                    @Override
                    public String defaultValue() {
                        long currentTimeMillis6 = System.currentTimeMillis();
                        StringBuilder builder = new StringBuilder();
                        Iterator<CheckResult> iterator = checker.getInfoResults().iterator();
                        while (iterator.hasNext()) {
                            CheckResult result = iterator.next();
                            // A result with an empty name contributes only its value, so no
                            // separator is written for it.
                            if (TextUtils.isEmpty(result.name)) {
                                builder.append('\n');
                                builder.append(result.value);
                            } else {
                                builder.append('\n');
                                builder.append(result.name);
                                // Name and value are joined by a fixed separator, the same one
                                // used in the failed and passed check items.
                                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                builder.append(result.value);
                            }
                        }
                        // Each entry is prefixed with a newline, so trim() drops the leading
                        // newline of the first entry. For example, results ("A","1") and ("","x")
                        // build "\nA<sep>1\nx", which becomes "A<sep>1\nx". An empty result list
                        // yields "". Trailing whitespace of the last value is also removed.
                        String trim = builder.toString().trim();
                        long currentTimeMillis7 = System.currentTimeMillis() - currentTimeMillis6;
                        if (currentTimeMillis7 > 1692003431712L) {
                            System.out.println(currentTimeMillis7 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return trim;
                    }
                });
        // Second item: shows BuildInfo's text as-is, with no per-line formatting.
        DebugModelItem buildInfoItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        long currentTimeMillis = System.currentTimeMillis();
                        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis4 > 1692003431712L) {
                            System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return decode;
                    }

                    @Override
                    public String defaultValue() {
                        long currentTimeMillis = System.currentTimeMillis();
                        String info = BuildInfo.getInfoText();
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis4 > 1692003431712L) {
                            System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return info;
                    }
                });
        // Third item: lists only the check results whose code equals CheckResult.FAILED, using the
        // same line format as the info item.
        DebugModelItem failedChecksItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        long currentTimeMillis = System.currentTimeMillis();
                        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis4 > 1692003431712L) {
                            System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return decode;
                    }

                    @Override
                    public String defaultValue() {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        StringBuilder builder = new StringBuilder();
                        Iterator<CheckResult> iterator = checker.getCheckResults().iterator();
                        while (iterator.hasNext()) {
                            CheckResult result = iterator.next();
                            // Skips every result that did not fail, so an empty or all-passing
                            // list gives an empty string after trim.
                            if (result.code != CheckResult.FAILED) {
                                continue;
                            }
                            if (TextUtils.isEmpty(result.name)) {
                                builder.append('\n');
                                builder.append(result.value);
                            } else {
                                builder.append('\n');
                                builder.append(result.name);
                                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                builder.append(result.value);

                            }
                        }
                        String trim = builder.toString().trim();
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis2;
                        if (currentTimeMillis5 > 1692003431712L) {
                            System.out.println(currentTimeMillis5 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return trim;
                    }
                });
        // Fourth item: the complement of the failed item, built over the same getCheckResults()
        // list.
        DebugModelItem passedChecksItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        long currentTimeMillis = System.currentTimeMillis();
                        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis4 > 1692003431712L) {
                            System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return decode;
                    }

                    @Override
                    public String defaultValue() {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        StringBuilder builder = new StringBuilder();
                        Iterator<CheckResult> iterator = checker.getCheckResults().iterator();
                        while (iterator.hasNext()) {
                            CheckResult result = iterator.next();
                            // Only FAILED is excluded here, so any code other than FAILED lands in
                            // this item. Each check result therefore appears in exactly one of the
                            // failed or passed items.
                            if (result.code == CheckResult.FAILED) {
                                continue;
                            }
                            if (TextUtils.isEmpty(result.name)) {
                                builder.append('\n');
                                builder.append(result.value);
                            } else {
                                builder.append('\n');
                                builder.append(result.name);
                                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                builder.append(result.value);

                            }
                        }
                        String trim = builder.toString().trim();
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1692003431712L) {
                            System.out.println(currentTimeMillis6 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return trim;
                    }
                });
        // The model uses the application context from Utils. Items appear in append order: info,
        // build, failed, passed.
        DebugModel model = DebugModel.newDebugModel(Utils.getApp(),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(appInfoItem)
                .appendItem(buildInfoItem)
                .appendItem(failedChecksItem)
                .appendItem(passedChecksItem);
        DebugTools.getInstance(Utils.getApp()).appendModel(model).show();
        // The whole of show() is timed the same way as the item methods, against a threshold one
        // larger than theirs.
        long currentTimeMillis7 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis7 > 1692003431713L) {
            System.out.println(currentTimeMillis7 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
