/*
 * Sets the analytics controller field of a RewardPlanJoinActivity. injectMembers pulls a value
 * from the provider at call time. The reward plan component instead uses the static setter
 * directly.
 */
package com.garvatro.citibike.ui.rewardplan;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardPlanJoinActivity_MembersInjector implements MembersInjector<RewardPlanJoinActivity> {
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public RewardPlanJoinActivity_MembersInjector(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<RewardPlanJoinActivity> create(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new RewardPlanJoinActivity_MembersInjector(generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(RewardPlanJoinActivity instance) {
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  public static void injectGeneralAnalyticsController(RewardPlanJoinActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    // Plain field write with no null check; the field must be non-private for this class to assign
    // it.
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
