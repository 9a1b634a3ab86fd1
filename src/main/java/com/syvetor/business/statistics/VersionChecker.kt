/*
 * Passes a version number to StatisticsRequester.requestVersion only when it is greater than the
 * version last saved in MMKV. Listener objects are bound to that version. Only a successful
 * response calls saveVersion, which updates the companion's cached value and MMKV. A failed or
 * throwing request leaves the saved value unchanged, so a later checkVersion with the same number
 * tries again.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.android.volley.VolleyError
import unnamed.AppLogger
import com.syvetor.vipgift.StringDecoder
import com.tencent.mmkv.MMKV
import org.json.JSONObject

class VersionChecker private constructor() {

    /**
     * Only logs; nothing is saved, so the version stays eligible for another request.
     */
    class VersionErrorListener(private val version: Int) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            AppLogger.error(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
        }
    }

    /**
     * Saves through the shared instance so the companion cache that checkVersion reads is updated.
     */
    class VersionResponseListener(private val version: Int) : Response.Listener<JSONObject> {
        override fun onResponse(response: JSONObject) {
            AppLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
            VersionChecker.instance.saveVersion(version)
        }
    }

    fun checkVersion(version: Int) {
        val logTag = tag
        AppLogger.debug(logTag, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + readVersion())
        // With 3 stored, versions 3 and 2 return here and 4 proceeds; with nothing stored,
        // readVersion gives -5, so any version from -4 up is requested.
        if (version <= readVersion()) {
            AppLogger.debug(logTag, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        // Exceptions thrown while starting the request are logged and not rethrown; no version is
        // saved.
        try {
            StatisticsRequester.instance.requestVersion(version, VersionResponseListener(version), VersionErrorListener(version))
        } catch (exception: Exception) {
            exception.stackTrace
            AppLogger.warn(VersionChecker.tag, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + exception)
        }
    }

    /**
     * If MMKV is unavailable or holds no value, the cache stays -5 and every call reads again.
     */
    private fun readVersion(): Int {
        if (cachedVersion == -5) {
            val mmkv = MMKV.defaultMMKV()
            cachedVersion = mmkv?.getInt(versionKey, -5) ?: -5
        }
        return cachedVersion
    }

    private fun saveVersion(version: Int) {
        // The cache is set before the write, so later reads in this process see the new version
        // even when defaultMMKV returns null.
        cachedVersion = version
        val mmkv = MMKV.defaultMMKV()
        mmkv?.putInt(versionKey, version)
        AppLogger.debug(tag, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
    }

    companion object {
        const val STATUS_NONE: Int = -1
        const val STATUS_FAILED: Int = -2
        const val STATUS_INVALID: Int = -3
        const val STATUS_EXPIRED: Int = -4

        @JvmField
        val tag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val versionKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // -5 marks a version that has not been read from storage yet
        private var cachedVersion: Int = -5

        @JvmField
        val instance: VersionChecker = VersionChecker()
    }
}
