/*
 * Supplies MainMVP.MainModel. It hands a UserPreferences instance, taken from its provider on each
 * get(), to AppModule's provideMainModel$polaris_mexProdRelease and null-checks the model that
 * comes back.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.main.MainMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMainModel$polaris_mexProdReleaseFactory implements Factory<MainMVP.MainModel> {
  private final AppModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public AppModule_ProvideMainModel$polaris_mexProdReleaseFactory(AppModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MainMVP.MainModel get() {
    // The preferences are fetched per call, not stored at construction, so the provider decides
    // whether successive models share one UserPreferences.
    return provideMainModel$polaris_mexProdRelease(module, userPreferencesProvider.get());
  }

  public static AppModule_ProvideMainModel$polaris_mexProdReleaseFactory create(AppModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AppModule_ProvideMainModel$polaris_mexProdReleaseFactory(module, userPreferencesProvider);
  }

  /**
   * Direct entry for callers that already hold UserPreferences; it skips the provider but keeps
   * the same null check.
   */
  public static MainMVP.MainModel provideMainModel$polaris_mexProdRelease(AppModule instance,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainModel$polaris_mexProdRelease(userPreferences));
  }
}
