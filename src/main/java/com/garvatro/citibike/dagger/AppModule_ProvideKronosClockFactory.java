/*
 * Supplies a KronosClock: on each get() it takes a Context from its provider, calls
 * AppModule.provideKronosClock with it, then null-checks the result.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.lyft.kronos.KronosClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideKronosClockFactory implements Factory<KronosClock> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideKronosClockFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KronosClock get() {
    // No instance is kept, so every get() means a new module call; a single shared clock has to
    // come from outside this class.
    return provideKronosClock(module, contextProvider.get());
  }

  public static AppModule_ProvideKronosClockFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideKronosClockFactory(module, contextProvider);
  }

  public static KronosClock provideKronosClock(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideKronosClock(context));
  }
}
