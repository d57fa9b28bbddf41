package com.garvatro.citibike.dagger

import android.content.Context
import com.garvatro.citibike.DeveloperPreferencesImpl
import com.garvatro.citibike.api.ApiServiceRequestInterceptor
import com.garvatro.citibike.api.PolarisHttpLoggingInterceptor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractorImplementation
import com.garvatro.citibike.helpers.TelemetryHelper
import com.garvatro.citibike.prefs.DeveloperPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.ResProvider
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import javax.inject.Singleton

/**
 * Wires the HTTP stack: the switchable API environment, the OkHttp builder, the Retrofit service
 * and the interactor built on top of it.
 */
@Module
class NetworkModule {

    /**
     * Singleton, so the environment holder and every other consumer read one preferences instance.
     */
    @Provides
    @Singleton
    internal fun provideDeveloperPreferences(@ForApplication context: Context): DeveloperPreferences {
        return DeveloperPreferencesImpl(context)
    }

    /**
     * One holder for the whole app, so a changeEnvironment call is seen by every later API call.
     */
    @Provides
    @Singleton
    internal fun apiEnvironmentHolder(developerPreferences: DeveloperPreferences): ApiEnvironmentHolder {
        return ApiEnvironmentProvider(developerPreferences)
    }

    /**
     * Unscoped, so each consumer gets its own builder to add interceptors to.
     */
    @Provides
    internal fun provideOkHttpClient(): OkHttpClient.Builder {
        // The logging interceptor goes on first. OkHttp runs interceptors in the order added, so
        // it runs before any interceptor a consumer adds later.
        return OkHttpClient.Builder()
                .addInterceptor(PolarisHttpLoggingInterceptor())
    }

    /**
     * The service provider is a singleton, but the builder it receives is unscoped. That builder
     * is therefore not shared with other consumers.
     */
    @Provides
    @Singleton
    internal fun provideApiService(apiEnvironmentHolder: ApiEnvironmentHolder,
                                   builder: OkHttpClient.Builder,
                                   apiServiceRequestInterceptor: ApiServiceRequestInterceptor,
                                   gson: Gson): ApiServiceProvider {
        return ApiServiceProvider(apiEnvironmentHolder, builder, apiServiceRequestInterceptor, gson)
    }

    /**
     * One interactor for the app, built on the singleton service provider above.
     */
    @Provides
    @Singleton
    internal fun provideApiInteractor(apiServiceProvider: ApiServiceProvider,
                                      telemetryHelper: TelemetryHelper,
                                      resProvider: ResProvider,
                                      gson: Gson,
                                      userPreferences: UserPreferences): ApiInteractor {
        return ApiInteractorImplementation(apiServiceProvider, telemetryHelper, resProvider, gson, userPreferences)
    }
}
