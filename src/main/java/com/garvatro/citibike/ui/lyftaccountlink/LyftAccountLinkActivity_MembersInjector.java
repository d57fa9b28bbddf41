/*
 * Sets the presenter and analytics controller fields of a LyftAccountLinkActivity. An instance
 * holds one provider for each and pulls a value from both on every injectMembers call. The static
 * setters let the account link component assign values it produced itself, without any provider.
 */
package com.garvatro.citibike.ui.lyftaccountlink;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LyftAccountLinkActivity_MembersInjector implements MembersInjector<LyftAccountLinkActivity> {
  private final Provider<LyftAccountLinkMVP.Presenter> presenterProvider;

  private final Provider<GeneralAnalyticsController> analyticsControllerProvider;

  public LyftAccountLinkActivity_MembersInjector(
      Provider<LyftAccountLinkMVP.Presenter> presenterProvider,
      Provider<GeneralAnalyticsController> analyticsControllerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
  }

  public static MembersInjector<LyftAccountLinkActivity> create(
      Provider<LyftAccountLinkMVP.Presenter> presenterProvider,
      Provider<GeneralAnalyticsController> analyticsControllerProvider) {
    return new LyftAccountLinkActivity_MembersInjector(presenterProvider, analyticsControllerProvider);
  }

  @Override
  public void injectMembers(LyftAccountLinkActivity instance) {
    // Assigns the presenter first, then the analytics controller. Each provider is queried on
    // every injection, so repeated calls may hand over new objects.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsController(instance, analyticsControllerProvider.get());
  }

  public static void injectPresenter(LyftAccountLinkActivity instance,
      LyftAccountLinkMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsController(LyftAccountLinkActivity instance,
      GeneralAnalyticsController analyticsController) {
    // Writes the field directly with no null check.
    instance.analyticsController = analyticsController;
  }
}
