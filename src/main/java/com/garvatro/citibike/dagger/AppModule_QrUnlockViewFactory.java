/*
 * Produces the QR unlock view from a presenter. get() pulls a presenter from its provider, passes
 * it to AppModule.qrUnlockView, and returns the view after a non-null check. Because the presenter
 * comes from a provider, whether each view gets its own presenter depends on how that provider is
 * scoped.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.ui.qrunlock.QrUnlockMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_QrUnlockViewFactory implements Factory<QrUnlockMVP.View> {
  private final AppModule module;

  private final Provider<QrUnlockMVP.Presenter> qrUnlockPresenterProvider;

  public AppModule_QrUnlockViewFactory(AppModule module,
      Provider<QrUnlockMVP.Presenter> qrUnlockPresenterProvider) {
    this.module = module;
    this.qrUnlockPresenterProvider = qrUnlockPresenterProvider;
  }

  @Override
  public QrUnlockMVP.View get() {
    return qrUnlockView(module, qrUnlockPresenterProvider.get());
  }

  public static AppModule_QrUnlockViewFactory create(AppModule module,
      Provider<QrUnlockMVP.Presenter> qrUnlockPresenterProvider) {
    return new AppModule_QrUnlockViewFactory(module, qrUnlockPresenterProvider);
  }

  public static QrUnlockMVP.View qrUnlockView(AppModule instance, QrUnlockMVP.Presenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.qrUnlockView(presenter));
  }
}
