/*
 * Assigns the single analytics controller dependency into a SettingsActivity. create() or the
 * constructor stores the provider. injectMembers() calls get() once per injection and passes the
 * result to the static setter, which can also be called directly.
 */
package com.garvatro.citibike.ui.map.settings;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for SettingsActivity; only the analytics controller is injected.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public SettingsActivity_MembersInjector(Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new SettingsActivity_MembersInjector(generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // get() runs again on every call, so whether two injections share one controller depends on
    // the provider's scope.
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectGeneralAnalyticsController(SettingsActivity instance, GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
