/*
 * Provides an interactive debug panel for trying ad placements by hand. The constructor builds
 * three editable items and one copy item. Submitting a value in the splash item starts
 * SplashTestActivity, and in the feed item starts FeedTestDialogActivity. Submitting in the ad
 * item creates and loads an AdWorker for that position. The ad item's listener shows the ad on the
 * top activity once it loads and tells the copy item to refresh. The copy item then displays
 * getAdInfo() of the most recently created AdWorker. The adWorker field is the state shared
 * between the ad item's callbacks and the copy item, and show() hands all four items to DebugTools
 * in one model.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AdLogListener;
import unnamed.AppLogger;

/**
 * Holds the panel items plus the activity and the latest AdWorker used by their callbacks.
 */
class DebugPanel {
    private DebugModelItem splashItem;
    private DebugModelItem adItem;
    private DebugModelItem feedItem;
    /**
     * Final and assigned last in the constructor. The ad listener only reaches it from load
     * callbacks, which can only run after onChangeValue, so by then it has been set.
     */
    private final DebugModelItemCopyFac.DebugModelItemCopy copyItem;
    /**
     * Used as the context for toasts and for starting the feed test screen.
     */
    private Activity activity;
    /**
     * Replaced on each ad submission. It stays null until the first one, which is what copyItem's
     * defaultValue checks.
     */
    private AdWorker adWorker;

     /**
      * Only builds the items; nothing is shown or loaded until show() is called and a value is
      * submitted.
      */
     DebugPanel(Activity activity) {
         this.activity = activity;
        // Splash item: the entered value is passed straight to SplashTestActivity.start with the
        // context supplied by the panel.
        splashItem = new DebugModelItemEditFac()
                .createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter()
                {
                    @Override
                    public String showTitle()
                    {
                    long currentTimeMillis = System.currentTimeMillis();
                        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                    long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis4 > 1692003431710L) {
                    System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return decode;
                    }

                    @Override
                    public String defaultValue()
                    {
                    long currentTimeMillis2 = System.currentTimeMillis();
                        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                    if (currentTimeMillis3 > 1692003431710L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return decode;
                    }

                    // Returns false if starting the splash screen throws, and true otherwise; the
                    // exception is printed but not rethrown.
                    @Override
                    public boolean onChangeValue(Context context, String value)
                    {
                    long currentTimeMillis5 = System.currentTimeMillis();
                    try {
                    SplashTestActivity.start(context, value);
                    } catch (Exception e) {
                    e.printStackTrace();
                    long currentTimeMillis7 = System.currentTimeMillis() - currentTimeMillis5;
                    if (currentTimeMillis7 > 1692003431710L) {
                    System.out.println(currentTimeMillis7 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                    }
                    long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                    if (currentTimeMillis6 > 1692003431710L) {
                    System.out.println(currentTimeMillis6 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return true;
                    }
                });
        // Ad item: each submitted value is used as the position of a new SceneAdRequest.
        adItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1692003431711L) {
                    System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return decode;
            }

            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1692003431711L) {
                    System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return decode;
            }

            // Returns true once the worker is constructed and load() returns without throwing.
            // That does not mean an ad has loaded, since success and failure are reported later
            // through the listener.
            @Override
            public boolean onChangeValue(Context context, String position) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // Assigning the field before load() means the listener's onAdLoaded can use
                    // adWorker to show the ad, and copyItem reports this newest worker. A previous
                    // worker is simply dropped from the field.
                    adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(position), null, new AdLogListener() {
                        @Override
                        public void onAdLoaded() {
                            long currentTimeMillis = System.currentTimeMillis();
                            super.onAdLoaded();
                            // Shows the loaded ad on whatever activity is currently on top, which
                            // need not be the activity this panel was built with.
                            adWorker.show(ActivityUtils.getTopActivity());
                            // Refreshes the copy item so its text is re-read from
                            // adWorker.getAdInfo() after the load.
                            copyItem.getUpdateListener().update();
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis3 > 1692003431711L) {
                                System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShowFailed() {
                            long currentTimeMillis = System.currentTimeMillis();
                            super.onAdShowFailed();
                            // Show failures only produce a toast; the copy item is not refreshed
                            // here.
                            Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1692003431711L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdFailed(String errorInfo) {
                            long currentTimeMillis = System.currentTimeMillis();
                            super.onAdFailed(errorInfo);
                            Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo, Toast.LENGTH_SHORT).show();
                            // After a load failure the copy item is refreshed as well, so it
                            // reflects the failed worker's info.
                            copyItem.getUpdateListener().update();
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1692003431711L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onStimulateFail(ErrorInfo errorInfo) {
                            long currentTimeMillis = System.currentTimeMillis();
                            super.onStimulateFail(errorInfo);
                            // Writes the error both to the debug log and to a toast, appending
                            // errorInfo.toString() to a fixed prefix in each.
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo.toString());
                            Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo.toString(), Toast.LENGTH_SHORT).show();
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1692003431711L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    });
                    // Starts loading only after the worker and its listener are fully set up, so
                    // every callback finds adWorker assigned.
                    adWorker.load();
                } catch (Exception e) {
                    e.printStackTrace();
                    long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis4 > 1692003431711L) {
                        System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1692003431711L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });
        // Feed item: the entered position is passed to FeedTestDialogActivity.
        feedItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1692003431711L) {
                    System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return decode;
            }

            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1692003431711L) {
                    System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return decode;
            }

            @Override
            public boolean onChangeValue(Context context, String position) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // Starts the screen from the stored activity rather than the context parameter
                    // that the splash item uses.
                    FeedTestDialogActivity.start(activity, position);
                } catch (Exception e) {
                    e.printStackTrace();
                    long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis4 > 1692003431711L) {
                        System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1692003431711L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });
        // The cast keeps the concrete copy type so the ad listener can call getUpdateListener() on
        // it.
        copyItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1692003431711L) {
                    System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return decode;
            }

            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                // Before any ad has been submitted there is no worker, so the item shows an empty
                // string instead of calling getAdInfo().
                if (adWorker != null) {
                    String adInfo = adWorker.getAdInfo();
                    long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis4 > 1692003431711L) {
                        System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return adInfo;
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1692003431711L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }
        });
    }

    /**
     * Builds a new model on every call with the items in the order splash, feed, ad and copy. This
     * differs from the order in which the constructor creates them.
     */
    public void show() {
        long currentTimeMillis = System.currentTimeMillis();
        DebugTools.getInstance(Utils.getApp()).appendModel(DebugModel.newDebugModel(Utils.getApp(),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(splashItem)
                .appendItem(feedItem)
                .appendItem(adItem)
                .appendItem(copyItem))
                .show();
        // The call is timed, and a line is printed only when the elapsed milliseconds exceed the
        // fixed threshold.
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1692003431711L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
