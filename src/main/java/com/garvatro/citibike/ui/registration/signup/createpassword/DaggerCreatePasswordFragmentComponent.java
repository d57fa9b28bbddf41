/*
 * Builds the create-password fragment's component from a parent SignUpActivityComponent and an
 * optional module. The Builder collects both. build() supplies a default module when none was set
 * and throws if the activity component is missing. The component holds no bindings of its own.
 * Every dependency is fetched from the activity component when it is needed and checked for null.
 * The presenter is made by calling the module through the factory's static helper, so each
 * injection asks the module for a presenter again.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerCreatePasswordFragmentComponent {
  /**
   * Private, so instances come only through builder().
   */
  private DaggerCreatePasswordFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CreatePasswordFragmentModule createPasswordFragmentModule;

    private SignUpActivityComponent signUpActivityComponent;

    private Builder() {
    }

    public Builder createPasswordFragmentModule(CreatePasswordFragmentModule createPasswordFragmentModule) {
      // A null argument is rejected with a NullPointerException here, when it is set, rather than
      // later in build().
      this.createPasswordFragmentModule = Preconditions.checkNotNull(createPasswordFragmentModule);
      return this;
    }

    public Builder signUpActivityComponent(SignUpActivityComponent signUpActivityComponent) {
      this.signUpActivityComponent = Preconditions.checkNotNull(signUpActivityComponent);
      return this;
    }

    public CreatePasswordFragmentComponent build() {
      // The module has a no-argument constructor, so callers may omit it; each build() without one
      // gets a fresh module.
      if (createPasswordFragmentModule == null) {
        this.createPasswordFragmentModule = new CreatePasswordFragmentModule();
      }
      // The activity component has no default. If signUpActivityComponent(...) was never called,
      // this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(signUpActivityComponent, SignUpActivityComponent.class);
      return new CreatePasswordFragmentComponentImpl(createPasswordFragmentModule, signUpActivityComponent);
    }
  }

  private static final class CreatePasswordFragmentComponentImpl implements CreatePasswordFragmentComponent {
    private final CreatePasswordFragmentModule createPasswordFragmentModule;

    private final CreatePasswordFragmentComponentImpl createPasswordFragmentComponentImpl = this;

    private final SignUpActivityComponent signUpActivityComponent;

    private CreatePasswordFragmentComponentImpl(
        CreatePasswordFragmentModule createPasswordFragmentModule,
        SignUpActivityComponent signUpActivityComponent) {

      this.signUpActivityComponent = signUpActivityComponent;
      this.createPasswordFragmentModule = createPasswordFragmentModule;
    }

    private CreatePasswordMVP.Presenter presenter() {
      // Four dependencies are pulled from the activity component in the order of the module
      // method's parameters. checkNotNullFromComponent throws if the parent returns null for any
      // of them.
      return CreatePasswordFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory.providePresenter$polaris_mexProdRelease(createPasswordFragmentModule, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getSignUpPreferences()), Preconditions.checkNotNullFromComponent(signUpActivityComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(signUpActivityComponent.getResProvider()), Preconditions.checkNotNullFromComponent(signUpActivityComponent.getApiInteractor()));
    }

    @Override
    public void inject(CreatePasswordFragment createPasswordFragment) {
      injectCreatePasswordFragment(createPasswordFragment);
    }

    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      // Re-exposes the parent's analytics controller, so code that holds only this component can
      // still reach it.
      return Preconditions.checkNotNullFromComponent(signUpActivityComponent.getGeneralAnalyticsController());
    }

    private CreatePasswordFragment injectCreatePasswordFragment(
        CreatePasswordFragment instance) {
      // The wrapper and the resource provider come straight from the activity component. Only the
      // presenter goes through this component's module.
      CreatePasswordFragment_MembersInjector.injectWrapper(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getCreatePasswordFragmentWrapper()));
      CreatePasswordFragment_MembersInjector.injectPresenter(instance, presenter());
      CreatePasswordFragment_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getResProvider()));
      return instance;
    }

    @Override
    public void inject(Fragment fragment) {
    }
  }
}
