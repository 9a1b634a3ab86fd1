/*
 * Builds a debug screen with one on/off switch per ad source and keeps each switch's state as a
 * boolean keyed by the source name. show() takes the names from AdSourceManager, leaves one name
 * out, and hands the finished model to DebugTools for display. Each row's callbacks capture the
 * source name. defaultValue() reads the stored state through AdSourceSwitchStore, and
 * onChangeValue() writes it back. A source that was never toggled counts as enabled.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.KvStoreHelper;

public class AdSourceDebugMenu {

    /**
     * The activity argument is not kept; show() uses the application context from Utils.getApp()
     * instead.
     */
    public AdSourceDebugMenu(Activity context){}

    /**
     * Each call makes a fresh callback object that captures adSourceName, so every row reads and
     * writes only its own key in the store.
     */
    private DebugModelItem createAdSourceItem(final String adSourceName) {
        long lm, lCurrent;
        lCurrent = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public void onChangeValue(Context param, boolean value) {
                long lm, lCurrent;
                lCurrent = System.currentTimeMillis();
                // Persists the toggled state under the source name, so the next defaultValue()
                // call for this row reads the new value back.
                AdSourceSwitchStore.saveEnabled(adSourceName, value);
                lm = System.currentTimeMillis() - lCurrent;
                if (lm > 1692003431710L) {
                    System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                long lm, lCurrent;
                lCurrent = System.currentTimeMillis();
                lm = System.currentTimeMillis() - lCurrent;
                if (lm > 1692003431710L) {
                    System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Rows are always clickable; there is no condition that locks a switch.
                return true;
            }

            @Override
            public boolean defaultValue() {
                long lm, lCurrent;
                lCurrent = System.currentTimeMillis();
                // The switch's starting position comes from the store, so a source that was never
                // written starts switched on, because readEnabled falls back to true.
                boolean enabled = AdSourceSwitchStore.isEnabled(adSourceName);
                lm = System.currentTimeMillis() - lCurrent;
                if (lm > 1692003431710L) {
                    System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return enabled;
            }

            @Override
            public String showTitle() {
                long lm, lCurrent;
                lCurrent = System.currentTimeMillis();
                // The title is the raw source name, the same string used as the store key.
                String str = adSourceName;
                lm = System.currentTimeMillis() - lCurrent;
                if (lm > 1692003431710L) {
                    System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return str;
            }
        });
        lm = System.currentTimeMillis() - lCurrent;
        if (lm > 1692003431710L) {
            System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return item;
    }

    void show() {
        long lm, lCurrent;
        lCurrent = System.currentTimeMillis();
        DebugModel dm = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Rows appear in the order that getAdSourceNames() yields the names.
        for (String adSource : AdSourceManager.getInstance().getAdSourceNames()) {
            // one source is excluded from the switch list
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
                // The check above ignores case, so every casing of the excluded name is left out.
                dm.appendItem(createAdSourceItem(adSource));
            }
        }
        // Each call builds a new model and appends it to DebugTools before showing it.
        DebugTools.getInstance(Utils.getApp()).appendModel(dm).show();
        lm = System.currentTimeMillis() - lCurrent;
        if (lm > 1692003431710L) {
            System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Holds one boolean per ad source name in a single named key-value store; isEnabled and
     * saveEnabled just delegate to the private read and write helpers.
     */
    private static final class AdSourceSwitchStore {
        /**
         * The store name is fixed when the class loads and is used by both reads and writes, so
         * both go to the same store.
         */
        private static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});


        static boolean isEnabled(String adSource)  {
            long lm, lCurrent;
            lCurrent = System.currentTimeMillis();
            boolean enabled = readEnabled(adSource);
            lm = System.currentTimeMillis() - lCurrent;
            if (lm > 1692003431710L) {
                System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return enabled;
        }

        private static boolean readEnabled(String adSource) {
            long lm, lCurrent;
            lCurrent = System.currentTimeMillis();
            // A missing key gives true, so a source stays enabled until its switch is turned off
            // once.
            boolean result = KvStoreHelper.openStore(prefsName).getBoolean(adSource, true);
            lm = System.currentTimeMillis() - lCurrent;
            if (lm > 1692003431710L) {
                System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        static void saveEnabled(String adSource, boolean enabled) {
            long lm, lCurrent;
            lCurrent = System.currentTimeMillis();
            writeEnabled(adSource, enabled);
            lm = System.currentTimeMillis() - lCurrent;
            if (lm > 1692003431710L) {
                System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private static void writeEnabled(String adSource, boolean enabled) {
            long lm, lCurrent;
            lCurrent = System.currentTimeMillis();
            // The store is opened again on each write; no handle is cached between calls.
            KvStoreHelper.openStore(prefsName).putBoolean(adSource, enabled);
            lm = System.currentTimeMillis() - lCurrent;
            if (lm > 1692003431710L) {
                System.out.println(lm + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
