/*
 * Wraps OkHttp's logging interceptor, which sends its lines to RetrofitLogger, and resets its
 * level for each request from the request URL before handing the call to it.
 */
package com.garvatro.citibike.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class PolarisHttpLoggingInterceptor : Interceptor {

    /**
     * One instance is shared by every call through this interceptor; intercept overwrites its BODY
     * level each time before use.
     */
    private val httpLoggingInterceptor = HttpLoggingInterceptor(RetrofitLogger()).setLevel(HttpLoggingInterceptor.Level.BODY)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Both branches currently turn logging off.
        when {
            // A substring test on the full URL string, so a match in the query text also counts.
            chain.request().url.toString().contains("/map-inventory") -> httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            else -> httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        // The wrapped interceptor both logs and proceeds the chain, so the network call happens
        // inside it.
        return httpLoggingInterceptor.intercept(chain)
    }

}
