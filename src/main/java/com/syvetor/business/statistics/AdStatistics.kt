/*
 * Counts how often reward-video ads are shown and clicked, and sends those counts to
 * AnalyticsHelper as events along with the ad's ecpm price, a parsed value and its source id. Both
 * counters live in the companion object, so all instances share them. Each increment is written to
 * an MMKV store, and the getters reload from that store whenever the in-memory count is zero. The
 * click count is restored only when the date stored beside it is today. reportImmediate sends a
 * payload at once through sendReport, while reportDelayed builds a similar payload 45 seconds
 * later and adds a page label.
 */
package com.syvetor.business.statistics

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.base.utils.DateUtils
import com.syvetor.business.utils.AnalyticsHelper
import unnamed.AppLogger
import com.syvetor.vipgift.StringDecoder
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.global.AdSourceType
import com.tencent.mmkv.MMKV
import unnamed.MainThreadPoster
import org.json.JSONException
import org.json.JSONObject

class AdStatistics {

    /**
     * The first show in a process loads the saved count before incrementing, so the count
     * continues from storage: a stored 4 becomes 5, and 5 is written back.
     */
    fun recordShow(adWorker: AdWorker?) {
        if (!isRewardVideo(adWorker)) {
            return
        }
        if (showCount == 0) {
            getShowCount()
        }
        showCount++
        MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.encode(showCountKey, showCount)
        AppLogger.debug(tag, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + showCount)
    }

    /**
     * Same pattern as recordShow, but through getClickCount, which restores the stored count only
     * on the day it was saved; on a new day the first click writes 1.
     */
    fun recordClick(adWorker: AdWorker?) {
        if (!isRewardVideo(adWorker)) {
            return
        }
        if (clickCount == 0) {
            getClickCount()
        }
        clickCount++
        MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.encode(clickCountKey, clickCount)
        AppLogger.debug(tag, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + clickCount)
    }

    /**
     * The lambda captures adWorker and value, so the loaded info and both counts are read when it
     * runs, 45 seconds after this call, not at call time.
     */
    fun reportDelayed(adWorker: AdWorker?, value: String) {
        if (!isRewardVideo(adWorker)) {
            return
        }
        val start = TimeUtils.getNowString()
        if (start != null) {
            AppLogger.debug(tag, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + start)
        }
        // Report 45 seconds later
        MainThreadPoster.postToMainThreadDelayed({
            val end = TimeUtils.getNowString()
            if (end != null) {
                AppLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + end)
            }
            var parsedValue = 0
            var price = 0.0
            var sourceId = ""
            if (adWorker != null) {
                try {
                    // Text that is not a whole number, such as an empty string, throws and leaves
                    // parsedValue at 0.
                    parsedValue = value.toInt()
                } catch (ignored: Exception) {
                }
                // Without loaded info, price stays 0.0 and sourceId stays empty.
                adWorker.getLoadedInfo()?.let {
                    price = it.ecpm
                    sourceId = it.sourceId
                }
            }
            // Passes 2 as the payload number, where sendReport passes 1.
            val data = buildPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
            // The counts are read here, so shows and clicks recorded during the delay are
            // included; a put failure drops the remaining fields but the event is still tracked.
            try {
                data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getClickCount())
                data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getShowCount())
                data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), price)
                data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), parsedValue)
                data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), sourceId)
                data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getPageName())
            } catch (ignored: Exception) {
            }
            AnalyticsHelper.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data)
        }, 45000)
    }

    /**
     * Extracts the same fields as the delayed path, but at call time, and sends them without a
     * page label.
     */
    fun reportImmediate(adWorker: AdWorker?, value: String) {
        if (!isRewardVideo(adWorker)) {
            return
        }
        var parsedValue = 0
        var price = 0.0
        var sourceId = ""
        if (adWorker != null) {
            try {
                parsedValue = value.toInt()
            } catch (ignored: Exception) {
            }
            adWorker.getLoadedInfo()?.let {
                price = it.ecpm
                sourceId = it.sourceId
            }
        }
        sendReport(price, parsedValue, sourceId)
    }

    private fun sendReport(price: Double, value: Int, sourceId: String) {
        val data = buildPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
        try {
            // getClickCount may write today's date to MMKV when the stored date is older.
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getClickCount())
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getShowCount())
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), price)
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), value)
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), sourceId)
        } catch (ignored: Exception) {
        }
        AnalyticsHelper.trackEvent(reportKey, data)
    }

    /**
     * Returns one of three decoded labels: one for a foreground top activity whose class name
     * contains the decoded text, one for any other top activity, and one when the app is in the
     * background or has no top activity.
     */
    private fun getPageName(): String {
        if (AppUtils.isAppForeground()) {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                val name = activity.localClassName
                // The match is case-sensitive.
                return if (name.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ignoreCase = false)) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
        }
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Zero means not loaded, so while the real count is zero each call reads MMKV again; unlike
     * clicks, no date is checked.
     */
    private fun getShowCount(): Int {
        if (showCount == 0) {
            MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let {
                showCount = it.decodeInt(showCountKey, 0)
            }
        }
        return showCount
    }

    private fun getClickCount(): Int {
        if (clickCount == 0) {
            val mmkv = MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (mmkv != null) {
                // The stored count is only restored on the day it was saved; otherwise the stored date is updated
                val date = mmkv.decodeString(deviceKey, "")
                if (date == DateUtils.getCurrentDate()) {
                    clickCount = mmkv.decodeInt(clickCountKey, 0)
                } else {
                    // The old stored count is left in place, but the in-memory count stays 0, so
                    // the next recordClick overwrites it with 1.
                    mmkv.encode(deviceKey, DateUtils.getCurrentDate())
                }
                AppLogger.debug(tag, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + clickCount + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + date)
            }
        }
        return clickCount
    }

    private fun isRewardVideo(adWorker: AdWorker?): Boolean {
        if (adWorker == null) return false
        // A null loaded info or source type makes the safe-call chain null, which never equals the
        // reward-video type, so the result is false.
        return adWorker.getLoadedInfo()?.adSourceType?.type == AdSourceType.REWARD_VIDEO.type
    }

    /**
     * A JSONException is only printed; the object is returned with whatever keys were added before
     * it.
     */
    private fun buildPayload(name: String, value: Int): JSONObject {
        val data = JSONObject()
        try {
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), name)
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), value)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        return data
    }

    companion object {
        @JvmField
        val tag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val reportKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val deviceKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val clickCountKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val showCountKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Shared by every AdStatistics instance for the life of the process; 0 doubles as the
         * not-yet-loaded marker.
         */
        private var showCount = 0
        private var clickCount = 0

        val instance: AdStatistics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdStatistics() }
    }
}
