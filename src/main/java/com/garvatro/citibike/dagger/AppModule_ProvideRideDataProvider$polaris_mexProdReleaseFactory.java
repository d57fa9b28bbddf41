/*
 * Yields a RideDataProvider built by the AppModule from an ApiInteractor, UserPreferences and a
 * GeneralAnalyticsController. The dependencies stay behind Providers until get runs, so no object
 * is made when the factory is built. Each get call resolves all three in constructor order, then
 * calls the static helper. The helper invokes provideRideDataProvider$polaris_mexProdRelease and
 * rejects null. Because the factory holds no result, every get goes back to the module.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.main.RideDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRideDataProvider$polaris_mexProdReleaseFactory
    implements Factory<RideDataProvider> {
  private final AppModule module;

  /**
   * Supplies the ApiInteractor; despite the shorter name it is typed the same as the interactor
   * Providers in the other factories.
   */
  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  /**
   * Stores the module and Providers as given; none is called here.
   */
  public AppModule_ProvideRideDataProvider$polaris_mexProdReleaseFactory(
      AppModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public RideDataProvider get() {
    // If any Provider throws, the ones after it are not consulted and the module method is
    // skipped.
    return provideRideDataProvider$polaris_mexProdRelease(
        module,
        interactorProvider.get(),
        userPreferencesProvider.get(),
        generalAnalyticsControllerProvider.get());
  }

  public static AppModule_ProvideRideDataProvider$polaris_mexProdReleaseFactory create(
      AppModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new AppModule_ProvideRideDataProvider$polaris_mexProdReleaseFactory(
        module, interactorProvider, userPreferencesProvider, generalAnalyticsControllerProvider);
  }

  /**
   * Accepts already-resolved dependencies; checkNotNullFromProvides turns a null module result
   * into a NullPointerException.
   */
  public static RideDataProvider provideRideDataProvider$polaris_mexProdRelease(
      AppModule instance,
      ApiInteractor interactor,
      UserPreferences userPreferences,
      GeneralAnalyticsController generalAnalyticsController) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRideDataProvider$polaris_mexProdRelease(
            interactor, userPreferences, generalAnalyticsController));
  }
}
