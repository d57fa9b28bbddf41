package com.garvatro.citibike;

import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the LoginPurchaseMVP.Presenter that FlavorBaseBehaviorModule hands out from a FlavorBehavior.
 */
public final class FlavorBaseBehaviorModule_ProvideLoginPurchasePresenterFactory implements Factory<LoginPurchaseMVP.Presenter> {
  /**
   * Holds the module for the factory's whole life; every presenter comes from its provide method.
   */
  private final FlavorBaseBehaviorModule module;

  /**
   * Not resolved until get(), and then on every call.
   */
  private final Provider<FlavorBehavior> flavorBehaviorProvider;

  public FlavorBaseBehaviorModule_ProvideLoginPurchasePresenterFactory(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    this.module = module;
    this.flavorBehaviorProvider = flavorBehaviorProvider;
  }

  @Override
  public LoginPurchaseMVP.Presenter get() {
    // The behavior is fetched on every call; whether it is a new one depends on its provider.
    return provideLoginPurchasePresenter(module, flavorBehaviorProvider.get());
  }

  /**
   * Does the same as the constructor; each call builds a separate factory, with nothing checked or
   * shared.
   */
  public static FlavorBaseBehaviorModule_ProvideLoginPurchasePresenterFactory create(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    return new FlavorBaseBehaviorModule_ProvideLoginPurchasePresenterFactory(module, flavorBehaviorProvider);
  }

  /**
   * Can be called without a factory; the behavior goes to the module exactly as passed.
   */
  public static LoginPurchaseMVP.Presenter provideLoginPurchasePresenter(FlavorBaseBehaviorModule instance,
      FlavorBehavior flavorBehavior) {
    // A null from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginPurchasePresenter(flavorBehavior));
  }
}
