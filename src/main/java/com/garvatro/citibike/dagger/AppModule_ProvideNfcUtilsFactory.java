/*
 * Supplies NfcUtils by passing a Context, resolved from its provider on each get(), to
 * AppModule.provideNfcUtils. This is the same NfcUtils type that the DocklessUnlockMVP.View
 * factory in this package takes as a dependency.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.utils.NfcUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNfcUtilsFactory implements Factory<NfcUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNfcUtilsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NfcUtils get() {
    return provideNfcUtils(module, contextProvider.get());
  }

  public static AppModule_ProvideNfcUtilsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideNfcUtilsFactory(module, contextProvider);
  }

  public static NfcUtils provideNfcUtils(AppModule instance, Context context) {
    // A null from the module fails here with NullPointerException rather than at the point of use.
    return Preconditions.checkNotNullFromProvides(instance.provideNfcUtils(context));
  }
}
