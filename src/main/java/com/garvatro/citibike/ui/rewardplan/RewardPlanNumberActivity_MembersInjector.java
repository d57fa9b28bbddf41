/*
 * Sets the presenter field of a RewardPlanNumberActivity. It works either from a provider in
 * injectMembers or through the static setter, which the reward plan component calls with a
 * presenter it has already obtained.
 */
package com.garvatro.citibike.ui.rewardplan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardPlanNumberActivity_MembersInjector implements MembersInjector<RewardPlanNumberActivity> {
  private final Provider<RewardPlanNumberMVP.Presenter> presenterProvider;

  public RewardPlanNumberActivity_MembersInjector(
      Provider<RewardPlanNumberMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RewardPlanNumberActivity> create(
      Provider<RewardPlanNumberMVP.Presenter> presenterProvider) {
    return new RewardPlanNumberActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RewardPlanNumberActivity instance) {
    // The presenter is pulled once at injection time; the activity keeps that instance even if the
    // provider would later return another.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RewardPlanNumberActivity instance,
      RewardPlanNumberMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
