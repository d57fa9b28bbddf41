/*
 * Builds the registration ProductModel from six dependencies by passing them to
 * ModelModule.provideProductModel: purchase product data, the user controller, the location
 * controller, sign-up preferences, payment preferences and the ApiInteractor. Unlike the other
 * model factories here, its result is the type ProductModel rather than a nested Model type of an
 * MVP contract. Nothing is resolved when create builds the factory. get queries the providers and
 * delegates to the static provide method, which rejects a null result.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.registration.ProductModel;
import com.garvatro.citibike.ui.registration.PurchaseProductDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideProductModelFactory implements Factory<ProductModel> {
  private final ModelModule module;

  /**
   * Named after its type without a Provider suffix, but it still holds a Provider, not the data
   * itself.
   */
  private final Provider<PurchaseProductDataProvider> purchaseProductDataProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<PaymentPreferences> paymentPreferencesProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  /**
   * Stores the module and six providers without calling them; no dependency is created until get
   * runs.
   */
  public ModelModule_ProvideProductModelFactory(ModelModule module, Provider<PurchaseProductDataProvider> purchaseProductDataProvider, Provider<UserController> userControllerProvider, Provider<LocationController> locationControllerProvider, Provider<SignUpPreferences> signUpPreferencesProvider, Provider<PaymentPreferences> paymentPreferencesProvider, Provider<ApiInteractor> apiInteractorProvider) {
    this.module = module;
    this.purchaseProductDataProvider = purchaseProductDataProvider;
    this.userControllerProvider = userControllerProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.paymentPreferencesProvider = paymentPreferencesProvider;
    this.apiInteractorProvider = apiInteractorProvider;
  }

  @Override
  public ProductModel get() {
    // Providers are queried in the order listed, purchase data first and the API interactor last,
    // and all six are asked again on every call before the module builds the model.
    return provideProductModel(module, purchaseProductDataProvider.get(), userControllerProvider.get(), locationControllerProvider.get(), signUpPreferencesProvider.get(), paymentPreferencesProvider.get(), apiInteractorProvider.get());
  }

  public static ModelModule_ProvideProductModelFactory create(ModelModule module, Provider<PurchaseProductDataProvider> purchaseProductDataProvider, Provider<UserController> userControllerProvider, Provider<LocationController> locationControllerProvider, Provider<SignUpPreferences> signUpPreferencesProvider, Provider<PaymentPreferences> paymentPreferencesProvider, Provider<ApiInteractor> apiInteractorProvider) {
    // Static counterpart of the constructor that returns a new factory each time it is called.
    return new ModelModule_ProvideProductModelFactory(module, purchaseProductDataProvider, userControllerProvider, locationControllerProvider, signUpPreferencesProvider, paymentPreferencesProvider, apiInteractorProvider);
  }

  public static ProductModel provideProductModel(ModelModule instance, PurchaseProductDataProvider purchaseProductDataProvider, UserController userController, LocationController locationController, SignUpPreferences signUpPreferences, PaymentPreferences paymentPreferences, ApiInteractor apiInteractor) {
    // A null ProductModel from the module is turned into a NullPointerException before it can be
    // handed to any caller.
    return Preconditions.checkNotNullFromProvides(instance.provideProductModel(purchaseProductDataProvider, userController, locationController, signUpPreferences, paymentPreferences, apiInteractor));
  }
}
