/*
 * Sets a RegistrationTermsActivity's presenter in one of two ways. injectMembers takes it from a
 * stored Provider. The static injectPresenter is used by the activity component with a presenter
 * it has already built.
 */
package com.garvatro.citibike.ui.registration.registrationterms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationTermsActivity_MembersInjector implements MembersInjector<RegistrationTermsActivity> {
  private final Provider<RegistrationTermsMVP.Presenter> presenterProvider;

  public RegistrationTermsActivity_MembersInjector(
      Provider<RegistrationTermsMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegistrationTermsActivity> create(
      Provider<RegistrationTermsMVP.Presenter> presenterProvider) {
    return new RegistrationTermsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegistrationTermsActivity instance) {
    // The provider is queried once per injectMembers call, and injectPresenter stores whatever it
    // is given.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Injects the presenter field.
   *
   */
  public static void injectPresenter(RegistrationTermsActivity instance,
      RegistrationTermsMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
