/*
 * Sets the presenter field of a DirectionsSearchFragment from one provider. injectMembers resolves
 * that provider on every call and assigns the result through injectPresenter. That helper writes
 * the field directly and can also be used alone when a presenter instance is already at hand.
 */
package com.garvatro.citibike.ui.planride.fragment;

import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectionsSearchFragment_MembersInjector implements MembersInjector<DirectionsSearchFragment> {
  private final Provider<PlanRideMVP.Presenter> presenterProvider;

  public DirectionsSearchFragment_MembersInjector(
      Provider<PlanRideMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DirectionsSearchFragment> create(
      Provider<PlanRideMVP.Presenter> presenterProvider) {
    return new DirectionsSearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DirectionsSearchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DirectionsSearchFragment instance,
      PlanRideMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
