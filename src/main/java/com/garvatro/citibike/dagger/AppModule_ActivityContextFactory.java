/*
 * Exposes the AppModule's activity context as a Context factory, rejecting a null result.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ActivityContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ActivityContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return activityContext(module);
  }

  public static AppModule_ActivityContextFactory create(AppModule module) {
    return new AppModule_ActivityContextFactory(module);
  }

  public static Context activityContext(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null instead of
    // passing it on.
    return Preconditions.checkNotNullFromProvides(instance.activityContext());
  }
}
