/*
 * Sets the analytics controller field on an InsightsOnboardingActivity. It does so either through
 * a stored Provider in injectMembers, or directly through the static helper that the activity's
 * component calls.
 */
package com.garvatro.citibike.ui.rideinsights;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsightsOnboardingActivity_MembersInjector implements MembersInjector<InsightsOnboardingActivity> {
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public InsightsOnboardingActivity_MembersInjector(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<InsightsOnboardingActivity> create(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new InsightsOnboardingActivity_MembersInjector(generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(InsightsOnboardingActivity instance) {
    // Calls the provider once per injection, so the provider's scoping decides whether activities
    // share one controller.
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  public static void injectGeneralAnalyticsController(InsightsOnboardingActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    // Writes the field directly, so the field must be visible within this package; no null check
    // is made here.
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
