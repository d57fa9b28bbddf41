/*
 * Sets a LoginFragment's four injected fields, either from stored providers through injectMembers
 * or directly through the static setters, which other components call with values they already
 * hold. The fields are written by plain assignment from this class, so they cannot be private in
 * LoginFragment.
 */
package com.garvatro.citibike.ui.login;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
    private final Provider<UserPreferences> userPreferencesProvider;

    private final Provider<ResProvider> resProvider;

    private final Provider<FirebaseInteractor> firebaseInteractorProvider;

    private final Provider<LoginMVP.Presenter> presenterProvider;

    public LoginFragment_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
            Provider<ResProvider> resProvider, Provider<FirebaseInteractor> firebaseInteractorProvider,
            Provider<LoginMVP.Presenter> presenterProvider) {
        this.userPreferencesProvider = userPreferencesProvider;
        this.resProvider = resProvider;
        this.firebaseInteractorProvider = firebaseInteractorProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Same as the constructor; the providers are only stored and are not called until
     * injectMembers runs.
     */
    public static MembersInjector<LoginFragment> create(
            Provider<UserPreferences> userPreferencesProvider, Provider<ResProvider> resProvider,
            Provider<FirebaseInteractor> firebaseInteractorProvider,
            Provider<LoginMVP.Presenter> presenterProvider) {
        return new LoginFragment_MembersInjector(userPreferencesProvider, resProvider, firebaseInteractorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(LoginFragment instance) {
        // Each call asks every provider once, in this fixed order, and overwrites whatever the
        // fields held; no null check is made here, so a null from a provider is stored as it is.
        injectUserPreferences(instance, userPreferencesProvider.get());
        injectResProvider(instance, resProvider.get());
        injectFirebaseInteractor(instance, firebaseInteractorProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The static setters do no checking; DaggerLoginFragmentComponent null-checks each value
     * before calling them.
     */
    public static void injectUserPreferences(LoginFragment instance, UserPreferences userPreferences) {
        instance.userPreferences = userPreferences;
    }

    public static void injectResProvider(LoginFragment instance, ResProvider resProvider) {
        instance.resProvider = resProvider;
    }

    public static void injectFirebaseInteractor(LoginFragment instance,
            FirebaseInteractor firebaseInteractor) {
        instance.firebaseInteractor = firebaseInteractor;
    }

    public static void injectPresenter(LoginFragment instance, LoginMVP.Presenter presenter) {
        instance.presenter = presenter;
    }
}
