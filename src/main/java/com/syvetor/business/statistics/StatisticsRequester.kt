package com.syvetor.business.statistics

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.syvetor.business.net.BaseNetClient
import com.syvetor.business.utils.AppUtils2
import com.telmeno.core.base.net.NetUtils
import org.json.JSONObject

/**
 * Reports statistics of the app to the app server: a POST of `{"version": n}` to `<host>statistics/version`.
 */
class StatisticsRequester private constructor() : BaseNetClient(AppUtils2.getApplication()) {

    override fun getServicePath(): String = SERVICE_PATH

    /** Reports the app version [version]; the server's JSON answer goes to [listener], a failure to [errorListener]. */
    fun requestVersion(version: Int, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val url = NetUtils.getHost() + getServicePath() + VERSION_PATH
        val body = JSONObject().put(KEY_VERSION, version)
        requestQueue.add(JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener))
    }

    companion object {
        const val SERVICE_PATH = "statistics/"
        const val VERSION_PATH = "version"
        const val KEY_VERSION = "version"

        val instance: StatisticsRequester by lazy { StatisticsRequester() }
    }
}
