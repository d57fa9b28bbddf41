/*
 * Sets the presenter field of a BikeAngelSignupActivity. An instance made by create wraps a
 * Provider and calls its get on each injectMembers call. The static injectPresenter lets a
 * component assign a presenter it already obtained, without going through a Provider.
 */
package com.garvatro.citibike.ui.bikeangelsignup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BikeAngelSignupActivity_MembersInjector implements MembersInjector<BikeAngelSignupActivity> {
  private final Provider<BikeAngelSignupMVP.Presenter> presenterProvider;

  public BikeAngelSignupActivity_MembersInjector(
      Provider<BikeAngelSignupMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BikeAngelSignupActivity> create(
      Provider<BikeAngelSignupMVP.Presenter> presenterProvider) {
    return new BikeAngelSignupActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BikeAngelSignupActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BikeAngelSignupActivity instance,
      BikeAngelSignupMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
