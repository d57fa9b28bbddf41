package com.garvatro.citibike;

import com.garvatro.citibike.dagger.AppComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FlavorBehavior; nothing is cached, so each get() builds a new behavior over
 * the component the provider returns.
 */
public final class FlavorBehavior_Factory implements Factory<FlavorBehavior> {
  /**
   * Held, not resolved; the factory never builds a component itself.
   */
  private final Provider<AppComponent> appComponentProvider;

  public FlavorBehavior_Factory(Provider<AppComponent> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public FlavorBehavior get() {
    return newInstance(appComponentProvider.get());
  }

  public static FlavorBehavior_Factory create(Provider<AppComponent> appComponentProvider) {
    return new FlavorBehavior_Factory(appComponentProvider);
  }

  /**
   * Builds a behavior without a factory, over the component exactly as passed.
   */
  public static FlavorBehavior newInstance(AppComponent appComponent) {
    return new FlavorBehavior(appComponent);
  }
}
