/*
 * Builds an InterstitialController from eight collaborators by delegating to
 * ControllerModule.provideInterstitialController. An instance holds one javax Provider per
 * collaborator. get() pulls a value from each, in parameter order, and hands them to the static
 * provideInterstitialController, which forwards them to the module and throws if the module
 * returns null. Code that already holds the eight values can call that static method directly. The
 * factory keeps no result of its own, so every get() asks the module again.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.AlertsController;
import com.garvatro.citibike.controllers.QrUnlockController;
import com.garvatro.citibike.controllers.interstitial.InterstitialController;
import com.garvatro.citibike.controllers.takeover.TakeOverController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.groupride.GroupRideMVP;
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideInterstitialControllerFactory
        implements Factory<InterstitialController> {

    private final ControllerModule module;
    /**
     * Despite its name, this field is the Provider that yields a ResProvider, not the ResProvider
     * itself; the same holds for rideDataProvider.
     */
    private final Provider<ResProvider> resProvider;
    private final Provider<UserPreferences> userPreferencesProvider;
    private final Provider<TakeOverController> takeOverControllerProvider;
    private final Provider<AlertsController> alertsControllerProvider;
    private final Provider<GroupRideMVP.Presenter> groupRideControllerProvider;
    private final Provider<QrUnlockController> qrUnlockControllerProvider;
    private final Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider;
    private final Provider<RideDataProvider> rideDataProvider;

    /**
     * Stores the providers without calling them, so no collaborator is created until get() runs.
     * Nulls are not checked here and would only surface as a NullPointerException inside get().
     */
    public ControllerModule_ProvideInterstitialControllerFactory(ControllerModule module,
            Provider<ResProvider> resProvider,
            Provider<UserPreferences> userPreferencesProvider,
            Provider<TakeOverController> takeOverControllerProvider,
            Provider<AlertsController> alertsControllerProvider,
            Provider<GroupRideMVP.Presenter> groupRideControllerProvider,
            Provider<QrUnlockController> qrUnlockControllerProvider,
            Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
            Provider<RideDataProvider> rideDataProvider) {
        this.module = module;
        this.resProvider = resProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.takeOverControllerProvider = takeOverControllerProvider;
        this.alertsControllerProvider = alertsControllerProvider;
        this.groupRideControllerProvider = groupRideControllerProvider;
        this.qrUnlockControllerProvider = qrUnlockControllerProvider;
        this.lyftAccountLinkControllerProvider = lyftAccountLinkControllerProvider;
        this.rideDataProvider = rideDataProvider;
    }

    @Override
    public InterstitialController get() {
        // Java evaluates these arguments left to right, so the providers run in the listed order.
        // If, say, takeOverControllerProvider throws, the alerts, group ride, QR unlock, account
        // link and ride data providers are never called and the module is not reached.
        return provideInterstitialController(module,
        resProvider.get(),
        userPreferencesProvider.get(),
        takeOverControllerProvider.get(),
        alertsControllerProvider.get(),
        groupRideControllerProvider.get(),
        qrUnlockControllerProvider.get(),
        lyftAccountLinkControllerProvider.get(),
        rideDataProvider.get());
    }

    /**
     * Equivalent to the constructor. The eight provider parameters keep this order because it
     * matches both the constructor and the order get() passes values to the module.
     */
    public static ControllerModule_ProvideInterstitialControllerFactory create(ControllerModule module,
            Provider<ResProvider> resProvider,
            Provider<UserPreferences> userPreferencesProvider,
            Provider<TakeOverController> takeOverControllerProvider,
            Provider<AlertsController> alertsControllerProvider,
            Provider<GroupRideMVP.Presenter> groupRideControllerProvider,
            Provider<QrUnlockController> qrUnlockControllerProvider,
            Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
            Provider<RideDataProvider> rideDataProvider) {
        return new ControllerModule_ProvideInterstitialControllerFactory(module, resProvider, userPreferencesProvider, takeOverControllerProvider, alertsControllerProvider, groupRideControllerProvider, qrUnlockControllerProvider, lyftAccountLinkControllerProvider, rideDataProvider);
    }

    public static InterstitialController provideInterstitialController(ControllerModule instance,
            ResProvider resProvider,
            UserPreferences userPreferences,
            TakeOverController takeOverController,
            AlertsController alertsController,
            GroupRideMVP.Presenter groupRideController,
            QrUnlockController qrUnlockController,
            LyftAccountLinkController lyftAccountLinkController,
            RideDataProvider rideDataProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers of get() never receive a null InterstitialController.
        return Preconditions.checkNotNullFromProvides(instance.provideInterstitialController(resProvider, userPreferences, takeOverController, alertsController, groupRideController, qrUnlockController, lyftAccountLinkController, rideDataProvider));
    }
}
