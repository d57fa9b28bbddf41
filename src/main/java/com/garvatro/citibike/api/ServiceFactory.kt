/*
 * Builds Retrofit service proxies on a caller-supplied OkHttp client, with RxJava call adapters
 * and Gson conversion. The endpoint is normalised first because Retrofit rejects a base URL whose
 * path does not end in a slash.
 */
package com.garvatro.citibike.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {

    /**
     * Fallback base URL, used only when the endpoint is null.
     */
    private const val ANY_ENDPOINT = "https://google.com/"

    fun <T> createRetrofitService(clazz: Class<T>, client: OkHttpClient, endPoint: String): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(unifyEndpoint(endPoint))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        return retrofit.create(clazz)
    }

    /**
     * Appends a slash when missing, so "base" becomes "base/", while "base/" is returned
     * unchanged.
     */
    private fun unifyEndpoint(endpoint: String?): String {
        if (endpoint == null) {
            return ANY_ENDPOINT
        }
        if (!endpoint.endsWith("/")) {
            return "$endpoint/"
        }
        return endpoint
    }

}
