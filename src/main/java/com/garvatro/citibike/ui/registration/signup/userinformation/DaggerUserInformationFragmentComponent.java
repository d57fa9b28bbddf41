/*
 * Builds the injection graph for the user information screen. A builder collects the fragment
 * module and the parent sign-up component. The implementation then fills the fragment's wrapper
 * field from the parent and its presenter field from the module's factory. The factory is fed the
 * parent's sign-up preferences, config data provider and resource provider. Every getter is read
 * from the parent at each call and checked for null, and build() works only after
 * signUpActivityComponent(...) has been set.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent;

import dagger.internal.Preconditions;

/**
 * Fragment-scoped component that builds the user information presenter locally and takes every
 * other dependency from the parent sign-up activity component.
 */
public final class DaggerUserInformationFragmentComponent {
  private DaggerUserInformationFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private UserInformationFragmentModule userInformationFragmentModule;

    private SignUpActivityComponent signUpActivityComponent;

    private Builder() {
    }

    public Builder userInformationFragmentModule(UserInformationFragmentModule userInformationFragmentModule) {
      // An explicit null throws NullPointerException here. Only a module that is never set gets
      // the default one in build().
      this.userInformationFragmentModule = Preconditions.checkNotNull(userInformationFragmentModule);
      return this;
    }

    public Builder signUpActivityComponent(SignUpActivityComponent signUpActivityComponent) {
      this.signUpActivityComponent = Preconditions.checkNotNull(signUpActivityComponent);
      return this;
    }

    /**
     * Only the parent component is mandatory; a missing module is default-constructed.
     */
    public UserInformationFragmentComponent build() {
      if (userInformationFragmentModule == null) {
        this.userInformationFragmentModule = new UserInformationFragmentModule();
      }
      // Throws IllegalStateException naming SignUpActivityComponent when its setter was never
      // called, so a component cannot exist without a parent.
      Preconditions.checkBuilderRequirement(signUpActivityComponent, SignUpActivityComponent.class);
      return new UserInformationFragmentComponentImpl(userInformationFragmentModule, signUpActivityComponent);
    }
  }

  private static final class UserInformationFragmentComponentImpl implements UserInformationFragmentComponent {
    private final UserInformationFragmentModule userInformationFragmentModule;

    private final UserInformationFragmentComponentImpl userInformationFragmentComponentImpl = this;

    private final SignUpActivityComponent signUpActivityComponent;

    private UserInformationFragmentComponentImpl(
        UserInformationFragmentModule userInformationFragmentModule,
        SignUpActivityComponent signUpActivityComponent) {
      this.signUpActivityComponent = signUpActivityComponent;
      this.userInformationFragmentModule = userInformationFragmentModule;
    }

    /**
     * Nothing is cached, so each call makes a new presenter. A null from any of the three parent
     * getters throws NullPointerException before the module runs.
     */
    private UserInformationMVP.Presenter presenter() {
      return UserInformationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory.providePresenter$polaris_mexProdRelease(userInformationFragmentModule, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getSignUpPreferences()), Preconditions.checkNotNullFromComponent(signUpActivityComponent.getConfigDataProvider()), Preconditions.checkNotNullFromComponent(signUpActivityComponent.getResProvider()));
    }

    @Override
    public void inject(UserInformationFragment fragment) {
      injectUserInformationFragment(fragment);
    }

    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      // The controller is taken from the parent at every call. A null from the parent throws
      // instead of being returned.
      return Preconditions.checkNotNullFromComponent(signUpActivityComponent.getGeneralAnalyticsController());
    }

    /**
     * The wrapper comes from the parent while the presenter is built locally.
     */
    private UserInformationFragment injectUserInformationFragment(UserInformationFragment instance) {
      // The wrapper is set before the presenter, so a null wrapper from the parent throws before
      // any presenter is built. Because presenter() runs again on every injection, injecting the
      // same fragment twice replaces its presenter with a new instance.
      UserInformationFragment_MembersInjector.injectWrapper(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getUserInformationFragmentWrapper()));
      UserInformationFragment_MembersInjector.injectPresenter(instance, presenter());
      return instance;
    }

    @Override
    public void inject(Fragment fragment) {
    }
  }
}
