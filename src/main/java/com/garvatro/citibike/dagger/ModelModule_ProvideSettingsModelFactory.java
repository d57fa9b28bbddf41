/*
 * Builds the map settings screen's Model by passing six dependencies to
 * ModelModule.provideSettingsModel: an Android Context, a LocationHelper, a ResProvider, a
 * FirebaseInteractor, the user controller and a MapLayerManager. create and the constructor only
 * keep the module and the six providers. get resolves all of them and delegates to the static
 * provideSettingsModel, which also serves callers that already hold the dependencies and turns a
 * null result into an exception.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.ui.map.MapLayerManager;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideSettingsModelFactory implements Factory<SettingsMVP.Model> {
  private final ModelModule module;

  /**
   * Supplies the Android Context that is passed first to the module method.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<ResProvider> resProvider;

  /**
   * Supplies the same FirebaseInteractor type that the FirebaseModule factory in this package
   * produces.
   */
  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<MapLayerManager> mapLayerManagerProvider;

  public ModelModule_ProvideSettingsModelFactory(ModelModule module, Provider<Context> contextProvider, Provider<LocationHelper> locationHelperProvider, Provider<ResProvider> resProvider, Provider<FirebaseInteractor> firebaseInteractorProvider, Provider<UserController> userControllerProvider, Provider<MapLayerManager> mapLayerManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.resProvider = resProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.userControllerProvider = userControllerProvider;
    this.mapLayerManagerProvider = mapLayerManagerProvider;
  }

  @Override
  public SettingsMVP.Model get() {
    // All six providers are asked on each call, in parameter order from the Context to the
    // MapLayerManager, and only then does the module build the model. A provider that throws
    // leaves the later ones unasked.
    return provideSettingsModel(module, contextProvider.get(), locationHelperProvider.get(), resProvider.get(), firebaseInteractorProvider.get(), userControllerProvider.get(), mapLayerManagerProvider.get());
  }

  public static ModelModule_ProvideSettingsModelFactory create(ModelModule module, Provider<Context> contextProvider, Provider<LocationHelper> locationHelperProvider, Provider<ResProvider> resProvider, Provider<FirebaseInteractor> firebaseInteractorProvider, Provider<UserController> userControllerProvider, Provider<MapLayerManager> mapLayerManagerProvider) {
    // Does the same as the constructor and returns a new factory on every call.
    return new ModelModule_ProvideSettingsModelFactory(module, contextProvider, locationHelperProvider, resProvider, firebaseInteractorProvider, userControllerProvider, mapLayerManagerProvider);
  }

  public static SettingsMVP.Model provideSettingsModel(ModelModule instance, Context context, LocationHelper locationHelper, ResProvider resProvider, FirebaseInteractor firebaseInteractor, UserController userController, MapLayerManager mapLayerManager) {
    // A null settings model from the module becomes a NullPointerException here rather than being
    // handed to the settings screen.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsModel(context, locationHelper, resProvider, firebaseInteractor, userController, mapLayerManager));
  }
}
