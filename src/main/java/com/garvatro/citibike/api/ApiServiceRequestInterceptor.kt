package com.garvatro.citibike.api

import com.garvatro.citibike.helpers.TelemetryHelper
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every API request shares. Keys, tokens and telemetry are passed per endpoint
 * by ApiService, so only the client identity and the language are set here.
 */
class ApiServiceRequestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under these names, so these two values always
        // win.
        val request = chain.request().newBuilder()
                .header(USER_AGENT, TelemetryHelper.getUserAgent())
                // The server localizes its error messages from this header.
                .header(ACCEPT_LANGUAGE, Locale.getDefault().toLanguageTag())
                .build()
        // Only the rebuilt request is sent on.
        return chain.proceed(request)
    }

    companion object {
        private const val USER_AGENT = "User-Agent"
        private const val ACCEPT_LANGUAGE = "Accept-Language"
    }
}
