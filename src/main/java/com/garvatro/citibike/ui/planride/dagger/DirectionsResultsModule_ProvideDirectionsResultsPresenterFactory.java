/*
 * Supplies the directions-results presenter by resolving a model, a user controller and a resource
 * provider, then passing them to the module's provide method and rejecting a null result. In this
 * component the model provider it receives is already cached, so every presenter built through it
 * shares one model.
 */
package com.garvatro.citibike.ui.planride.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DirectionsResultsModule_ProvideDirectionsResultsPresenterFactory implements Factory<DirectionsResultsMVP.Presenter> {
  private final DirectionsResultsModule module;

  private final Provider<DirectionsResultsMVP.Model> modelProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ResProvider> resProvider;

  public DirectionsResultsModule_ProvideDirectionsResultsPresenterFactory(
      DirectionsResultsModule module, Provider<DirectionsResultsMVP.Model> modelProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.userControllerProvider = userControllerProvider;
    this.resProvider = resProvider;
  }

  /**
   * Resolves the three providers in declared order on each call, then delegates to the static
   * helper; repeated gets call the module again unless the caller caches, as the component does
   * with DoubleCheck.
   */
  @Override
  public DirectionsResultsMVP.Presenter get() {
    return provideDirectionsResultsPresenter(module, modelProvider.get(), userControllerProvider.get(), resProvider.get());
  }

  /**
   * Captures the providers without calling them, so creating the factory builds nothing.
   */
  public static DirectionsResultsModule_ProvideDirectionsResultsPresenterFactory create(
      DirectionsResultsModule module, Provider<DirectionsResultsMVP.Model> modelProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider) {
    return new DirectionsResultsModule_ProvideDirectionsResultsPresenterFactory(module, modelProvider, userControllerProvider, resProvider);
  }

  /**
   * A null from the module method ends in NullPointerException here rather than being returned.
   */
  public static DirectionsResultsMVP.Presenter provideDirectionsResultsPresenter(
      DirectionsResultsModule instance, DirectionsResultsMVP.Model model,
      UserController userController, ResProvider resProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionsResultsPresenter(model, userController, resProvider));
  }
}
