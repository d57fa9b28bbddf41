/*
 * Adapts QrScannerModule's presenter method to Dagger's Factory interface. The factory keeps the
 * module plus four providers. get() resolves the unlock controller, account link controller,
 * analytics controller and user preferences, then the static presenter method passes them to the
 * module and null-checks the result.
 */
package com.garvatro.citibike.ui.qrscanner;

import com.garvatro.citibike.controllers.unlock.UnlockController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * No presenter is stored; every get() calls the module again.
 */
public final class QrScannerModule_PresenterFactory implements Factory<QrScannerMVP.Presenter> {
  private final QrScannerModule module;

  private final Provider<UnlockController> unlockControllerProvider;

  private final Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Providers are kept unresolved until get(), so creating the factory fetches nothing.
   */
  public QrScannerModule_PresenterFactory(QrScannerModule module,
      Provider<UnlockController> unlockControllerProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.unlockControllerProvider = unlockControllerProvider;
    this.lyftAccountLinkControllerProvider = lyftAccountLinkControllerProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public QrScannerMVP.Presenter get() {
    // Argument order must match the module method: unlock, account link, analytics, user
    // preferences.
    return presenter(module, unlockControllerProvider.get(), lyftAccountLinkControllerProvider.get(), generalAnalyticsControllerProvider.get(), userPreferencesProvider.get());
  }

  /**
   * Static shortcut that does the same as the constructor.
   */
  public static QrScannerModule_PresenterFactory create(QrScannerModule module,
      Provider<UnlockController> unlockControllerProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new QrScannerModule_PresenterFactory(module, unlockControllerProvider, lyftAccountLinkControllerProvider, generalAnalyticsControllerProvider, userPreferencesProvider);
  }

  public static QrScannerMVP.Presenter presenter(QrScannerModule module,
      UnlockController unlockController, LyftAccountLinkController lyftAccountLinkController,
      GeneralAnalyticsController generalAnalyticsController, UserPreferences userPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // The QR scanner component calls this method directly with values it has already resolved.
    return Preconditions.checkNotNullFromProvides(module.presenter(unlockController, lyftAccountLinkController, generalAnalyticsController, userPreferences));
  }
}
