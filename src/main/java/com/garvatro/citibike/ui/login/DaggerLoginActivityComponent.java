/*
 * Builds the login screen's dependency component: a builder collects an optional
 * LoginActivityModule and a required AppComponent, then build() hands both to a private
 * implementation. Almost every getter forwards straight to the AppComponent and rejects a null
 * result, so the login component returns whatever instances the app component returns. The
 * forgot-password presenter is the exception: it is produced here by passing the app component's
 * ApiInteractor through the module's provider method. Callers must set appComponent before
 * build(), while the module falls back to a default instance.
 */
package com.garvatro.citibike.ui.login;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.login.forgotPassword.ForgotPasswordMVP;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerLoginActivityComponent {
    private DaggerLoginActivityComponent() {
    }

    /**
     * Each call returns a fresh builder, so settings from one build never carry over into another
     * builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LoginActivityModule loginActivityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A null argument is rejected at once with NullPointerException rather than at build time;
         * skipping this call entirely is allowed because build() supplies a default module.
         */
        public Builder loginActivityModule(LoginActivityModule loginActivityModule) {
            this.loginActivityModule = Preconditions.checkNotNull(loginActivityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public LoginActivityComponent build() {
            // A module is created with its no-argument constructor only when none was set, and it
            // is stored back, so later builds from the same builder reuse that first default.
            if (this.loginActivityModule == null) {
                this.loginActivityModule = new LoginActivityModule();
            }
            // Throws IllegalStateException naming AppComponent.class if appComponent(...) was
            // never called; the default module above is filled in first, so only a missing app
            // component can make build fail.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new LoginActivityComponentImpl(loginActivityModule, appComponent);
        }
    }

    /**
     * Caches nothing: each getter call asks the app component again, so whether callers share one
     * instance is decided by the app component.
     */
    private static final class LoginActivityComponentImpl implements LoginActivityComponent {
        private final LoginActivityModule loginActivityModule;

        private final AppComponent appComponent;

        private final LoginActivityComponentImpl loginActivityComponentImpl = this;

        private LoginActivityComponentImpl(LoginActivityModule loginActivityModule,
                AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
            this.loginActivityModule = loginActivityModule;
        }

        @Override
        public FirebaseRemoteConfig getFirebaseRemoteConfig() {
            // Each forwarding getter wraps the app component's answer in
            // checkNotNullFromComponent, which throws NullPointerException when the parent returns
            // null instead of letting null reach the login screen.
            return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig());
        }

        @Override
        public UserPreferences getUserPreferences() {
            return Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences());
        }

        @Override
        public PaymentPreferences getPaymentPreferences() {
            return Preconditions.checkNotNullFromComponent(appComponent.getPaymentPreferences());
        }

        @Override
        public SignUpPreferences getSignUpPreferences() {
            return Preconditions.checkNotNullFromComponent(appComponent.getSignUpPreferences());
        }

        @Override
        public DeepLinkController getDeepLinkController() {
            return Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkController());
        }

        @Override
        public CreateAccountMVP.Presenter getCreateAccountPresenter() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCreateAccountPresenter());
        }

        @Override
        public LoginMVP.Presenter getLoginPresenter() {
            return Preconditions.checkNotNullFromComponent(appComponent.getLoginPresenter());
        }

        @Override
        public ForgotPasswordMVP.Presenter getForgotPasswordPresenter(
                ) {
            // Unlike the other getters, the module's provider method runs on every call: the
            // ApiInteractor from the app component is null-checked first, then passed to the
            // factory's static method, which also rejects a null presenter from the module.
            return LoginActivityModule_ProvideForgotPasswordPresenter$polaris_mexProdReleaseFactory.provideForgotPasswordPresenter$polaris_mexProdRelease(loginActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()));
        }

        @Override
        public MemberData getMemberData() {
            return Preconditions.checkNotNullFromComponent(appComponent.getMemberData());
        }

        @Override
        public ResProvider getResProvider() {
            return Preconditions.checkNotNullFromComponent(appComponent.getResProvider());
        }

        @Override
        public ABTestsController getAbTestsController() {
            return Preconditions.checkNotNullFromComponent(appComponent.getAbTestsController());
        }

        @Override
        public FirebaseInteractor getFirebaseInteractor() {
            return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor());
        }

        @Override
        public void inject(BaseActivity activity) {
        }

        @Override
        public void inject(LoginActivity activity) {
        }
    }
}
