/*
 * Writes a RentalCodeMVP presenter into a RentalCodeActivity's presenter field. The instance
 * method injectMembers draws one value from the supplied Provider per call, while the static
 * injectPresenter lets a component hand over a presenter it already holds, as
 * DaggerRentalCodeComponent does.
 */
package com.garvatro.citibike.ui.rentalcode;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RentalCodeActivity_MembersInjector implements MembersInjector<RentalCodeActivity> {
  private final Provider<RentalCodeMVP.Presenter> presenterProvider;

  public RentalCodeActivity_MembersInjector(Provider<RentalCodeMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RentalCodeActivity> create(
      Provider<RentalCodeMVP.Presenter> presenterProvider) {
    return new RentalCodeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RentalCodeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RentalCodeActivity instance, RentalCodeMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
