/*
 * Sets two fields of a RegistrationTermsFragment: the terms fragment wrapper and the analytics
 * controller. injectMembers reads both stored providers and sets the wrapper first. The two static
 * setters let the fragment component set each field with a value it already holds.
 */
package com.garvatro.citibike.ui.registration.registrationterms;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationTermsFragment_MembersInjector implements MembersInjector<RegistrationTermsFragment> {
  private final Provider<RegistrationTermsFragmentWrapper> wrapperProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public RegistrationTermsFragment_MembersInjector(
      Provider<RegistrationTermsFragmentWrapper> wrapperProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.wrapperProvider = wrapperProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<RegistrationTermsFragment> create(
      Provider<RegistrationTermsFragmentWrapper> wrapperProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new RegistrationTermsFragment_MembersInjector(wrapperProvider, generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(RegistrationTermsFragment instance) {
    // Order matters only when something fails: if the analytics provider throws, the wrapper is
    // already set.
    injectWrapper(instance, wrapperProvider.get());
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  /**
   * Injects the wrapper field.
   *
   */
  public static void injectWrapper(RegistrationTermsFragment instance,
      RegistrationTermsFragmentWrapper wrapper) {
    // Stores the value as given, including null; the fragment component null-checks before
    // calling.
    instance.wrapper = wrapper;
  }

  /**
   * Injects the generalAnalyticsController field.
   *
   */
  public static void injectGeneralAnalyticsController(RegistrationTermsFragment instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
