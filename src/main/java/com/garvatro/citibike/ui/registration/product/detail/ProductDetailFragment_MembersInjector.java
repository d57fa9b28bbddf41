package com.garvatro.citibike.ui.registration.product.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for ProductDetailFragment; only the presenter is injected.
 */
public final class ProductDetailFragment_MembersInjector implements MembersInjector<ProductDetailFragment> {
  private final Provider<ProductDetailMVP.Presenter> presenterProvider;

  public ProductDetailFragment_MembersInjector(Provider<ProductDetailMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Keeps the provider without calling it until injectMembers().
   */
  public static MembersInjector<ProductDetailFragment> create(Provider<ProductDetailMVP.Presenter> presenterProvider) {
    return new ProductDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductDetailFragment instance) {
    // Asks the provider again on every call. With the unscoped binding, injecting twice replaces
    // the presenter with a new instance.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectPresenter(ProductDetailFragment instance, ProductDetailMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
