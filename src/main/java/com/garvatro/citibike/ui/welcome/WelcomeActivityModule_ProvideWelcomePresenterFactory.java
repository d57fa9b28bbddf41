/*
 * Exposes WelcomeActivityModule's provideWelcomePresenter method as a Dagger Factory. An instance
 * keeps the module together with providers for UserPreferences, FirebaseRemoteConfig,
 * ABTestsController and GeneralAnalyticsController. get() resolves the four providers and calls
 * the static provideWelcomePresenter, which invokes the module and rejects a null result.
 * DaggerWelcomeActivityComponent calls that same static method directly with values from the
 * AppComponent.
 */
package com.garvatro.citibike.ui.welcome;

import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeActivityModule_ProvideWelcomePresenterFactory implements Factory<WelcomeMVP.Presenter> {
  /**
   * The module is held as an object rather than a provider because the presenter comes from an
   * instance method on it.
   */
  private final WelcomeActivityModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<ABTestsController> abTestsControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public WelcomeActivityModule_ProvideWelcomePresenterFactory(WelcomeActivityModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.abTestsControllerProvider = abTestsControllerProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public WelcomeMVP.Presenter get() {
    // Every call resolves all four providers and asks the module again, so this factory never
    // caches the presenter.
    return provideWelcomePresenter(module, userPreferencesProvider.get(), firebaseRemoteConfigProvider.get(), abTestsControllerProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static WelcomeActivityModule_ProvideWelcomePresenterFactory create(
      WelcomeActivityModule module, Provider<UserPreferences> userPreferencesProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new WelcomeActivityModule_ProvideWelcomePresenterFactory(module, userPreferencesProvider, firebaseRemoteConfigProvider, abTestsControllerProvider, generalAnalyticsControllerProvider);
  }

  public static WelcomeMVP.Presenter provideWelcomePresenter(WelcomeActivityModule instance,
      UserPreferences userPreferences, FirebaseRemoteConfig firebaseRemoteConfig,
      ABTestsController abTestsController,
      GeneralAnalyticsController generalAnalyticsController) {
    // checkNotNullFromProvides throws a NullPointerException if the module's method returns null,
    // so whoever uses this binding never receives a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideWelcomePresenter(userPreferences, firebaseRemoteConfig, abTestsController, generalAnalyticsController));
  }
}
