/*
 * Builds the rental code screen's Model by resolving the ApiInteractor, the
 * GeneralAnalyticsController and the user controller, and passing them to
 * ModelModule.provideRentalCodeModel. The factory holds providers rather than instances, so each
 * get call resolves the three dependencies again and runs the module method again. The static
 * provideRentalCodeModel is the common path for get and for callers that already hold the
 * dependencies.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.rentalcode.RentalCodeMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideRentalCodeModelFactory implements Factory<RentalCodeMVP.Model> {
  private final ModelModule module;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<UserController> userControllerProvider;

  public ModelModule_ProvideRentalCodeModelFactory(ModelModule module, Provider<ApiInteractor> interactorProvider, Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider, Provider<UserController> userControllerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public RentalCodeMVP.Model get() {
    // Argument order only decides which provider is asked first; a provider that throws stops
    // resolution before the module method runs.
    return provideRentalCodeModel(module, interactorProvider.get(), generalAnalyticsControllerProvider.get(), userControllerProvider.get());
  }

  public static ModelModule_ProvideRentalCodeModelFactory create(ModelModule module, Provider<ApiInteractor> interactorProvider, Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider, Provider<UserController> userControllerProvider) {
    return new ModelModule_ProvideRentalCodeModelFactory(module, interactorProvider, generalAnalyticsControllerProvider, userControllerProvider);
  }

  public static RentalCodeMVP.Model provideRentalCodeModel(ModelModule instance, ApiInteractor interactor, GeneralAnalyticsController generalAnalyticsController, UserController userController) {
    // Throws NullPointerException if the module returns null instead of a model.
    return Preconditions.checkNotNullFromProvides(instance.provideRentalCodeModel(interactor, generalAnalyticsController, userController));
  }
}
