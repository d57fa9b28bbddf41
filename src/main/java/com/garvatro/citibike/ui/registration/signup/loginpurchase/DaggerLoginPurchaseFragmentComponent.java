/*
 * Builds a fragment-level component on top of the sign-up activity component. The builder requires
 * the parent, and build() wraps it in a private implementation. That implementation injects a
 * LoginPurchaseFragment by pulling the presenter, Firebase interactor and resource provider from
 * the parent and writing them into the fragment through the members injector's static setters.
 * inject(Fragment) writes nothing.
 */
package com.garvatro.citibike.ui.registration.signup.loginpurchase;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerLoginPurchaseFragmentComponent {
  private DaggerLoginPurchaseFragmentComponent() {
  }

  /**
   * Returns a new builder with no parent set.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SignUpActivityComponent signUpActivityComponent;

    private Builder() {
    }

    /**
     * A null parent throws NullPointerException at once. A later call replaces the earlier parent.
     */
    public Builder signUpActivityComponent(SignUpActivityComponent signUpActivityComponent) {
      this.signUpActivityComponent = Preconditions.checkNotNull(signUpActivityComponent);
      return this;
    }

    public LoginPurchaseFragmentComponent build() {
      // build() throws unless the parent component was set.
      Preconditions.checkBuilderRequirement(signUpActivityComponent, SignUpActivityComponent.class);
      // Each build() wraps the same parent reference; the parent itself is not copied.
      return new LoginPurchaseFragmentComponentImpl(signUpActivityComponent);
    }
  }

  /**
   * Keeps only the parent; every inject asks it again for each dependency.
   */
  private static final class LoginPurchaseFragmentComponentImpl implements LoginPurchaseFragmentComponent {
    private final SignUpActivityComponent signUpActivityComponent;

    private final LoginPurchaseFragmentComponentImpl loginPurchaseFragmentComponentImpl = this;

    private LoginPurchaseFragmentComponentImpl(SignUpActivityComponent signUpActivityComponentParam) {
      this.signUpActivityComponent = signUpActivityComponentParam;
    }

    @Override
    public void inject(LoginPurchaseFragment loginPurchaseFragment) {
      // The overload is chosen by static type, so a LoginPurchaseFragment passed through a
      // Fragment-typed reference reaches the empty overload and gets no fields set.
      injectLoginPurchaseFragment(loginPurchaseFragment);
    }

    /**
     * Sets nothing for any fragment.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    /**
     * The presenter is the activity-level one, so the fragment shares it with the sign-up activity.
     */
    private LoginPurchaseFragment injectLoginPurchaseFragment(LoginPurchaseFragment instance) {
      // Fields are set in order: presenter, interactor, resource provider. A null from the parent
      // throws here and leaves the later fields unset.
      LoginPurchaseFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getLoginPurchasePresenter()));
      LoginPurchaseFragment_MembersInjector.injectFirebaseInteractor(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getFirebaseInteractor()));
      LoginPurchaseFragment_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getResProvider()));
      // Returns the same instance; inject ignores the result.
      return instance;
    }
  }
}
