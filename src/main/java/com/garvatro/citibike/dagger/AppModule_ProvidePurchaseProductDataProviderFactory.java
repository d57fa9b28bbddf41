/*
 * Builds a PurchaseProductDataProvider by asking the AppModule instance to construct one from five
 * dependencies: config data, the API interactor, location, Firebase and the user controller. The
 * dependencies are held as Providers and are only resolved when get runs, so building this factory
 * creates no objects. Each get call pulls one instance from every Provider and hands them to the
 * static helper. That helper calls the module method and rejects a null result. No instance is
 * cached here, so two get calls run the module method twice.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.registration.PurchaseProductDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePurchaseProductDataProviderFactory
    implements Factory<PurchaseProductDataProvider> {
  private final AppModule module;

  /**
   * This field holds a Provider of a ConfigDataProvider, not the ConfigDataProvider itself; get
   * unwraps it on each call.
   */
  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<UserController> userControllerProvider;

  /**
   * Only stores the module and the Providers, without calling any of them, so no dependency is
   * created until get runs.
   */
  public AppModule_ProvidePurchaseProductDataProviderFactory(
      AppModule module,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<ApiInteractor> apiInteractorProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<UserController> userControllerProvider) {
    this.module = module;
    this.configDataProvider = configDataProvider;
    this.apiInteractorProvider = apiInteractorProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public PurchaseProductDataProvider get() {
    // Java evaluates the arguments left to right, so the dependencies are requested in the order
    // written; if one Provider throws, the later ones are never asked and the module method is not
    // reached.
    return providePurchaseProductDataProvider(
        module,
        configDataProvider.get(),
        apiInteractorProvider.get(),
        locationControllerProvider.get(),
        firebaseInteractorProvider.get(),
        userControllerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, taking the module and the five
   * Providers in the same order.
   */
  public static AppModule_ProvidePurchaseProductDataProviderFactory create(
      AppModule module,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<ApiInteractor> apiInteractorProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<UserController> userControllerProvider) {
    return new AppModule_ProvidePurchaseProductDataProviderFactory(
        module,
        configDataProvider,
        apiInteractorProvider,
        locationControllerProvider,
        firebaseInteractorProvider,
        userControllerProvider);
  }

  /**
   * Lets a caller pass instances it already holds, skipping the Providers;
   * checkNotNullFromProvides throws a NullPointerException when the module method returns null, so
   * a caller never receives null from here.
   */
  public static PurchaseProductDataProvider providePurchaseProductDataProvider(
      AppModule instance,
      ConfigDataProvider configDataProvider,
      ApiInteractor apiInteractor,
      LocationController locationController,
      FirebaseInteractor firebaseInteractor,
      UserController userController) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePurchaseProductDataProvider(
            configDataProvider,
            apiInteractor,
            locationController,
            firebaseInteractor,
            userController));
  }
}
