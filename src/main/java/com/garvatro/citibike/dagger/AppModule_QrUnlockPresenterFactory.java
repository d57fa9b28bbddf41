/*
 * Builds the QR unlock presenter from six collaborators. get() resolves each provider in a fixed
 * order and passes the values through the static helper to AppModule.qrUnlockPresenter, which
 * returns the presenter only if it is non-null. The factory keeps no result, so every get() call
 * asks each provider again and asks the module for a presenter again. Whether any collaborator is
 * shared across calls is decided by the providers passed in.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.QrUnlockController;
import com.garvatro.citibike.controllers.interstitial.InterstitialController;
import com.garvatro.citibike.controllers.unlock.UnlockController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.qrunlock.QrUnlockMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_QrUnlockPresenterFactory implements Factory<QrUnlockMVP.Presenter> {
  /**
   * Module whose qrUnlockPresenter method does the actual construction; it is captured once and
   * reused for every get() call.
   */
  private final AppModule module;

  private final Provider<QrUnlockController> qrUnlockControllerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UnlockController> unlockControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<InterstitialController> interstitialControllerProvider;

  private final Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider;

  /**
   * Only stores the module and the six providers; none of them is called until get() runs.
   */
  public AppModule_QrUnlockPresenterFactory(AppModule module,
      Provider<QrUnlockController> qrUnlockControllerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnlockController> unlockControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<InterstitialController> interstitialControllerProvider,
      Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider) {
    this.module = module;
    this.qrUnlockControllerProvider = qrUnlockControllerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.unlockControllerProvider = unlockControllerProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.interstitialControllerProvider = interstitialControllerProvider;
    this.unlockBikeMethodHelperProvider = unlockBikeMethodHelperProvider;
  }

  @Override
  public QrUnlockMVP.Presenter get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: QR unlock
    // controller, user preferences, unlock controller, analytics, interstitial, then unlock-method
    // helper. If one provider throws, the later ones are never asked and the module is not called.
    return qrUnlockPresenter(module, qrUnlockControllerProvider.get(), userPreferencesProvider.get(), unlockControllerProvider.get(), generalAnalyticsControllerProvider.get(), interstitialControllerProvider.get(), unlockBikeMethodHelperProvider.get());
  }

  /**
   * Returns a new factory over the given module and providers, exactly as the constructor would.
   */
  public static AppModule_QrUnlockPresenterFactory create(AppModule module,
      Provider<QrUnlockController> qrUnlockControllerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnlockController> unlockControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<InterstitialController> interstitialControllerProvider,
      Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider) {
    return new AppModule_QrUnlockPresenterFactory(module, qrUnlockControllerProvider, userPreferencesProvider, unlockControllerProvider, generalAnalyticsControllerProvider, interstitialControllerProvider, unlockBikeMethodHelperProvider);
  }

  /**
   * Usable without providers when all six values are already at hand. It throws
   * NullPointerException if the module method returns null, so a null presenter never reaches its
   * caller.
   */
  public static QrUnlockMVP.Presenter qrUnlockPresenter(AppModule instance,
      QrUnlockController qrUnlockController, UserPreferences userPreferences,
      UnlockController unlockController, GeneralAnalyticsController generalAnalyticsController,
      InterstitialController interstitialController,
      UnlockBikeMethodHelper unlockBikeMethodHelper) {
    return Preconditions.checkNotNullFromProvides(instance.qrUnlockPresenter(qrUnlockController, userPreferences, unlockController, generalAnalyticsController, interstitialController, unlockBikeMethodHelper));
  }
}
