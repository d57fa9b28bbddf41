/*
 * Wraps RegistrationTermsActivityModule's waiver fragment wrapper method as a Factory. get
 * delegates to the static provide method, which calls the module and rejects a null result. The
 * activity component calls the static method directly, so it needs no factory instance.
 */
package com.garvatro.citibike.ui.registration.registrationterms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationTermsActivityModule_ProvideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdReleaseFactory implements Factory<RegistrationTermsFragmentWrapper> {
  private final RegistrationTermsActivityModule module;

  public RegistrationTermsActivityModule_ProvideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdReleaseFactory(
      RegistrationTermsActivityModule module) {
    this.module = module;
  }

  @Override
  public RegistrationTermsFragmentWrapper get() {
    return provideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdRelease(module);
  }

  public static RegistrationTermsActivityModule_ProvideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdReleaseFactory create(
      RegistrationTermsActivityModule module) {
    return new RegistrationTermsActivityModule_ProvideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdReleaseFactory(module);
  }

  public static RegistrationTermsFragmentWrapper provideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdRelease(
      RegistrationTermsActivityModule instance) {
    // A null from the module throws a NullPointerException that reports a null-returning provides
    // method.
    return Preconditions.checkNotNullFromProvides(instance.provideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdRelease());
  }
}
