/*
 * Sends one analytics event under reportKey whose payload holds a decoded name and the fixed
 * number 26.
 */
package com.syvetor.business.statistics

import com.syvetor.business.utils.AnalyticsHelper
import com.syvetor.vipgift.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so the lazily created instance is the only way to get a reporter.
 */
class EventReporter private constructor() {

    fun report() {
        val data = buildPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 26)
        AnalyticsHelper.trackEvent(reportKey, data)
    }

    /**
     * A JSONException is printed and the partly filled object is still returned, so report always
     * tracks an event.
     */
    private fun buildPayload(name: String, version: Int): JSONObject {
        val data = JSONObject()
        try {
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), name)
            data.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), version)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        return data
    }

    companion object {
        private val reportKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val instance: EventReporter by lazy { EventReporter() }
    }
}
