/*
 * Wires a LogoutController from four preference stores (user, payment, sign-up and ride codes), an
 * ApiInteractor, FirebaseAuth and a GeneralAnalyticsController. The factory stores one provider
 * per dependency. get() resolves them in declaration order and passes the seven values through the
 * static provideLogoutController to ControllerModule. A null from the module is turned into an
 * exception rather than returned. The four preference values are passed as separate positional
 * arguments; their distinct types let the compiler reject any swap of slots.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.RideCodesPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.logout.LogoutController;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideLogoutControllerFactory
        implements Factory<LogoutController> {

    private final ControllerModule module;
    private final Provider<UserPreferences> userPreferencesProvider;
    private final Provider<PaymentPreferences> paymentPreferencesProvider;
    private final Provider<SignUpPreferences> signUpPreferencesProvider;
    private final Provider<RideCodesPreferences> rideCodesPreferencesProvider;
    private final Provider<ApiInteractor> apiInteractorProvider;
    /**
     * FirebaseAuth arrives through a provider like the other dependencies, so which auth instance
     * the controller gets depends on what the graph binds, not on this class.
     */
    private final Provider<FirebaseAuth> firebaseAuthProvider;
    private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

    /**
     * Only stores references; no preference store, API interactor or auth object is touched until
     * get() runs.
     */
    public ControllerModule_ProvideLogoutControllerFactory(ControllerModule module,
            Provider<UserPreferences> userPreferencesProvider,
            Provider<PaymentPreferences> paymentPreferencesProvider,
            Provider<SignUpPreferences> signUpPreferencesProvider,
            Provider<RideCodesPreferences> rideCodesPreferencesProvider,
            Provider<ApiInteractor> apiInteractorProvider,
            Provider<FirebaseAuth> firebaseAuthProvider,
            Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
        this.module = module;
        this.userPreferencesProvider = userPreferencesProvider;
        this.paymentPreferencesProvider = paymentPreferencesProvider;
        this.signUpPreferencesProvider = signUpPreferencesProvider;
        this.rideCodesPreferencesProvider = rideCodesPreferencesProvider;
        this.apiInteractorProvider = apiInteractorProvider;
        this.firebaseAuthProvider = firebaseAuthProvider;
        this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    }

    @Override
    public LogoutController get() {
        // Argument order here mirrors the module method: user, payment, sign-up and ride codes
        // preferences, then the API interactor, auth and analytics. A provider that throws stops
        // the ones after it.
        return provideLogoutController(module,
        userPreferencesProvider.get(),
        paymentPreferencesProvider.get(),
        signUpPreferencesProvider.get(),
        rideCodesPreferencesProvider.get(),
        apiInteractorProvider.get(),
        firebaseAuthProvider.get(),
        generalAnalyticsControllerProvider.get());
    }

    /**
     * Static counterpart of the constructor, taking the same eight arguments in the same order.
     */
    public static ControllerModule_ProvideLogoutControllerFactory create(ControllerModule module,
            Provider<UserPreferences> userPreferencesProvider,
            Provider<PaymentPreferences> paymentPreferencesProvider,
            Provider<SignUpPreferences> signUpPreferencesProvider,
            Provider<RideCodesPreferences> rideCodesPreferencesProvider,
            Provider<ApiInteractor> apiInteractorProvider,
            Provider<FirebaseAuth> firebaseAuthProvider,
            Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
        return new ControllerModule_ProvideLogoutControllerFactory(module, userPreferencesProvider, paymentPreferencesProvider, signUpPreferencesProvider, rideCodesPreferencesProvider, apiInteractorProvider, firebaseAuthProvider, generalAnalyticsControllerProvider);
    }

    public static LogoutController provideLogoutController(ControllerModule instance,
            UserPreferences userPreferences,
            PaymentPreferences paymentPreferences,
            SignUpPreferences signUpPreferences,
            RideCodesPreferences rideCodesPreferences,
            ApiInteractor apiInteractor,
            FirebaseAuth firebaseAuth,
            GeneralAnalyticsController generalAnalyticsController) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so a
        // LogoutController obtained through this class is never null.
        return Preconditions.checkNotNullFromProvides(instance.provideLogoutController(userPreferences, paymentPreferences , signUpPreferences, rideCodesPreferences , apiInteractor, firebaseAuth, generalAnalyticsController));
    }
}
