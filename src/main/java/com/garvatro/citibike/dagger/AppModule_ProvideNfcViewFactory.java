/*
 * Supplies NfcMVP.View straight from AppModule.provideNfcView, which takes no arguments, so this
 * factory holds only the module.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.ui.nfc.NfcMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNfcViewFactory implements Factory<NfcMVP.View> {
  private final AppModule module;

  public AppModule_ProvideNfcViewFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NfcMVP.View get() {
    return provideNfcView(module);
  }

  public static AppModule_ProvideNfcViewFactory create(AppModule module) {
    return new AppModule_ProvideNfcViewFactory(module);
  }

  public static NfcMVP.View provideNfcView(AppModule instance) {
    // Each get() lands here, and a null view from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNfcView());
  }
}
