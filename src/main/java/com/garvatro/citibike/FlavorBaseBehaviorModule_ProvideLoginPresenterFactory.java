package com.garvatro.citibike;

import com.garvatro.citibike.ui.login.LoginMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the LoginMVP.Presenter that FlavorBaseBehaviorModule hands out from a FlavorBehavior.
 */
public final class FlavorBaseBehaviorModule_ProvideLoginPresenterFactory implements Factory<LoginMVP.Presenter> {
  /**
   * Holds the module for the factory's whole life; every presenter comes from its provide method.
   */
  private final FlavorBaseBehaviorModule module;

  /**
   * Not resolved until get(), and then on every call.
   */
  private final Provider<FlavorBehavior> flavorBehaviorProvider;

  public FlavorBaseBehaviorModule_ProvideLoginPresenterFactory(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    this.module = module;
    this.flavorBehaviorProvider = flavorBehaviorProvider;
  }

  @Override
  public LoginMVP.Presenter get() {
    // The behavior is fetched on every call; whether it is a new one depends on its provider.
    return provideLoginPresenter(module, flavorBehaviorProvider.get());
  }

  /**
   * Does the same as the constructor; nothing is checked or shared.
   */
  public static FlavorBaseBehaviorModule_ProvideLoginPresenterFactory create(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    return new FlavorBaseBehaviorModule_ProvideLoginPresenterFactory(module, flavorBehaviorProvider);
  }

  /**
   * Can be called without a factory; the behavior goes to the module exactly as passed.
   */
  public static LoginMVP.Presenter provideLoginPresenter(FlavorBaseBehaviorModule instance,
      FlavorBehavior flavorBehavior) {
    // A null from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginPresenter(flavorBehavior));
  }
}
