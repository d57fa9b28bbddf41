package com.garvatro.citibike;

import com.garvatro.citibike.helpers.LoginHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the LoginHelper that FlavorBaseBehaviorModule hands out from a FlavorBehavior.
 */
public final class FlavorBaseBehaviorModule_ProvideLoginHelperFactory implements Factory<LoginHelper> {
  /**
   * Holds the module for the factory's whole life; every helper comes from its provide method.
   */
  private final FlavorBaseBehaviorModule module;

  /**
   * Not resolved until get(), and then on every call.
   */
  private final Provider<FlavorBehavior> flavorBehaviorProvider;

  public FlavorBaseBehaviorModule_ProvideLoginHelperFactory(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    this.module = module;
    this.flavorBehaviorProvider = flavorBehaviorProvider;
  }

  @Override
  public LoginHelper get() {
    // The behavior is fetched on every call; whether it is a new one depends on its provider.
    return provideLoginHelper(module, flavorBehaviorProvider.get());
  }

  /**
   * Does the same as the constructor; nothing is checked or shared.
   */
  public static FlavorBaseBehaviorModule_ProvideLoginHelperFactory create(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    return new FlavorBaseBehaviorModule_ProvideLoginHelperFactory(module, flavorBehaviorProvider);
  }

  /**
   * Can be called without a factory; the behavior goes to the module exactly as passed.
   */
  public static LoginHelper provideLoginHelper(FlavorBaseBehaviorModule instance,
      FlavorBehavior flavorBehavior) {
    // A null from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginHelper(flavorBehavior));
  }
}
