/*
 * Builds the Bike Angel sign-up presenter by calling a BikeAngelSignupModule method with an
 * ApiInteractor, UserPreferences, MapLayerManager and GeneralAnalyticsController. As a Factory, it
 * holds one Provider per dependency and resolves all four in get on every call. The static
 * provideBikeAngelSignupPresenter does the same work for callers that already hold the dependency
 * instances, and the component in this package calls it that way.
 */
package com.garvatro.citibike.ui.bikeangelsignup;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.MapLayerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BikeAngelSignupModule_ProvideBikeAngelSignupPresenterFactory implements Factory<BikeAngelSignupMVP.Presenter> {
  private final BikeAngelSignupModule module;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<UserPreferences> modelProvider;

  private final Provider<MapLayerManager> mapLayerManagerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public BikeAngelSignupModule_ProvideBikeAngelSignupPresenterFactory(BikeAngelSignupModule module,
      Provider<ApiInteractor> interactorProvider, Provider<UserPreferences> modelProvider,
      Provider<MapLayerManager> mapLayerManagerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.modelProvider = modelProvider;
    this.mapLayerManagerProvider = mapLayerManagerProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public BikeAngelSignupMVP.Presenter get() {
    // Each get resolves the four Providers in argument order and asks the module again, so whether
    // callers share one presenter depends on those providers and the module method, not on this
    // class.
    return provideBikeAngelSignupPresenter(module, interactorProvider.get(), modelProvider.get(), mapLayerManagerProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static BikeAngelSignupModule_ProvideBikeAngelSignupPresenterFactory create(
      BikeAngelSignupModule module, Provider<ApiInteractor> interactorProvider,
      Provider<UserPreferences> modelProvider, Provider<MapLayerManager> mapLayerManagerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new BikeAngelSignupModule_ProvideBikeAngelSignupPresenterFactory(module, interactorProvider, modelProvider, mapLayerManagerProvider, generalAnalyticsControllerProvider);
  }

  public static BikeAngelSignupMVP.Presenter provideBikeAngelSignupPresenter(
      BikeAngelSignupModule instance, ApiInteractor interactor, UserPreferences model,
      MapLayerManager mapLayerManager, GeneralAnalyticsController generalAnalyticsController) {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException here, so a null presenter never reaches the activity.
    return Preconditions.checkNotNullFromProvides(instance.provideBikeAngelSignupPresenter(interactor, model, mapLayerManager, generalAnalyticsController));
  }
}
