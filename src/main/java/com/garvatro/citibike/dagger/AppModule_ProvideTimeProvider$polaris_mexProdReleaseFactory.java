/*
 * Supplies a TimeProvider straight from the AppModule, which needs no dependencies. Each get call
 * invokes the module method again and fails if it returns null.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.interfaces.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTimeProvider$polaris_mexProdReleaseFactory
    implements Factory<TimeProvider> {
  private final AppModule module;

  public AppModule_ProvideTimeProvider$polaris_mexProdReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TimeProvider get() {
    return provideTimeProvider$polaris_mexProdRelease(module);
  }

  public static AppModule_ProvideTimeProvider$polaris_mexProdReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideTimeProvider$polaris_mexProdReleaseFactory(module);
  }

  /**
   * Throws a NullPointerException via checkNotNullFromProvides when the module returns null.
   */
  public static TimeProvider provideTimeProvider$polaris_mexProdRelease(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTimeProvider$polaris_mexProdRelease());
  }
}
