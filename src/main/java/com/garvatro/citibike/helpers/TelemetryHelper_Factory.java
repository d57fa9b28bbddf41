/*
 * Dagger keeps one factory made by create, and each get() pulls a Context and MapPreferences from
 * its providers at that moment and hands them to newInstance, the only place that calls the
 * TelemetryHelper constructor.
 */
package com.garvatro.citibike.helpers;

import android.content.Context;

import com.garvatro.citibike.prefs.MapPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TelemetryHelper; each get() builds a new helper from the application context
 * and the map preferences.
 */
public final class TelemetryHelper_Factory implements Factory<TelemetryHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  public TelemetryHelper_Factory(Provider<Context> contextProvider,
      Provider<MapPreferences> mapPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
  }

  @Override
  public TelemetryHelper get() {
    // Providers are read on each call, not when the factory is built, so any caching depends on
    // how they were bound.
    return newInstance(contextProvider.get(), mapPreferencesProvider.get());
  }

  public static TelemetryHelper_Factory create(Provider<Context> contextProvider,
      Provider<MapPreferences> mapPreferencesProvider) {
    return new TelemetryHelper_Factory(contextProvider, mapPreferencesProvider);
  }

  public static TelemetryHelper newInstance(Context context, MapPreferences mapPreferences) {
    return new TelemetryHelper(context, mapPreferences);
  }
}
