/*
 * Builds the injector for the screen shown after a password reset request. The login activity's
 * component is handed to the builder, build returns the component, and inject fills the fragment's
 * userPreferences field from that parent. The preferences object is fetched from the parent on
 * every inject call, and it must be non-null or injection throws.
 */
package com.garvatro.citibike.ui.login.forgotPassword;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.login.LoginActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerForgotPasswordSuccessFragmentComponent {
  private DaggerForgotPasswordSuccessFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private LoginActivityComponent loginActivityComponent;

    private Builder() {
    }

    public Builder loginActivityComponent(LoginActivityComponent loginActivityComponent) {
      // Rejects null immediately, so a missing parent is reported at this call rather than at
      // build.
      this.loginActivityComponent = Preconditions.checkNotNull(loginActivityComponent);
      return this;
    }

    public ForgotPasswordSuccessFragmentComponent build() {
      // Throws if the parent component was never supplied; the builder has no default to fall back
      // on.
      Preconditions.checkBuilderRequirement(loginActivityComponent, LoginActivityComponent.class);
      return new ForgotPasswordSuccessFragmentComponentImpl(loginActivityComponent);
    }
  }

  private static final class ForgotPasswordSuccessFragmentComponentImpl implements ForgotPasswordSuccessFragmentComponent {
    private final ForgotPasswordSuccessFragmentComponentImpl forgotPasswordSuccessFragmentComponentImpl = this;

    private final LoginActivityComponent loginActivityComponent;

    private ForgotPasswordSuccessFragmentComponentImpl(LoginActivityComponent loginActivityComponentParam) {
      this.loginActivityComponent = loginActivityComponentParam;
    }

    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public void inject(ForgotPasswordSuccessFragment forgotPasswordSuccessFragment) {
      injectForgotPasswordSuccessFragment(forgotPasswordSuccessFragment);
    }

    private ForgotPasswordSuccessFragment injectForgotPasswordSuccessFragment(
        ForgotPasswordSuccessFragment instance) {
      // Only userPreferences is assigned here; a null from the parent's getUserPreferences throws
      // instead of being stored.
      ForgotPasswordSuccessFragment_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNullFromComponent(loginActivityComponent.getUserPreferences()));
      return instance;
    }
  }
}
