/*
 * Writes a PrePurchaseMVP.Presenter into PrePurchaseActivity's presenter field. The instance
 * method pulls the value from a provider, while the static method takes it ready-made, which is
 * how the pre-purchase component calls it.
 */
package com.garvatro.citibike.ui.prepurchase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrePurchaseActivity_MembersInjector implements MembersInjector<PrePurchaseActivity> {
  private final Provider<PrePurchaseMVP.Presenter> presenterProvider;

  public PrePurchaseActivity_MembersInjector(
      Provider<PrePurchaseMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PrePurchaseActivity> create(
      Provider<PrePurchaseMVP.Presenter> presenterProvider) {
    return new PrePurchaseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PrePurchaseActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PrePurchaseActivity instance,
      PrePurchaseMVP.Presenter presenter) {
    // This is a direct field assignment, so the field must not be private.
    instance.presenter = presenter;
  }
}
