/*
 * Fills three fields of a LastRideDetailFragment from Providers passed in at construction.
 * injectMembers asks each Provider for a value and hands it to a static inject method, which
 * writes it straight into the fragment. The static methods can also be called on their own,
 * without an instance of this class.
 */
package com.garvatro.citibike.ui.menu;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.menu.mvp.LastRideDetailMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stores Providers, not values, so nothing is resolved until injectMembers runs.
 */
public final class LastRideDetailFragment_MembersInjector implements MembersInjector<LastRideDetailFragment> {
  private final Provider<LastRideDetailMVP.Presenter> presenterProvider;

  private final Provider<GeneralAnalyticsController> analyticsControllerProvider;

  private final Provider<ResProvider> resProvider;

  public LastRideDetailFragment_MembersInjector(
      Provider<LastRideDetailMVP.Presenter> presenterProvider,
      Provider<GeneralAnalyticsController> analyticsControllerProvider,
      Provider<ResProvider> resProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<LastRideDetailFragment> create(
      Provider<LastRideDetailMVP.Presenter> presenterProvider,
      Provider<GeneralAnalyticsController> analyticsControllerProvider,
      Provider<ResProvider> resProvider) {
    return new LastRideDetailFragment_MembersInjector(presenterProvider, analyticsControllerProvider, resProvider);
  }

  @Override
  public void injectMembers(LastRideDetailFragment instance) {
    // Each call takes one value from each Provider in the order presenter, analytics, resources;
    // whether a repeat call gets the same objects depends on the Providers.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsController(instance, analyticsControllerProvider.get());
    injectResProvider(instance, resProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the fragment's field has to be visible to
   * this class.
   */
  public static void injectPresenter(LastRideDetailFragment instance,
      LastRideDetailMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsController(LastRideDetailFragment instance,
      GeneralAnalyticsController analyticsController) {
    instance.analyticsController = analyticsController;
  }

  public static void injectResProvider(LastRideDetailFragment instance, ResProvider resProvider) {
    instance.resProvider = resProvider;
  }
}
