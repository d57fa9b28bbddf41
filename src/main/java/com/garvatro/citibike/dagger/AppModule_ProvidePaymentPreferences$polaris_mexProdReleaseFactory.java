/*
 * Supplies PaymentPreferences by resolving a Context each time get() runs and calling AppModule's
 * providePaymentPreferences$polaris_mexProdRelease with it. The static provide method null-checks
 * the result for both get() and direct callers.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.prefs.PaymentPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePaymentPreferences$polaris_mexProdReleaseFactory implements Factory<PaymentPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePaymentPreferences$polaris_mexProdReleaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentPreferences get() {
    // No value is cached; each get() repeats the module call with whatever Context the provider
    // returns at that moment.
    return providePaymentPreferences$polaris_mexProdRelease(module, contextProvider.get());
  }

  public static AppModule_ProvidePaymentPreferences$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidePaymentPreferences$polaris_mexProdReleaseFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static PaymentPreferences providePaymentPreferences$polaris_mexProdRelease(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentPreferences$polaris_mexProdRelease(context));
  }
}
