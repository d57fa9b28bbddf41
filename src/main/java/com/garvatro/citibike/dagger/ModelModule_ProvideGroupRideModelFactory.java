/*
 * Builds the group ride screen's Model through ModelModule.provideGroupRideModel, feeding it the
 * main screen's model, FirebaseRemoteConfig, the ApiInteractor and the user controller. One of its
 * inputs is another model, so resolving this factory first resolves whatever the main-model
 * provider supplies. create and the constructor only record the providers, and the static provide
 * method is the common path for get and for direct callers.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.groupride.GroupRideMVP;
import com.garvatro.citibike.ui.main.MainMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideGroupRideModelFactory implements Factory<GroupRideMVP.Model> {
  private final ModelModule module;

  /**
   * Supplies the main screen's model, which the static provide method passes on under the
   * parameter name model.
   */
  private final Provider<MainMVP.MainModel> mainModelProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<UserController> userControllerProvider;

  public ModelModule_ProvideGroupRideModelFactory(ModelModule module, Provider<MainMVP.MainModel> mainModelProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<ApiInteractor> interactorProvider, Provider<UserController> userControllerProvider) {
    this.module = module;
    this.mainModelProvider = mainModelProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.interactorProvider = interactorProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public GroupRideMVP.Model get() {
    // Each call asks all four providers again in parameter order before the module method runs, so
    // the main model is obtained first and the user controller last.
    return provideGroupRideModel(module, mainModelProvider.get(), remoteConfigProvider.get(), interactorProvider.get(), userControllerProvider.get());
  }

  public static ModelModule_ProvideGroupRideModelFactory create(ModelModule module, Provider<MainMVP.MainModel> mainModelProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<ApiInteractor> interactorProvider, Provider<UserController> userControllerProvider) {
    return new ModelModule_ProvideGroupRideModelFactory(module, mainModelProvider, remoteConfigProvider, interactorProvider, userControllerProvider);
  }

  public static GroupRideMVP.Model provideGroupRideModel(ModelModule instance, MainMVP.MainModel model, FirebaseRemoteConfig remoteConfig, ApiInteractor interactor, UserController userController) {
    // A null from the module becomes a NullPointerException, so the group ride model handed out is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupRideModel(model, remoteConfig, interactor, userController));
  }
}
