/*
 * Builds the component that fills a LoginFragment's injected fields from an already built
 * LoginActivityComponent. The builder requires that parent component, and inject(LoginFragment)
 * pulls user preferences, resource provider, Firebase interactor and login presenter from it,
 * writing them into the fragment through LoginFragment_MembersInjector's static setters. Nothing
 * is cached, so each injection asks the parent again.
 */
package com.garvatro.citibike.ui.login;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

public final class DaggerLoginFragmentComponent {
    private DaggerLoginFragmentComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LoginActivityComponent loginActivityComponent;

        private Builder() {
        }

        public Builder loginActivityComponent(
                LoginActivityComponent loginActivityComponent) {
            this.loginActivityComponent = Preconditions.checkNotNull(loginActivityComponent);
            return this;
        }

        public LoginFragmentComponent build() {
            // There is no default for the parent: build() throws IllegalStateException if
            // loginActivityComponent(...) was never called.
            Preconditions.checkBuilderRequirement(loginActivityComponent, LoginActivityComponent.class);
            return new LoginFragmentComponentImpl(loginActivityComponent);
        }
    }

    private static final class LoginFragmentComponentImpl implements LoginFragmentComponent {
        private final LoginActivityComponent loginActivityComponent;

        private final LoginFragmentComponentImpl loginFragmentComponentImpl = this;

        private LoginFragmentComponentImpl(LoginActivityComponent loginActivityComponentParam) {
            this.loginActivityComponent = loginActivityComponentParam;
        }

        @Override
        public void inject(Fragment fragment) {
        }

        /**
         * Java picks this overload only when the argument's static type is LoginFragment; a
         * fragment held in a variable typed as Fragment goes to the other overload instead.
         */
        @Override
        public void inject(LoginFragment fragment) {
            injectLoginFragment(fragment);
        }

        /**
         * Values are fetched from the parent and written one field at a time in this order; a null
         * from any getter throws NullPointerException and leaves the fields written before it
         * already set. Returns the same instance it was given.
         */
        private LoginFragment injectLoginFragment(LoginFragment instance) {
            LoginFragment_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNullFromComponent(loginActivityComponent.getUserPreferences()));
            LoginFragment_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(loginActivityComponent.getResProvider()));
            LoginFragment_MembersInjector.injectFirebaseInteractor(instance, Preconditions.checkNotNullFromComponent(loginActivityComponent.getFirebaseInteractor()));
            LoginFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(loginActivityComponent.getLoginPresenter()));
            return instance;
        }
    }
}
