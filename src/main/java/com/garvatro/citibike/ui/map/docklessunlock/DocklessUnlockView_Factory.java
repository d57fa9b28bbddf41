/*
 * Creates DocklessUnlockView objects for Dagger from providers of resources, the smart-bike
 * animation manager, NFC utilities and the general analytics controller. create stores the four
 * providers in a new factory. get resolves each one and passes the results through newInstance to
 * the DocklessUnlockView constructor.
 */
package com.garvatro.citibike.ui.map.docklessunlock;

import com.garvatro.citibike.animations.SmartBikeAnimationManager;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.utils.NfcUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocklessUnlockView_Factory implements Factory<DocklessUnlockView> {
  private final Provider<ResProvider> resProvider;

  private final Provider<SmartBikeAnimationManager> animationManagerProvider;

  private final Provider<NfcUtils> nfcUtilsProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public DocklessUnlockView_Factory(
      Provider<ResProvider> resProvider,
      Provider<SmartBikeAnimationManager> animationManagerProvider,
      Provider<NfcUtils> nfcUtilsProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    // The providers are assigned once and are final, so a factory instance always resolves from
    // the same four sources.
    this.resProvider = resProvider;
    this.animationManagerProvider = animationManagerProvider;
    this.nfcUtilsProvider = nfcUtilsProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public DocklessUnlockView get() {
    // Each get call resolves all four providers again, in parameter order. An exception from any
    // of them stops construction.
    return newInstance(
        resProvider.get(),
        animationManagerProvider.get(),
        nfcUtilsProvider.get(),
        generalAnalyticsControllerProvider.get());
  }

  public static DocklessUnlockView_Factory create(
      Provider<ResProvider> resProvider,
      Provider<SmartBikeAnimationManager> animationManagerProvider,
      Provider<NfcUtils> nfcUtilsProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new DocklessUnlockView_Factory(
        resProvider,
        animationManagerProvider,
        nfcUtilsProvider,
        generalAnalyticsControllerProvider);
  }

  /**
   * Lets a caller that holds the resolved dependencies build the view without providers. Its
   * parameter order has to keep matching the DocklessUnlockView constructor.
   */
  public static DocklessUnlockView newInstance(
      ResProvider resProvider,
      SmartBikeAnimationManager animationManager,
      NfcUtils nfcUtils,
      GeneralAnalyticsController generalAnalyticsController) {
    return new DocklessUnlockView(
        resProvider, animationManager, nfcUtils, generalAnalyticsController);
  }
}
