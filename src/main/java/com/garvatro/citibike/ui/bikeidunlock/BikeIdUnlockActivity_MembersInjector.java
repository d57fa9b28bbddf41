/*
 * Fills the presenter and resProvider fields of a BikeIdUnlockActivity from Providers passed to
 * the constructor or to create. injectMembers calls get on each Provider once per call and assigns
 * presenter before resProvider. The static inject methods let a caller set either field with an
 * instance it already holds.
 */
package com.garvatro.citibike.ui.bikeidunlock;

import com.garvatro.citibike.ui.map.ResProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BikeIdUnlockActivity_MembersInjector implements MembersInjector<BikeIdUnlockActivity> {
  private final Provider<BikeIdUnlockMVP.Presenter> presenterProvider;

  private final Provider<ResProvider> resProvider;

  public BikeIdUnlockActivity_MembersInjector(Provider<BikeIdUnlockMVP.Presenter> presenterProvider,
      Provider<ResProvider> resProvider) {
    this.presenterProvider = presenterProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<BikeIdUnlockActivity> create(
      Provider<BikeIdUnlockMVP.Presenter> presenterProvider, Provider<ResProvider> resProvider) {
    return new BikeIdUnlockActivity_MembersInjector(presenterProvider, resProvider);
  }

  @Override
  public void injectMembers(BikeIdUnlockActivity instance) {
    // Presenter comes first: if presenterProvider.get throws, neither field is assigned.
    injectPresenter(instance, presenterProvider.get());
    injectResProvider(instance, resProvider.get());
  }

  public static void injectPresenter(BikeIdUnlockActivity instance,
      BikeIdUnlockMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectResProvider(BikeIdUnlockActivity instance, ResProvider resProvider) {
    instance.resProvider = resProvider;
  }
}
