/*
 * Supplies the search screen's SearchMVP.Presenter by passing a model, a LocationController, a
 * UserController, a ResProvider and a GeneralAnalyticsController to
 * SearchModule.provideSearchPresenter. The constructor and create() store the module and five
 * providers without resolving them. Each get() pulls one value from every provider and passes them
 * through the static method, which calls the module and throws on a null presenter. The model
 * arrives through its own Provider, so any work needed to build it happens inside this get() call.
 */
package com.garvatro.citibike.ui.unifiedsearch.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchPresenterFactory implements Factory<SearchMVP.Presenter> {
  private final SearchModule module;

  /**
   * Resolved on every get(), so the presenter receives whatever model this provider yields at that
   * moment, whether new or shared.
   */
  private final Provider<SearchMVP.Model> modelProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public SearchModule_ProvideSearchPresenterFactory(SearchModule module,
      Provider<SearchMVP.Model> modelProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.resProvider = resProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public SearchMVP.Presenter get() {
    // Arguments are evaluated left to right: model, location, user controller, resources, then
    // analytics. If any provider throws, the ones after it are not called and the module is never
    // reached.
    return provideSearchPresenter(module, modelProvider.get(), locationControllerProvider.get(), userControllerProvider.get(), resProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static SearchModule_ProvideSearchPresenterFactory create(SearchModule module,
      Provider<SearchMVP.Model> modelProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new SearchModule_ProvideSearchPresenterFactory(module, modelProvider, locationControllerProvider, userControllerProvider, resProvider, generalAnalyticsControllerProvider);
  }

  public static SearchMVP.Presenter provideSearchPresenter(SearchModule instance,
      SearchMVP.Model model, LocationController locationController,
      UserController userController, ResProvider resProvider,
      GeneralAnalyticsController generalAnalyticsController) {
    // A null presenter from the module becomes an exception here. Callers of get() or of this
    // static method therefore never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchPresenter(model, locationController, userController, resProvider, generalAnalyticsController));
  }
}
