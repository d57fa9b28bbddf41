/*
 * Supplies DirectionsResultsPresenter instances from three providers: the results model, the user
 * controller and resources. get() resolves all three on each call and passes them through
 * newInstance to the constructor, so no presenter is cached here.
 */
package com.garvatro.citibike.ui.planride.mvp;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionsResultsPresenter_Factory implements Factory<DirectionsResultsPresenter> {
  private final Provider<DirectionsResultsMVP.Model> modelProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ResProvider> resProvider;

  /**
   * Holds the providers unresolved until get() is called.
   */
  public DirectionsResultsPresenter_Factory(Provider<DirectionsResultsMVP.Model> modelProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider) {
    this.modelProvider = modelProvider;
    this.userControllerProvider = userControllerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public DirectionsResultsPresenter get() {
    // Each provider's get() runs on every call, in constructor order: model, user controller,
    // resources.
    return newInstance(modelProvider.get(), userControllerProvider.get(), resProvider.get());
  }

  public static DirectionsResultsPresenter_Factory create(
      Provider<DirectionsResultsMVP.Model> modelProvider,
      Provider<UserController> userControllerProvider,
      Provider<ResProvider> resProvider) {
    return new DirectionsResultsPresenter_Factory(modelProvider, userControllerProvider, resProvider);
  }

  /**
   * Used when the dependencies are already at hand, skipping the providers.
   */
  public static DirectionsResultsPresenter newInstance(DirectionsResultsMVP.Model model,
      UserController userController, ResProvider resProvider) {
    return new DirectionsResultsPresenter(model, userController, resProvider);
  }
}
