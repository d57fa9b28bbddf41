/*
 * Sets the analytics controller on a SummaryActivity: injectMembers pulls one
 * GeneralAnalyticsController from the stored provider on each call and passes it to the static
 * setter, which writes the activity's field directly, so that field must be visible within this
 * package.
 */
package com.garvatro.citibike.ui.registration.summary;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryActivity_MembersInjector implements MembersInjector<SummaryActivity> {
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public SummaryActivity_MembersInjector(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<SummaryActivity> create(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new SummaryActivity_MembersInjector(generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(SummaryActivity instance) {
    // The provider is asked on every injection, so whatever it returns at that moment is what the
    // activity keeps.
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  public static void injectGeneralAnalyticsController(SummaryActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
