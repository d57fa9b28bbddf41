/*
 * Builds MemberData from three dependencies: UserPreferences, an ApiInteractor and a TimeProvider.
 * It resolves each from its provider when get() runs and passes them to AppModule's
 * provideMemberData$polaris_mexProdRelease. The constructor and create only store the module and
 * the providers. The static provide method is the single path to the module and rejects a null
 * MemberData with a NullPointerException.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.interfaces.TimeProvider;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMemberData$polaris_mexProdReleaseFactory implements Factory<MemberData> {
  private final AppModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ApiInteractor> interactorProvider;

  /**
   * Named timeProvider, although it is a Provider of TimeProvider; calling get() on it yields the
   * TimeProvider that is passed to the module.
   */
  private final Provider<TimeProvider> timeProvider;

  public AppModule_ProvideMemberData$polaris_mexProdReleaseFactory(AppModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> interactorProvider, Provider<TimeProvider> timeProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.interactorProvider = interactorProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public MemberData get() {
    // Providers are queried in argument order: preferences first, then the interactor, then time.
    return provideMemberData$polaris_mexProdRelease(module, userPreferencesProvider.get(), interactorProvider.get(), timeProvider.get());
  }

  public static AppModule_ProvideMemberData$polaris_mexProdReleaseFactory create(AppModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> interactorProvider, Provider<TimeProvider> timeProvider) {
    return new AppModule_ProvideMemberData$polaris_mexProdReleaseFactory(module, userPreferencesProvider, interactorProvider, timeProvider);
  }

  public static MemberData provideMemberData$polaris_mexProdRelease(AppModule instance,
      UserPreferences userPreferences, ApiInteractor interactor, TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMemberData$polaris_mexProdRelease(userPreferences, interactor, timeProvider));
  }
}
