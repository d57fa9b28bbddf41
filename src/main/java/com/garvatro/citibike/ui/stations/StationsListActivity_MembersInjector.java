/*
 * Sets the analytics controller field on a StationsListActivity, either through the stored
 * Provider in injectMembers or directly through the static helper a component can call.
 */
package com.garvatro.citibike.ui.stations;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationsListActivity_MembersInjector implements MembersInjector<StationsListActivity> {
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public StationsListActivity_MembersInjector(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<StationsListActivity> create(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new StationsListActivity_MembersInjector(generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(StationsListActivity instance) {
    // Calls provider.get() on every injection, so whether instances are shared depends on the
    // provider's scope.
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  public static void injectGeneralAnalyticsController(StationsListActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    // Assigns the field directly, with no null check.
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
