/*
 * Sets QrScannerActivity's presenter field. injectMembers resolves the presenter from its provider
 * and delegates to the static injectPresenter, which the QR scanner component calls directly.
 */
package com.garvatro.citibike.ui.qrscanner;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrScannerActivity_MembersInjector implements MembersInjector<QrScannerActivity> {
  private final Provider<QrScannerMVP.Presenter> presenterProvider;

  public QrScannerActivity_MembersInjector(Provider<QrScannerMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QrScannerActivity> create(
      Provider<QrScannerMVP.Presenter> presenterProvider) {
    return new QrScannerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QrScannerActivity instance) {
    // The provider is queried on every injection, and each call overwrites the field with whatever
    // it returns.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QrScannerActivity instance,
      QrScannerMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
