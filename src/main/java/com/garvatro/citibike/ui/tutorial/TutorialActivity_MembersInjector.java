/*
 * Sets the generalAnalyticsController field of a TutorialActivity. The value can come from a
 * Provider stored in an instance built by create() or the constructor, or it can be passed
 * directly to the static method, which is how DaggerTutorialComponent injects an already checked
 * value.
 */
package com.garvatro.citibike.ui.tutorial;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialActivity_MembersInjector implements MembersInjector<TutorialActivity> {
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public TutorialActivity_MembersInjector(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<TutorialActivity> create(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new TutorialActivity_MembersInjector(generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(TutorialActivity instance) {
    // Calls the provider once per injection, so injecting twice may assign different objects,
    // depending on the provider.
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  public static void injectGeneralAnalyticsController(TutorialActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    // Writes the field directly with no null check. This needs the activity's field to be visible
    // from this package.
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
