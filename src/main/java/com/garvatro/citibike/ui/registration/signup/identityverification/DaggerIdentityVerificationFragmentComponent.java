/*
 * Builds the identity-verification fragment's component on top of a SignUpActivityComponent, in
 * the same shape as the create-password component. build() fills in a default module if none was
 * given, and it requires the activity component. Injection sets three fragment fields. The wrapper
 * and the Firebase interactor come directly from the activity component. The presenter is built by
 * the module from the activity's sign-up preferences, reached through the module factory's static
 * helper.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerIdentityVerificationFragmentComponent {
  /**
   * Private, so instances come only through builder().
   */
  private DaggerIdentityVerificationFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private IdentityVerificationFragmentModule identityVerificationFragmentModule;

    private SignUpActivityComponent signUpActivityComponent;

    private Builder() {
    }

    public Builder identityVerificationFragmentModule(
        IdentityVerificationFragmentModule identityVerificationFragmentModule) {
      // A null module is rejected here with a NullPointerException rather than being replaced by
      // the default in build().
      this.identityVerificationFragmentModule = Preconditions.checkNotNull(identityVerificationFragmentModule);
      return this;
    }

    public Builder signUpActivityComponent(SignUpActivityComponent signUpActivityComponent) {
      this.signUpActivityComponent = Preconditions.checkNotNull(signUpActivityComponent);
      return this;
    }

    public IdentityVerificationFragmentComponent build() {
      // Omitting the module is allowed; each build() without one gets a new default module.
      if (identityVerificationFragmentModule == null) {
        this.identityVerificationFragmentModule = new IdentityVerificationFragmentModule();
      }
      // Throws IllegalStateException if signUpActivityComponent(...) was never set, since every
      // dependency comes from it.
      Preconditions.checkBuilderRequirement(signUpActivityComponent, SignUpActivityComponent.class);
      return new IdentityVerificationFragmentComponentImpl(identityVerificationFragmentModule, signUpActivityComponent);
    }
  }

  private static final class IdentityVerificationFragmentComponentImpl implements IdentityVerificationFragmentComponent {
    private final IdentityVerificationFragmentModule identityVerificationFragmentModule;

    private final IdentityVerificationFragmentComponentImpl identityVerificationFragmentComponentImpl = this;

    private final SignUpActivityComponent signUpActivityComponent;

    private IdentityVerificationFragmentComponentImpl(
        IdentityVerificationFragmentModule identityVerificationFragmentModule,
        SignUpActivityComponent signUpActivityComponent) {

      this.signUpActivityComponent = signUpActivityComponent;
      this.identityVerificationFragmentModule = identityVerificationFragmentModule;
    }

    private IdentityVerificationMVP.Presenter presenter() {
      // Sign-up preferences are the module method's only input. A null from the parent throws
      // here, and a null presenter from the module throws inside the helper.
      return IdentityVerificationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory.providePresenter$polaris_mexProdRelease(identityVerificationFragmentModule, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getSignUpPreferences()));
    }

    @Override
    public void inject(IdentityVerificationFragment identityVerificationFragment) {
      // Delegates to the private method, whose return value is not needed by this interface
      // method.
      injectIdentityVerificationFragment(identityVerificationFragment);
    }

    private IdentityVerificationFragment injectIdentityVerificationFragment(
        IdentityVerificationFragment instance) {
      // Each injection resolves the wrapper from the parent again and checks it for null before
      // assigning.
      IdentityVerificationFragment_MembersInjector.injectWrapper(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getIdentityVerificationFragmentWrapper()));
      IdentityVerificationFragment_MembersInjector.injectPresenter(instance, presenter());
      // The Firebase interactor bypasses the module entirely and is taken as the parent component
      // provides it.
      IdentityVerificationFragment_MembersInjector.injectFirebaseInteractor(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getFirebaseInteractor()));
      return instance;
    }

    @Override
    public void inject(Fragment fragment) {
    }
  }
}
