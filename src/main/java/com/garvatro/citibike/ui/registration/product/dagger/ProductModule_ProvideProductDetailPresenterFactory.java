/*
 * Wraps the module's detail-presenter provider method in two ways. The factory object's get()
 * pulls each dependency from its Provider, and the static provideProductDetailPresenter takes
 * values already in hand, as the product component does. Both paths end in that static method,
 * which calls the module and rejects a null presenter. Because get() calls all four providers each
 * time, whether a dependency is shared or rebuilt depends on its provider.
 */
package com.garvatro.citibike.ui.registration.product.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.ui.registration.ProductModel;
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the product detail presenter; the binding is unscoped, so each get() builds a new one.
 */
public final class ProductModule_ProvideProductDetailPresenterFactory implements Factory<ProductDetailMVP.Presenter> {
  /**
   * The module whose provider method is invoked on every get().
   */
  private final ProductModule module;

  private final Provider<ProductModel> productModelProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public ProductModule_ProvideProductDetailPresenterFactory(ProductModule module, Provider<ProductModel> productModelProvider, Provider<ConfigDataProvider> configDataProvider, Provider<FirebaseInteractor> firebaseInteractorProvider, Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.productModelProvider = productModelProvider;
    this.configDataProvider = configDataProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public ProductDetailMVP.Presenter get() {
    // Providers are called in argument order: product model, config, Firebase interactor, then
    // analytics. A throw from any of them stops before the module is reached.
    return provideProductDetailPresenter(module, productModelProvider.get(), configDataProvider.get(), firebaseInteractorProvider.get(), generalAnalyticsControllerProvider.get());
  }

  /**
   * Static entry point equal to the constructor.
   */
  public static ProductModule_ProvideProductDetailPresenterFactory create(ProductModule module, Provider<ProductModel> productModelProvider, Provider<ConfigDataProvider> configDataProvider, Provider<FirebaseInteractor> firebaseInteractorProvider, Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new ProductModule_ProvideProductDetailPresenterFactory(module, productModelProvider, configDataProvider, firebaseInteractorProvider, generalAnalyticsControllerProvider);
  }

  /**
   * Static, so a component can call it with ready values without creating a factory object.
   */
  public static ProductDetailMVP.Presenter provideProductDetailPresenter(ProductModule instance, ProductModel productModel, ConfigDataProvider configDataProvider, FirebaseInteractor firebaseInteractor, GeneralAnalyticsController generalAnalyticsController) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProductDetailPresenter(productModel, configDataProvider, firebaseInteractor, generalAnalyticsController));
  }
}
