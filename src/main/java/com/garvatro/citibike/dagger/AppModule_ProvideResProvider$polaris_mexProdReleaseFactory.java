/*
 * Produces a ResProvider from a Context, UserPreferences and a FirebaseRemoteConfig through the
 * AppModule method provideResProvider$polaris_mexProdRelease. The three dependencies stay wrapped
 * in Providers until get runs. At that point they are fetched in constructor order and forwarded
 * to the static helper, which adds a null check on the module's result. Nothing is cached in this
 * factory, so every get call runs the module method again.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResProvider$polaris_mexProdReleaseFactory
    implements Factory<ResProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Whatever FirebaseRemoteConfig the graph binds is passed through unchanged; this factory does
   * no setup on it.
   */
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public AppModule_ProvideResProvider$polaris_mexProdReleaseFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public ResProvider get() {
    // Provider.get is called once per dependency on every call, in the order Context, preferences,
    // remote config.
    return provideResProvider$polaris_mexProdRelease(
        module,
        contextProvider.get(),
        userPreferencesProvider.get(),
        firebaseRemoteConfigProvider.get());
  }

  public static AppModule_ProvideResProvider$polaris_mexProdReleaseFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new AppModule_ProvideResProvider$polaris_mexProdReleaseFactory(
        module, contextProvider, userPreferencesProvider, firebaseRemoteConfigProvider);
  }

  /**
   * Callable directly with resolved instances; a null from the module method becomes a
   * NullPointerException instead of being returned.
   */
  public static ResProvider provideResProvider$polaris_mexProdRelease(
      AppModule instance,
      Context context,
      UserPreferences userPreferences,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideResProvider$polaris_mexProdRelease(
            context, userPreferences, firebaseRemoteConfig));
  }
}
