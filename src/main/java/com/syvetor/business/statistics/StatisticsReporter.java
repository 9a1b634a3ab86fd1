/*
 * Sends a fixed series of app-launch step events to analytics through AnalyticsHelper.trackEvent,
 * each under the same reportKey. Every public report method builds a JSON payload with buildEvent,
 * which holds an event name, an integer stage and the isVip flag. The method may then add fields
 * or timings, sends the payload and records its step in the shared static currentStage. Four
 * AtomicBoolean flags make the later steps send at most once per process: the stage 4 methods
 * share one flag, the stage 5 methods another, the two stage 6 methods a third, and stage 7 has
 * its own. Timings depend on call order: reportAppStart sets the start time and
 * reportPermissionPageClosed sets the pause time that addTimings measures against.
 */
package com.syvetor.business.statistics;

import android.text.TextUtils;

import com.syvetor.business.utils.AnalyticsHelper;
import com.syvetor.business.utils.AppConfig;
import unnamed.AppLogger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {
    /**
     * Decoded once when the class loads and passed as the first argument of every trackEvent call
     * in this class.
     */
    private static final String reportKey = com.syvetor.vipgift.StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Last step reported, and only reportStage7 reads it. It starts at 0 until the first report.
     * The fractional values keep sub-steps between whole steps: 2.21 lies between 2.2 and 2.3, and
     * every value below STAGE_6 compares as less than 6.
     */
    private static float currentStage;
    private static final float STAGE_1 = 1f;
    private static final float STAGE_2 = 2f;
    private static final float STAGE_2_1 = 2.1f;
    private static final float STAGE_2_11 = 2.11f;
    private static final float STAGE_2_12 = 2.12f;
    private static final float STAGE_2_2 = 2.2f;
    private static final float STAGE_2_21 = 2.21f;
    private static final float STAGE_2_22 = 2.22f;
    private static final float STAGE_2_3 = 2.3f;
    private static final float STAGE_2_31 = 2.31f;
    private static final float STAGE_2_32 = 2.32f;
    private static final float STAGE_3 = 3f;
    private static final float STAGE_4_1 = 4.1f;
    private static final float STAGE_4_2 = 4.2f;
    private static final float STAGE_4_3 = 4.3f;
    private static final float STAGE_5_1 = 5.1f;
    private static final float STAGE_5_2 = 5.2f;
    private static final float STAGE_6 = 6f;
    private static final float STAGE_7 = 7f;

    /**
     * Set by logAppStart. While it is still 0, because reportAppStart has not run, the elapsed
     * value that addTimings writes equals the raw wall-clock time.
     */
    private static long startTimeMillis;
    /**
     * Set by logPauseStart. A value of 0 means no pause is recorded, and addTimings then leaves
     * out the pause-relative field.
     */
    private static long pauseTimeMillis;

    /**
     * Shared by reportStage6 and reportStage6Quick, so only the first call of either one sends;
     * compareAndSet keeps this true across threads.
     */
    private static final AtomicBoolean initSent = new AtomicBoolean(false);
    /**
     * Guards reportStage7 so that its event is sent at most once.
     */
    private static final AtomicBoolean loginSent = new AtomicBoolean(false);
    /**
     * Shared by reportStage41, reportStage42 and reportStage43.
     */
    private static final AtomicBoolean launchSent = new AtomicBoolean(false);
    /**
     * Shared by reportStage51 and reportStage52.
     */
    private static final AtomicBoolean settingSent = new AtomicBoolean(false);
    /**
     * Boxed so that null can mean the value has not been read yet; isVip fills it on first use.
     */
    private static Boolean cachedVip;

    public static void reportAppStart() {
        JSONObject jsonObject = buildEvent(
                com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ),
                1
        );
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        currentStage = STAGE_1;
        // The start time is recorded after the event is sent, so the app-start payload carries no
        // timing of its own.
        logAppStart();
    }

    public static void reportAppReady() {
        JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 2);
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        currentStage = STAGE_2;
    }

    public static void reportStorageRequest() {
        JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 50);
        // An empty value makes addOptionalFields add only the name field. Stage 50 marks a request
        // event; the matching result methods use 51.
        addOptionalFields(jsonObject, com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), "");
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        currentStage = STAGE_2_1;
    }

    public static void reportStoragePermission(boolean value) {
        JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 51);
        // The value argument picks one of two decoded strings for the result field and also picks
        // the sub-step below, for example true gives 2.11 and false gives 2.12.
        addOptionalFields(jsonObject, com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), value ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{30, 76, 119, 58, 127, 83}, new byte[]{}) : com.syvetor.vipgift.StringDecoder.decode(new byte[]{-114, -8, -6, -108, -45, -18}, new byte[]{}));
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        if (value) {
            currentStage = STAGE_2_11;
        } else {
            currentStage = STAGE_2_12;
        }
    }

    public static void reportPhoneStateRequest() {
        JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 50);
        // Same request pattern as reportStorageRequest, with stage 50 and a name-only field, but
        // it records step 2.2.
        addOptionalFields(jsonObject, com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), "");
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        currentStage = STAGE_2_2;
    }

    public static void reportPhoneStatePermission(boolean value) {
        JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 51);
        addOptionalFields(jsonObject, com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), value ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{-90, 30, -49, 104, -57, 1}, new byte[]{}) : com.syvetor.vipgift.StringDecoder.decode(new byte[]{12, -78, 120, -34, 81, -92}, new byte[]{}));
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        if (value) {
            currentStage = STAGE_2_21;
        } else {
            currentStage = STAGE_2_22;
        }
    }
    public static void reportStage23() {
        JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 50);
        // Same request pattern again, with stage 50 and a name-only field; this one records step
        // 2.3.
        addOptionalFields(jsonObject, com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), "");
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        currentStage = STAGE_2_3;
    }

    public static void reportStage23Toggle(boolean value) {
        JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 51);
        // Result pattern as in reportStoragePermission: true records 2.31 and false records 2.32.
        addOptionalFields(jsonObject, com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), value ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{-6, -102, -109, -20, -101, -123}, new byte[]{}) : com.syvetor.vipgift.StringDecoder.decode(new byte[]{-71, 76, -51, 32, -28, 90}, new byte[]{}));
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        if (value) {
            currentStage = STAGE_2_31;
        } else {
            currentStage = STAGE_2_32;
        }
    }

    public static void reportPermissionPageClosed() {
        JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 3);
        AnalyticsHelper.trackEvent(reportKey, jsonObject);
        currentStage = STAGE_3;
        // Marks the pause time that later stage 4 to 7 payloads measure elapsed time from.
        logPauseStart();
    }

    public static void reportStage41() {
        // Only the first of reportStage41, 42 and 43 flips the shared flag and sends. Any later
        // call of the three returns without sending or changing currentStage.
        if (launchSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 4);
            // Example: with start at 1000 and pause at 4000, a call at 9000 adds 8000 and 5000.
            addTimings(jsonObject);
            AnalyticsHelper.trackEvent(reportKey, jsonObject);
            currentStage = STAGE_4_1;
        }
    }

    public static void reportStage42() {
        if (launchSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 4);
            addTimings(jsonObject);
            AnalyticsHelper.trackEvent(reportKey, jsonObject);
            currentStage = STAGE_4_2;
        }
    }

    public static void reportStage43() {
        if (launchSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 4);
            addTimings(jsonObject);
            AnalyticsHelper.trackEvent(reportKey, jsonObject);
            currentStage = STAGE_4_3;
        }
    }

    public static void reportStage51(boolean ageValue) {
        // Only the first of reportStage51 and reportStage52 sends.
        if (settingSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 5);
            addTimings(jsonObject);
            try{
                // ageValue is stored as a JSON boolean. If put throws, the event is still sent
                // without that field.
                jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), ageValue);
            }catch (JSONException e){e.printStackTrace();}
            AnalyticsHelper.trackEvent(reportKey, jsonObject);
            currentStage = STAGE_5_1;
        }
    }

    public static void reportStage52(boolean ageValue) {
        if (settingSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 5);
            addTimings(jsonObject);
            try{
                jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), ageValue);
            }catch (JSONException e){e.printStackTrace();}
            AnalyticsHelper.trackEvent(reportKey, jsonObject);
            currentStage = STAGE_5_2;
        }
    }

    public static void reportStage6() {
        // Only the first of reportStage6 and reportStage6Quick sends.
        if (initSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 6);
            addTimings(jsonObject);
            AnalyticsHelper.trackEvent(reportKey, jsonObject);
            currentStage = STAGE_6;
        }
    }

    /**
     * Does the same as reportStage6 but skips addTimings, so its payload has no elapsed-time
     * fields.
     */
    public static void reportStage6Quick() {
        if (initSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 6);
            AnalyticsHelper.trackEvent(reportKey, jsonObject);
            currentStage = STAGE_6;
        }
    }

    public static void reportStage7(String vipValue) {
        // Returns when step 6 or 7 is already recorded. The check runs before compareAndSet, so a
        // skipped call does not use up loginSent.
        if (currentStage >= STAGE_6) {
            return;
        }
        if (loginSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), 7);
            addTimings(jsonObject);
            try{
                // vipValue is stored as given, as a string, under a decoded key.
                jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), vipValue);
            }catch (JSONException e){e.printStackTrace();}
            AnalyticsHelper.trackEvent(reportKey, jsonObject);
            currentStage = STAGE_7;
        }
    }

    /**
     * Builds a payload with the event name, the integer stage and the isVip result, put in that
     * order. A JSONException is only printed, so the object is still returned with whatever fields
     * were added before the failure.
     */
    private static JSONObject buildEvent(String eventName, int stage) {
        JSONObject json = new JSONObject();
        try {
            json.put(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), eventName);
            json.put(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), stage);
            json.put(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), isVip());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns without change on a null json. TextUtils.isEmpty treats null and "" alike, so either
     * argument is skipped when it is null or empty and the other is still added.
     */
    private static void addOptionalFields(JSONObject json, String fieldName, String fieldValue) {
        if (json == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(fieldName)) {
                json.put(com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), fieldName);
            }
            if (!TextUtils.isEmpty(fieldValue)) {
                json.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), fieldValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addTimings(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // One timestamp feeds both differences so that they refer to the same moment. Example:
            // start 1000, pause 0, now 9000 gives only the first field, 8000.
            long now = System.currentTimeMillis();
            json.put(com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), now - startTimeMillis);
            if (pauseTimeMillis > 0) {
                json.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), now - pauseTimeMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns AppConfig's policy-pending flag. The first call reads it and caches it, and every
     * later event reuses that cached value for the rest of the process even if the config changes.
     */
    private static boolean isVip() {
        if (cachedVip == null) {
            cachedVip = AppConfig.getInstance().isPolicyPending();
        }
        return cachedVip;
    }

    /**
     * Public, so it can also be called directly to reset the start time without sending an event.
     * The logged time and the stored time come from separate clock reads and may differ slightly.
     */
    public static void logAppStart() {
        AppLogger.debug(
                com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ),
                com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )+System.currentTimeMillis()
        );
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Called by reportPermissionPageClosed. A second call moves the pause time later, which
     * shrinks the pause-relative values in later payloads.
     */
    public static void logPauseStart() {
        AppLogger.debug(
                com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ),
                com.syvetor.vipgift.StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )+System.currentTimeMillis()
        );
        pauseTimeMillis = System.currentTimeMillis();
    }

}
