/*
 * Supplies ApiEnvironmentHolder objects to the dependency graph by asking NetworkModule to build
 * one from DeveloperPreferences. The get() path resolves the preferences through their provider on
 * each call. It then delegates to the static method, which forwards to the module and rejects a
 * null result.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.prefs.DeveloperPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ApiEnvironmentHolder$polaris_mexProdReleaseFactory implements Factory<ApiEnvironmentHolder> {
  private final NetworkModule module;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  public NetworkModule_ApiEnvironmentHolder$polaris_mexProdReleaseFactory(NetworkModule module,
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    this.module = module;
    this.developerPreferencesProvider = developerPreferencesProvider;
  }

  @Override
  public ApiEnvironmentHolder get() {
    // Nothing is cached here: every call fetches the preferences from the provider again and
    // invokes the module method again.
    return apiEnvironmentHolder$polaris_mexProdRelease(module, developerPreferencesProvider.get());
  }

  public static NetworkModule_ApiEnvironmentHolder$polaris_mexProdReleaseFactory create(
      NetworkModule module,
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    return new NetworkModule_ApiEnvironmentHolder$polaris_mexProdReleaseFactory(module, developerPreferencesProvider);
  }

  public static ApiEnvironmentHolder apiEnvironmentHolder$polaris_mexProdRelease(
      NetworkModule instance, DeveloperPreferences developerPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null holder.
    return Preconditions.checkNotNullFromProvides(instance.apiEnvironmentHolder$polaris_mexProdRelease(developerPreferences));
  }
}
