/*
 * Builds the injector for CreateAddressFragment from a required SignUpActivityComponent and an
 * optional CreateAddressFragmentModule. On inject, the wrapper comes straight from the parent
 * component. The presenter is built by passing the module and four parent-supplied values to the
 * module factory's static method. Each parent value is null-checked on the way, and the module is
 * asked for a presenter on every inject, with no copy cached here.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerCreateAddressFragmentComponent {
  private DaggerCreateAddressFragmentComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CreateAddressFragmentModule createAddressFragmentModule;

    private SignUpActivityComponent signUpActivityComponent;

    private Builder() {
    }

    public Builder createAddressFragmentModule(CreateAddressFragmentModule createAddressFragmentModule) {
      // The module is optional, but a null passed here is rejected at once rather than treated as
      // absent.
      this.createAddressFragmentModule = Preconditions.checkNotNull(createAddressFragmentModule);
      return this;
    }

    public Builder signUpActivityComponent(SignUpActivityComponent signUpActivityComponent) {
      this.signUpActivityComponent = Preconditions.checkNotNull(signUpActivityComponent);
      return this;
    }

    public CreateAddressFragmentComponent build() {
      // If no module was set, a default-constructed one is used, so callers need to set it only to
      // supply their own.
      if (createAddressFragmentModule == null) {
        this.createAddressFragmentModule = new CreateAddressFragmentModule();
      }
      // The parent component is required; build throws IllegalStateException without it.
      Preconditions.checkBuilderRequirement(signUpActivityComponent, SignUpActivityComponent.class);
      return new CreateAddressFragmentComponentImpl(createAddressFragmentModule, signUpActivityComponent);
    }
  }

  private static final class CreateAddressFragmentComponentImpl implements CreateAddressFragmentComponent {
    private final SignUpActivityComponent signUpActivityComponent;

    private final CreateAddressFragmentModule createAddressFragmentModule;

    private final CreateAddressFragmentComponentImpl createAddressFragmentComponentImpl = this;

    private CreateAddressFragmentComponentImpl(CreateAddressFragmentModule createAddressFragmentModule, SignUpActivityComponent signUpActivityComponent) {

      this.signUpActivityComponent = signUpActivityComponent;
      this.createAddressFragmentModule = createAddressFragmentModule;
    }

    @Override
    public void inject(CreateAddressFragment target) {
      injectCreateAddressFragment(target);
    }

    private CreateAddressFragment injectCreateAddressFragment(CreateAddressFragment instance) {
      // The wrapper is written before the presenter is built, so if presenter() throws, the
      // fragment is left with only its wrapper set.
      CreateAddressFragment_MembersInjector.injectWrapper(instance, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getCreateAddressFragmentWrapper()));
      CreateAddressFragment_MembersInjector.injectPresenter(instance, presenter());
      return instance;
    }

    private CreateAddressMVP.Presenter presenter() {
      // Parent values are read in the order fetcher, sign-up preferences, user preferences,
      // interactor; any null getter result throws before the module method runs.
      return CreateAddressFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory.providePresenter$polaris_mexProdRelease(createAddressFragmentModule, Preconditions.checkNotNullFromComponent(signUpActivityComponent.getShippingCountryDataFetcher()), Preconditions.checkNotNullFromComponent(signUpActivityComponent.getSignUpPreferences()), Preconditions.checkNotNullFromComponent(signUpActivityComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(signUpActivityComponent.getApiInteractor()));
    }

    /**
     * This overload sets no fields; only a call typed as CreateAddressFragment reaches
     * injectCreateAddressFragment.
     */
    @Override
    public void inject(Fragment fragment) {}
  }
}
