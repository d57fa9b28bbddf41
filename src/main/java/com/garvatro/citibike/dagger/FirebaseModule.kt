/*
 * Exposes the Firebase SDK's shared remote config, realtime database and auth instances to Dagger,
 * along with a token provider and the app's FirebaseInteractor. The interactor provider ties these
 * together. It receives the three Firebase objects from this module and the analytics, preference,
 * API and resource helpers from the rest of the graph. It then switches on offline persistence and
 * passes everything to FirebaseInteractorImpl.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.firebase.FirebaseInteractorImpl
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.data.providers.FirebaseTokenProviderImpl
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper
import com.garvatro.citibike.interfaces.FirebaseTokenProvider
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.ResProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
open class FirebaseModule {

  @Provides @Reusable
  internal fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

  /**
   * This provider is unscoped, so each injection builds a new settings object. With a 3600-second
   * minimum fetch interval, remote config serves cached values instead of fetching from the server
   * more than once per hour.
   */
  @Provides
  internal fun provideFirebaseRemoteConfigSettings(): FirebaseRemoteConfigSettings {
    return FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600 /* 1 hour */).build()
  }

  @Provides @Reusable
  internal fun provideDatabase(): FirebaseDatabase = FirebaseDatabase.getInstance()

  @Provides @Reusable
  internal fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

  @Provides @Reusable
  internal fun provideFirebaseTokenProvider(): FirebaseTokenProvider = FirebaseTokenProviderImpl()

  /**
   * It is open so that a subclass module can override how the interactor is built.
   */
  @Provides @Reusable
  internal open fun provideFirebaseInteractor(
      firebaseRemoteConfig: FirebaseRemoteConfig,
      firebaseDatabase: FirebaseDatabase,
      firebaseAuth: FirebaseAuth,
      firebaseEventHelper: FirebaseEventHelper,
      userPreferences: UserPreferences,
      apiInteractor: ApiInteractor,
      resProvider: ResProvider
  ): FirebaseInteractor {
    // if true - the dataset is used even if the app is offline
    firebaseDatabase.setPersistenceEnabled(true)
    return FirebaseInteractorImpl(
        firebaseRemoteConfig,
        firebaseDatabase,
        firebaseAuth,
        firebaseEventHelper,
        userPreferences,
        apiInteractor,
        resProvider)
  }

}
