package com.garvatro.citibike;

import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the CreateAccountMVP.Presenter that FlavorBaseBehaviorModule hands out from a FlavorBehavior.
 */
public final class FlavorBaseBehaviorModule_ProvideCreateAccountPresenterFactory implements Factory<CreateAccountMVP.Presenter> {
  /**
   * Holds the module for the factory's whole life; every presenter comes from its provide method.
   */
  private final FlavorBaseBehaviorModule module;

  /**
   * Not resolved until get(), and then on every call.
   */
  private final Provider<FlavorBehavior> flavorBehaviorProvider;

  public FlavorBaseBehaviorModule_ProvideCreateAccountPresenterFactory(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    this.module = module;
    this.flavorBehaviorProvider = flavorBehaviorProvider;
  }

  @Override
  public CreateAccountMVP.Presenter get() {
    // The behavior is fetched on every call; whether it is a new one depends on its provider.
    return provideCreateAccountPresenter(module, flavorBehaviorProvider.get());
  }

  /**
   * Does the same as the constructor; each call builds a separate factory, with nothing checked or
   * shared.
   */
  public static FlavorBaseBehaviorModule_ProvideCreateAccountPresenterFactory create(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    return new FlavorBaseBehaviorModule_ProvideCreateAccountPresenterFactory(module, flavorBehaviorProvider);
  }

  /**
   * Can be called without a factory; the behavior goes to the module exactly as passed.
   */
  public static CreateAccountMVP.Presenter provideCreateAccountPresenter(FlavorBaseBehaviorModule instance,
      FlavorBehavior flavorBehavior) {
    // A null from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCreateAccountPresenter(flavorBehavior));
  }
}
