/*
 * Tracks which log categories are enabled by keeping their enum names as a string set in
 * preferences through SPUtils, and offers a debug screen with one switch per category.
 * getEnabledLogs() reads that set, seeds three default tags when none is stored, and maps the
 * names back to LogConfigE constants. Each switch edits a stored string set, commits it, and
 * pushes the recomputed array from getEnabledLogs() into LogConfigManager. A switch's starting
 * position is read from LogConfigManager, not from the stored set.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogConfigManager;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DebugLogMenu {
    /**
     * Name of the preference file that holds the enabled tag names.
     */
    private static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key under which the enabled tag names are stored as a string set.
     */
    private static final String logTagsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Example: a stored set {"AD_LOAD", "GONE_TAG"} yields [AD_LOAD], because "GONE_TAG" fails
     * valueOf and is skipped. The order of the result follows HashSet iteration, not enum order.
     */
    public static LogConfigE[] getEnabledLogs() {
        long lm, lCurrent;
        lCurrent = System.currentTimeMillis();
        SPUtils sp = SPUtils.getInstance(prefsName);
        Set<String> enabled = sp.getStringSet(logTagsKey, null);
        if (enabled == null) {
            // first run: enable a default set of log tags and persist it
            enabled = new HashSet<>();
            enabled.add(LogConfigE.USER_TAG.name());
            enabled.add(LogConfigE.AD_LOAD.name());
            enabled.add(LogConfigE.AD_SOURCE.name());
            // The true flag makes SPUtils commit synchronously, so the defaults are written before
            // this method returns.
            SPUtils.getInstance(prefsName).put(logTagsKey, enabled, true);
        }
        List<LogConfigE> enableLogs = new ArrayList<LogConfigE>();
        for (String s : enabled) {
            LogConfigE logConfigE = null;
            try {
                // valueOf throws IllegalArgumentException for a name with no matching constant;
                // the empty catch leaves logConfigE null, so only that name is dropped and the
                // rest are still read.
                logConfigE = LogConfigE.valueOf(s);
            } catch (IllegalArgumentException e) {
            }
            if (logConfigE != null) {
                enableLogs.add(logConfigE);
            }
        }
        // Passing a zero-length array makes toArray allocate one sized to the list; if no names
        // survive, the result is empty, not null.
        LogConfigE[] logConfigArray = enableLogs.toArray(new LogConfigE[0]);
        lm = System.currentTimeMillis() - lCurrent;
        if (lm > 1692003431710L) {
            System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return logConfigArray;
    }

    /**
     * The activity argument is not kept; show() uses Utils.getApp().
     */
    public DebugLogMenu(Activity context) {

    }

    /**
     * Builds one switch row for a single category; every callback captures logConfigE.
     */
    private DebugModelItem createLogSwitchItem(LogConfigE logConfigE)  {
        long lm, lCurrent;
        lCurrent = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public void onChangeValue(Context param, boolean value) {
                long lm, lCurrent;
                lCurrent = System.currentTimeMillis();
                Set<String> stored = SPUtils.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                // A missing set starts empty here, unlike getEnabledLogs(), which seeds defaults
                // in that case.
                if (stored == null) {
                    stored = new HashSet<>();
                }
                // Edits a copy, because Android's SharedPreferences contract forbids changing the
                // set that getStringSet returns.
                HashSet<String> enabled = new HashSet<>(stored);
                // Because it is a set, adding a name that is already present or removing an absent
                // one changes nothing.
                if (value) {
                    enabled.add(logConfigE.name());
                } else {
                    enabled.remove(logConfigE.name());
                }
                // Commits synchronously before the next line reads the stored tags back.
                SPUtils.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled, true);
                // Replaces the manager's whole enabled list with the recomputed array, not just
                // this one category.
                LogConfigManager.getInstance().setEnabledLogs(getEnabledLogs());
                lm = System.currentTimeMillis() - lCurrent;
                if (lm > 1692003431709L) {
                    System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                long lm, lCurrent;
                lCurrent = System.currentTimeMillis();
                lm = System.currentTimeMillis() - lCurrent;
                if (lm > 1692003431709L) {
                    System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public boolean defaultValue() {
                long lm, lCurrent;
                lCurrent = System.currentTimeMillis();
                // The row starts in the state LogConfigManager reports for this category's value.
                boolean ret = !LogConfigManager.getInstance().isLogDisabled(logConfigE.getValue());
                lm = System.currentTimeMillis() - lCurrent;
                if (lm > 1692003431709L) {
                    System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }

            @Override
            public String showTitle() {
                long lm, lCurrent;
                lCurrent = System.currentTimeMillis();
                // The title has two lines: the constant name, then its description.
                String ret = logConfigE.name() + "\n" + logConfigE.getDesc();
                lm = System.currentTimeMillis() - lCurrent;
                if (lm > 1692003431709L) {
                    System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
        });
        lm = System.currentTimeMillis() - lCurrent;
        if (lm > 1692003431710L) {
            System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return item;
    }

    void show()  {
        long lm, lCurrent;
        lCurrent = System.currentTimeMillis();
        // Fifteen categories get rows, in this fixed order. A LogConfigE constant not named here
        // has no switch, but it is still returned by getEnabledLogs() if its name is stored.
        DebugModel dbgModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT))
                .appendItem(createLogSwitchItem(LogConfigE.AD_CACHE_NOTIFY))
                .appendItem(createLogSwitchItem(LogConfigE.AD_CACHE_POOL));
        // Hands the built model to DebugTools, which displays it.
        DebugTools.getInstance(Utils.getApp()).appendModel(dbgModel).show();
        lm = System.currentTimeMillis() - lCurrent;
        if (lm > 1692003431710L) {
            System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
