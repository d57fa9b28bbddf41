/*
 * Adapts the module's forgot-password provider method to the Factory interface. An instance holds
 * the module and a Provider of ApiInteractor and resolves the interactor only when get() runs,
 * while the static method lets callers that already hold an interactor skip the provider.
 */
package com.garvatro.citibike.ui.login;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.ui.login.forgotPassword.ForgotPasswordMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginActivityModule_ProvideForgotPasswordPresenter$polaris_mexProdReleaseFactory implements Factory<ForgotPasswordMVP.Presenter> {
    private final LoginActivityModule module;

    private final Provider<ApiInteractor> interactorProvider;

    public LoginActivityModule_ProvideForgotPasswordPresenter$polaris_mexProdReleaseFactory(
            LoginActivityModule module, Provider<ApiInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ForgotPasswordMVP.Presenter get() {
        // Asks interactorProvider for an interactor on every call, so a provider that returns new
        // objects yields a presenter built on a new interactor each time.
        return provideForgotPasswordPresenter$polaris_mexProdRelease(module, interactorProvider.get());
    }

    public static LoginActivityModule_ProvideForgotPasswordPresenter$polaris_mexProdReleaseFactory create(
            LoginActivityModule module, Provider<ApiInteractor> interactorProvider) {
        return new LoginActivityModule_ProvideForgotPasswordPresenter$polaris_mexProdReleaseFactory(module, interactorProvider);
    }

    public static ForgotPasswordMVP.Presenter provideForgotPasswordPresenter$polaris_mexProdRelease(
            LoginActivityModule instance, ApiInteractor interactor) {
        // A null presenter from the module is turned into NullPointerException here rather than
        // being handed to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideForgotPasswordPresenter$polaris_mexProdRelease(interactor));
    }
}
