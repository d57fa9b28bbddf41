/*
 * Constructs SearchPresenter instances for Dagger from five providers: the search model, a
 * LocationController, a UserController, a ResProvider and a GeneralAnalyticsController. create()
 * only wraps the providers and resolves nothing. Each get() resolves every provider once and
 * forwards the values to newInstance, which passes them to the SearchPresenter constructor in the
 * same fixed order.
 */
package com.garvatro.citibike.ui.unifiedsearch.search;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<SearchMVP.Model> modelProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public SearchPresenter_Factory(Provider<SearchMVP.Model> modelProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.modelProvider = modelProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.resProvider = resProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public SearchPresenter get() {
    // Providers are read left to right, from the model through to the analytics controller; a
    // provider that creates its value lazily does so at this point, once for every presenter
    // built.
    return newInstance(modelProvider.get(), locationControllerProvider.get(), userControllerProvider.get(), resProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static SearchPresenter_Factory create(Provider<SearchMVP.Model> modelProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new SearchPresenter_Factory(modelProvider, locationControllerProvider, userControllerProvider, resProvider, generalAnalyticsControllerProvider);
  }

  /**
   * Lets a component build the presenter from values it already holds, without any providers; the
   * argument order must match the SearchPresenter constructor exactly.
   */
  public static SearchPresenter newInstance(SearchMVP.Model model,
      LocationController locationController, UserController userController, ResProvider resProvider,
      GeneralAnalyticsController generalAnalyticsController) {
    return new SearchPresenter(model, locationController, userController, resProvider, generalAnalyticsController);
  }
}
