/*
 * Wraps the module's list-presenter provider method. get() pulls the product model and analytics
 * controller from their providers on each call, while the static method takes them as values, as
 * the product component does. Both paths call the module once and reject a null presenter.
 */
package com.garvatro.citibike.ui.registration.product.dagger;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.registration.ProductModel;
import com.garvatro.citibike.ui.registration.product.list.ProductListMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the product list presenter; the binding is unscoped, so each get() builds a new one.
 */
public final class ProductModule_ProvideProductListPresenterFactory implements Factory<ProductListMVP.Presenter> {
  /**
   * The module instance used on every get().
   */
  private final ProductModule module;

  private final Provider<ProductModel> productModelProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  /**
   * Stores the providers without calling them.
   */
  public ProductModule_ProvideProductListPresenterFactory(ProductModule module, Provider<ProductModel> productModelProvider, Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.productModelProvider = productModelProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public ProductListMVP.Presenter get() {
    // The product model is resolved before the analytics controller; if either provider throws,
    // the module is not called.
    return provideProductListPresenter(module, productModelProvider.get(), generalAnalyticsControllerProvider.get());
  }

  /**
   * Equal to calling the constructor.
   */
  public static ProductModule_ProvideProductListPresenterFactory create(ProductModule module, Provider<ProductModel> productModelProvider, Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new ProductModule_ProvideProductListPresenterFactory(module, productModelProvider, generalAnalyticsControllerProvider);
  }

  /**
   * Callable without a factory instance.
   */
  public static ProductListMVP.Presenter provideProductListPresenter(ProductModule instance, ProductModel productModel, GeneralAnalyticsController generalAnalyticsController) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProductListPresenter(productModel, generalAnalyticsController));
  }
}
