/*
 * Produces a LyftAccountLinkMVP.Presenter from a LyftAccountLinkModule in one of two ways. As a
 * Factory, its get pulls user preferences and an API interactor from its providers. The static
 * presenter method is used when the caller already holds those two values. Both routes end in the
 * module's own presenter method.
 */
package com.garvatro.citibike.ui.lyftaccountlink;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LyftAccountLinkModule_PresenterFactory implements Factory<LyftAccountLinkMVP.Presenter> {
  private final LyftAccountLinkModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  public LyftAccountLinkModule_PresenterFactory(LyftAccountLinkModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> apiInteractorProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.apiInteractorProvider = apiInteractorProvider;
  }

  @Override
  public LyftAccountLinkMVP.Presenter get() {
    // Each get queries both providers and calls the module again, so no presenter is cached here.
    return presenter(module, userPreferencesProvider.get(), apiInteractorProvider.get());
  }

  public static LyftAccountLinkModule_PresenterFactory create(LyftAccountLinkModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> apiInteractorProvider) {
    return new LyftAccountLinkModule_PresenterFactory(module, userPreferencesProvider, apiInteractorProvider);
  }

  public static LyftAccountLinkMVP.Presenter presenter(LyftAccountLinkModule instance,
      UserPreferences userPrefs, ApiInteractor apiInteractor) {
    // Throws instead of returning null if the module's presenter method yields null.
    return Preconditions.checkNotNullFromProvides(instance.presenter(userPrefs, apiInteractor));
  }
}
