/*
 * Supplies the UnlockController, which needs nine dependencies, more than any other factory here.
 * They cover the API interactor, member data, location controller and helper, remote config, the
 * main model, ride data, analytics and the unlock-method helper. The constructor only stores the
 * module and the nine Providers. get() resolves every Provider in declaration order and passes the
 * values to the static provideUnlockController, which hands them to
 * ControllerModule.provideUnlockController and null-checks the result.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.unlock.UnlockController;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper;
import com.garvatro.citibike.ui.main.MainMVP;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.LocationController;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideUnlockControllerFactory implements Factory<UnlockController> {
  private final ControllerModule module;

  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<MemberData> memberDataProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<MainMVP.MainModel> modelProvider;

  // Unlike its neighbours this field has no Provider suffix, but it still holds a
  // Provider<RideDataProvider> and must be resolved with get().
  private final Provider<RideDataProvider> rideDataProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  // The UnlockBikeMethodHelper arrives through its own Provider, so it is not obtained until this
  // factory's get() runs.
  private final Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider;

  public ControllerModule_ProvideUnlockControllerFactory(ControllerModule module,
      Provider<ApiInteractor> apiInteractorProvider, Provider<MemberData> memberDataProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<MainMVP.MainModel> modelProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider) {
    this.module = module;
    this.apiInteractorProvider = apiInteractorProvider;
    this.memberDataProvider = memberDataProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.modelProvider = modelProvider;
    this.rideDataProvider = rideDataProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.unlockBikeMethodHelperProvider = unlockBikeMethodHelperProvider;
  }

  @Override
  public UnlockController get() {
    // All nine Providers are called on every get(). A slow or failing dependency delays or aborts
    // the whole call, and no UnlockController is kept for the next call.
    return provideUnlockController(module, apiInteractorProvider.get(), memberDataProvider.get(), locationControllerProvider.get(), firebaseRemoteConfigProvider.get(), locationHelperProvider.get(), modelProvider.get(), rideDataProvider.get(), generalAnalyticsControllerProvider.get(), unlockBikeMethodHelperProvider.get());
  }

  public static ControllerModule_ProvideUnlockControllerFactory create(ControllerModule module,
      Provider<ApiInteractor> apiInteractorProvider, Provider<MemberData> memberDataProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<MainMVP.MainModel> modelProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider) {
    // Equivalent to calling the constructor, with the same parameter order.
    return new ControllerModule_ProvideUnlockControllerFactory(module, apiInteractorProvider, memberDataProvider, locationControllerProvider, firebaseRemoteConfigProvider, locationHelperProvider, modelProvider, rideDataProvider, generalAnalyticsControllerProvider, unlockBikeMethodHelperProvider);
  }

  public static UnlockController provideUnlockController(ControllerModule instance,
      ApiInteractor apiInteractor, MemberData memberData, LocationController locationController,
      FirebaseRemoteConfig remoteConfig, LocationHelper locationHelper, MainMVP.MainModel model,
      RideDataProvider rideDataProvider, GeneralAnalyticsController generalAnalyticsController,
      UnlockBikeMethodHelper unlockBikeMethodHelper) {
    // The module receives the values in parameter order. A null return throws NullPointerException
    // instead of being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideUnlockController(apiInteractor, memberData, locationController, remoteConfig, locationHelper, model, rideDataProvider, generalAnalyticsController, unlockBikeMethodHelper));
  }
}
