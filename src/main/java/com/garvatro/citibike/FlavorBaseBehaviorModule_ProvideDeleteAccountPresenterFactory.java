package com.garvatro.citibike;

import com.garvatro.citibike.ui.deleteaccount.DeleteAccountMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the DeleteAccountMVP.Presenter that FlavorBaseBehaviorModule hands out from a FlavorBehavior.
 */
public final class FlavorBaseBehaviorModule_ProvideDeleteAccountPresenterFactory implements Factory<DeleteAccountMVP.Presenter> {
  /**
   * Holds the module for the factory's whole life; every presenter comes from its provide method.
   */
  private final FlavorBaseBehaviorModule module;

  /**
   * Not resolved until get(), and then on every call.
   */
  private final Provider<FlavorBehavior> flavorBehaviorProvider;

  public FlavorBaseBehaviorModule_ProvideDeleteAccountPresenterFactory(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    this.module = module;
    this.flavorBehaviorProvider = flavorBehaviorProvider;
  }

  @Override
  public DeleteAccountMVP.Presenter get() {
    // The behavior is fetched on every call; whether it is a new one depends on its provider.
    return provideDeleteAccountPresenter(module, flavorBehaviorProvider.get());
  }

  /**
   * Does the same as the constructor; each call builds a separate factory, with nothing checked or
   * shared.
   */
  public static FlavorBaseBehaviorModule_ProvideDeleteAccountPresenterFactory create(FlavorBaseBehaviorModule module,
      Provider<FlavorBehavior> flavorBehaviorProvider) {
    return new FlavorBaseBehaviorModule_ProvideDeleteAccountPresenterFactory(module, flavorBehaviorProvider);
  }

  /**
   * Can be called without a factory; the behavior goes to the module exactly as passed.
   */
  public static DeleteAccountMVP.Presenter provideDeleteAccountPresenter(FlavorBaseBehaviorModule instance,
      FlavorBehavior flavorBehavior) {
    // A null from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteAccountPresenter(flavorBehavior));
  }
}
