/*
 * Produces a CryptoHelper by calling the AppModule's provideCryptoHelper, which takes no
 * dependencies.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.helpers.CryptoHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCryptoHelperFactory implements Factory<CryptoHelper> {
  private final AppModule module;

  public AppModule_ProvideCryptoHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CryptoHelper get() {
    // Calls the module on each get, so instance sharing depends on the module method.
    return provideCryptoHelper(module);
  }

  public static AppModule_ProvideCryptoHelperFactory create(AppModule module) {
    return new AppModule_ProvideCryptoHelperFactory(module);
  }

  public static CryptoHelper provideCryptoHelper(AppModule instance) {
    // A null helper from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCryptoHelper());
  }
}
