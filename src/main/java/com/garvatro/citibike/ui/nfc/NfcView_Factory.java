/*
 * Dagger factory for NfcView, which needs no dependencies. create() returns one lazily built
 * shared factory through the holder class, while each get() returns a new NfcView.
 */
package com.garvatro.citibike.ui.nfc;

import dagger.internal.Factory;

public final class NfcView_Factory implements Factory<NfcView> {
  @Override
  public NfcView get() {
    return newInstance();
  }

  public static NfcView_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NfcView newInstance() {
    return new NfcView();
  }

  /**
   * The nested holder delays building the singleton until create() first touches it, relying on
   * class-initialization guarantees.
   */
  private static final class InstanceHolder {
    private static final NfcView_Factory INSTANCE = new NfcView_Factory();
  }
}
