/*
 * Builds the DocklessUnlockMVP.View binding from four dependencies. On each get() it pulls a
 * ResProvider, a SmartBikeAnimationManager, an NfcUtils and a GeneralAnalyticsController from
 * their providers and hands them to AppModule.provideDocklessUnlockView. The constructor only
 * stores the providers, so nothing is resolved until get() runs. Both get() and outside callers go
 * through the static provideDocklessUnlockView, which rejects a null result.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.animations.SmartBikeAnimationManager;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockMVP;
import com.garvatro.citibike.utils.NfcUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDocklessUnlockViewFactory implements Factory<DocklessUnlockMVP.View> {
  private final AppModule module;

  private final Provider<ResProvider> resProvider;

  private final Provider<SmartBikeAnimationManager> animationManagerProvider;

  private final Provider<NfcUtils> nfcUtilsProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  /**
   * Holds the providers without calling them, so constructing the factory touches none of the
   * dependencies.
   */
  public AppModule_ProvideDocklessUnlockViewFactory(AppModule module,
      Provider<ResProvider> resProvider,
      Provider<SmartBikeAnimationManager> animationManagerProvider,
      Provider<NfcUtils> nfcUtilsProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.resProvider = resProvider;
    this.animationManagerProvider = animationManagerProvider;
    this.nfcUtilsProvider = nfcUtilsProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public DocklessUnlockMVP.View get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order:
    // resources, animation manager, NFC utilities, analytics. If an earlier provider throws, the
    // later ones are never called and the module is not reached.
    return provideDocklessUnlockView(module, resProvider.get(), animationManagerProvider.get(), nfcUtilsProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static AppModule_ProvideDocklessUnlockViewFactory create(AppModule module,
      Provider<ResProvider> resProvider,
      Provider<SmartBikeAnimationManager> animationManagerProvider,
      Provider<NfcUtils> nfcUtilsProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new AppModule_ProvideDocklessUnlockViewFactory(module, resProvider, animationManagerProvider, nfcUtilsProvider, generalAnalyticsControllerProvider);
  }

  public static DocklessUnlockMVP.View provideDocklessUnlockView(AppModule instance,
      ResProvider resProvider, SmartBikeAnimationManager animationManager, NfcUtils nfcUtils,
      GeneralAnalyticsController generalAnalyticsController) {
    // A null view from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDocklessUnlockView(resProvider, animationManager, nfcUtils, generalAnalyticsController));
  }
}
