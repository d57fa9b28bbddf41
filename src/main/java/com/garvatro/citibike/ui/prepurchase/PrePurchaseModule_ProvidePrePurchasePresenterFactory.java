/*
 * Adapts PrePurchaseModule's presenter provider method to Dagger's Factory interface. get()
 * resolves the analytics controller from its provider, then the static providePrePurchasePresenter
 * calls the module and checks the result.
 */
package com.garvatro.citibike.ui.prepurchase;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrePurchaseModule_ProvidePrePurchasePresenterFactory implements Factory<PrePurchaseMVP.Presenter> {
  private final PrePurchaseModule module;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public PrePurchaseModule_ProvidePrePurchasePresenterFactory(PrePurchaseModule module,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public PrePurchaseMVP.Presenter get() {
    // A new presenter is requested from the module on every call; nothing is cached.
    return providePrePurchasePresenter(module, generalAnalyticsControllerProvider.get());
  }

  public static PrePurchaseModule_ProvidePrePurchasePresenterFactory create(PrePurchaseModule module,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new PrePurchaseModule_ProvidePrePurchasePresenterFactory(module, generalAnalyticsControllerProvider);
  }

  public static PrePurchaseMVP.Presenter providePrePurchasePresenter(PrePurchaseModule module,
      GeneralAnalyticsController generalAnalyticsController) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(module.providePrePurchasePresenter(generalAnalyticsController));
  }
}
