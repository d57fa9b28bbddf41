/*
 * Builds the injector for CreateAccountFragment from a SignUpActivityComponent, which must be set
 * on the Builder before build. On each inject call it reads the wrapper, presenter, resource
 * provider and analytics controller from that parent component. It writes them into the fragment
 * through CreateAccountFragment_MembersInjector's static setters, and each value is null-checked
 * as it arrives.
 */
package com.garvatro.citibike.ui.registration.signup.createaccount;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerCreateAccountFragmentComponent {
  /**
   * The private constructor leaves builder() as the only way in.
   */
  private DaggerCreateAccountFragmentComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SignUpActivityComponent signUpActivityComponent;

    private Builder() {
    }

    public Builder signUpActivityComponent(SignUpActivityComponent signUpActivityComponent) {
      // A null parent is rejected here, at the caller, rather than later during injection.
      this.signUpActivityComponent = Preconditions.checkNotNull(signUpActivityComponent);
      return this;
    }

    public CreateAccountFragmentComponent build() {
      // Throws IllegalStateException if signUpActivityComponent was never set.
      Preconditions.checkBuilderRequirement(signUpActivityComponent, SignUpActivityComponent.class);
      return new CreateAccountFragmentComponentImpl(signUpActivityComponent);
    }
  }

  private static final class CreateAccountFragmentComponentImpl implements CreateAccountFragmentComponent {
    private final SignUpActivityComponent signUpActivityComponent;

    private final CreateAccountFragmentComponentImpl createAccountFragmentComponentImpl = this;

    private CreateAccountFragmentComponentImpl(SignUpActivityComponent signUpActivityComponent) {

      this.signUpActivityComponent = signUpActivityComponent;
    }

    @Override
    public void inject(CreateAccountFragment target) {
      injectCreateAccountFragment(target);
    }

    private CreateAccountFragment injectCreateAccountFragment(CreateAccountFragment instance) {
      // checkNotNullFromComponent throws if a parent getter returns null, so this path never gives
      // the fragment a null dependency.
      CreateAccountFragment_MembersInjector.injectWrapper(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getCreateAccountFragmentWrapper()));
      CreateAccountFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getCreateAccountPresenter()));
      CreateAccountFragment_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getResProvider()));
      CreateAccountFragment_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getGeneralAnalyticsController()));
      return instance;
    }

    /**
     * This overload sets no fields; only a call typed as CreateAccountFragment reaches
     * injectCreateAccountFragment.
     */
    @Override
    public void inject(Fragment fragment) {}
  }
}
