/*
 * Sets the two injectable fields of a RewardsActivity. injectMembers wraps the factory provider in
 * a lazy handle and pulls the analytics controller immediately, then hands both to the static
 * setters. DaggerRewardActivityComponent also calls those setters directly with values it has
 * already obtained.
 */
package com.garvatro.citibike.ui.reward;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class RewardsActivity_MembersInjector implements MembersInjector<RewardsActivity> {
  private final Provider<RewardsViewModel.Factory> factoryProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public RewardsActivity_MembersInjector(
      Provider<RewardsViewModel.Factory> factoryProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.factoryProvider = factoryProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<RewardsActivity> create(
      Provider<RewardsViewModel.Factory> factoryProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new RewardsActivity_MembersInjector(factoryProvider, generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(RewardsActivity instance) {
    // The factory is not built until the activity first calls get() on the Lazy; later calls
    // return that same instance.
    injectFactory(instance, DoubleCheck.lazy(factoryProvider));
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  public static void injectFactory(RewardsActivity instance,
      Lazy<RewardsViewModel.Factory> factory) {
    // Plain field write with no null check; the field must not be private for this class to reach
    // it.
    instance.factory = factory;
  }

  public static void injectGeneralAnalyticsController(RewardsActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
