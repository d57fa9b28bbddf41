/*
 * Builds the injector for the forgot-password fragment. A caller passes the login activity's
 * component to the builder, calls build, and then calls inject with the fragment. Injection reads
 * the presenter from that parent component and stores it in the fragment's presenter field. The
 * parent component must therefore already exist and must return a non-null presenter.
 */
package com.garvatro.citibike.ui.login.forgotPassword;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.login.LoginActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerForgotPasswordFragmentComponent {
  private DaggerForgotPasswordFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private LoginActivityComponent loginActivityComponent;

    private Builder() {
    }

    public Builder loginActivityComponent(LoginActivityComponent loginActivityComponent) {
      // Null is rejected here at the setter, so the failure points at the caller rather than
      // surfacing later in build.
      this.loginActivityComponent = Preconditions.checkNotNull(loginActivityComponent);
      return this;
    }

    public ForgotPasswordFragmentComponent build() {
      // build throws if loginActivityComponent was never set, because the presenter has no other
      // source.
      Preconditions.checkBuilderRequirement(loginActivityComponent, LoginActivityComponent.class);
      return new ForgotPasswordFragmentComponentImpl(loginActivityComponent);
    }
  }

  private static final class ForgotPasswordFragmentComponentImpl implements ForgotPasswordFragmentComponent {
    private final ForgotPasswordFragmentComponentImpl forgotPasswordFragmentComponentImpl = this;

    private final LoginActivityComponent loginActivityComponent;

    private ForgotPasswordFragmentComponentImpl(LoginActivityComponent loginActivityComponentParam) {
      this.loginActivityComponent = loginActivityComponentParam;
    }

    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public void inject(ForgotPasswordFragment forgotPasswordFragment) {
      injectForgotPasswordFragment(forgotPasswordFragment);
    }

    private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
      // Each inject asks the parent component again, so whether fragments share a presenter
      // depends on how the parent provides it. A null from the parent throws here instead of
      // leaving the field empty.
      ForgotPasswordFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(loginActivityComponent.getForgotPasswordPresenter()));
      return instance;
    }
  }
}
