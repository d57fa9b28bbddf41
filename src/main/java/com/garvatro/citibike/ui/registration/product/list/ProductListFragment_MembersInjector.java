/*
 * Sets a ProductListFragment's presenter field in one of two ways. injectMembers takes the
 * presenter from a stored Provider. The static injectPresenter is called by component code with a
 * presenter it already holds.
 */
package com.garvatro.citibike.ui.registration.product.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListFragment_MembersInjector implements MembersInjector<ProductListFragment> {
  private final Provider<ProductListMVP.Presenter> presenterProvider;

  public ProductListFragment_MembersInjector(Provider<ProductListMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductListFragment> create(
      Provider<ProductListMVP.Presenter> presenterProvider) {
    return new ProductListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductListFragment instance) {
    // The provider is called on every injection, so whether fragments share one presenter depends
    // on that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Injects the presenter field.
   *
   */
  public static void injectPresenter(ProductListFragment instance,
      ProductListMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
