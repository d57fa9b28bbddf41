/*
 * Builds a RegistrationTermsFragmentComponent whose only dependency is a
 * RegistrationTermsActivityComponent, and uses it to fill a RegistrationTermsFragment. The
 * activity component must be given to the builder before build. Injection takes the fragment
 * wrapper and the analytics controller from the activity component's provide methods. It sets them
 * through RegistrationTermsFragment_MembersInjector, wrapper first.
 */
package com.garvatro.citibike.ui.registration.registrationterms;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.internal.Preconditions;

public final class DaggerRegistrationTermsFragmentComponent {
  private DaggerRegistrationTermsFragmentComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private RegistrationTermsActivityComponent registrationTermsActivityComponent;

    private Builder() {
    }

    public Builder registrationTermsActivityComponent(
        RegistrationTermsActivityComponent registrationTermsActivityComponent) {
      this.registrationTermsActivityComponent = Preconditions.checkNotNull(registrationTermsActivityComponent);
      return this;
    }

    public RegistrationTermsFragmentComponent build() {
      // Throws if registrationTermsActivityComponent was never set.
      Preconditions.checkBuilderRequirement(registrationTermsActivityComponent, RegistrationTermsActivityComponent.class);
      return new RegistrationTermsFragmentComponentImpl(registrationTermsActivityComponent);
    }
  }

  private static final class RegistrationTermsFragmentComponentImpl implements RegistrationTermsFragmentComponent {
    private final RegistrationTermsActivityComponent registrationTermsActivityComponent;

    private final RegistrationTermsFragmentComponentImpl registrationTermsFragmentComponentImpl = this;

    private RegistrationTermsFragmentComponentImpl(
        RegistrationTermsActivityComponent registrationTermsActivityComponentParam) {
      this.registrationTermsActivityComponent = registrationTermsActivityComponentParam;
    }

    @Override
    public void inject(RegistrationTermsFragment registrationTermsFragment) {
      injectRegistrationTermsFragment(registrationTermsFragment);
    }

    /**
     * A fragment injected through the general Fragment signature gets neither field.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public GeneralAnalyticsController provideGeneralAnalyticsController() {
      // Delegates to the activity component, which in turn reads the AppComponent; the result is
      // null-checked at each level.
      return Preconditions.checkNotNullFromComponent(registrationTermsActivityComponent.provideGeneralAnalyticsController());
    }

    private RegistrationTermsFragment injectRegistrationTermsFragment(
        RegistrationTermsFragment instance) {
      // The activity component does not cache its wrapper, so what each injection receives depends
      // on what the module returns.
      RegistrationTermsFragment_MembersInjector.injectWrapper(instance, Preconditions.checkNotNullFromComponent(registrationTermsActivityComponent.provideLiabilityWaiverAgreementFragmentWrapper()));
      // A null from either source throws a NullPointerException. If the controller is the one that
      // fails, the wrapper has already been set.
      RegistrationTermsFragment_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(registrationTermsActivityComponent.provideGeneralAnalyticsController()));
      return instance;
    }
  }
}
