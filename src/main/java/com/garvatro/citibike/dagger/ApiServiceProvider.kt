/*
 * Supplies a Retrofit-built ApiService whose base URL follows the current ApiEnvironment. It
 * rebuilds the service only when the environment read from the injected provider differs from the
 * one last used. The shared OkHttp builder gets the request interceptor once, at construction.
 * Each rebuilt service gets a new client from that builder, with Gson conversion and RxJava call
 * adaptation.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.api.ApiEnvironment
import com.garvatro.citibike.api.ApiServiceRequestInterceptor
import com.garvatro.citibike.api.motivateLayer.ApiService
import com.google.gson.Gson

import javax.inject.Provider

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceProvider(private val environmentProvider: Provider<ApiEnvironment>,
                         private val builder: OkHttpClient.Builder, apiServiceRequestInterceptor: ApiServiceRequestInterceptor,
                         private val gson: Gson) : Provider<ApiService> {
    init {
        builder.addInterceptor(apiServiceRequestInterceptor)
    }

    @Volatile
    private var cachedEnvironment: ApiEnvironment? = null

    @Volatile
    private var cachedApiService: ApiService? = null

    /**
     * Synchronized so two threads cannot both see a stale cache and build separate services; the
     * != check uses ApiEnvironment.equals.
     */
    @Synchronized
    override fun get(): ApiService {
        val environment = environmentProvider.get()
        val apiService = cachedApiService
        apiService?.let {
            if (environment != cachedEnvironment) {
                cachedApiService = createApiService(environment.url)
                cachedEnvironment = environment
                return cachedApiService!!
            }
            return apiService
        }

        // On the first call nothing is cached yet, so the service is built and both cache fields
        // are set.
        cachedApiService = createApiService(environment.url)
        cachedEnvironment = environment
        return cachedApiService!!
    }

    private fun createApiService(baseUrl: String): ApiService {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build()
                .create(ApiService::class.java)
    }
}
