/*
 * Sets the analytics controller and presenter fields of a TransitCardActivity. injectMembers
 * resolves each provider and assigns the result. The static setters let a component assign values
 * it already holds without going through a Provider.
 */
package com.garvatro.citibike.ui.transitcard;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransitCardActivity_MembersInjector implements MembersInjector<TransitCardActivity> {
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<TransitCardMVP.Presenter> presenterProvider;

  public TransitCardActivity_MembersInjector(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<TransitCardMVP.Presenter> presenterProvider) {
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransitCardActivity> create(
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<TransitCardMVP.Presenter> presenterProvider) {
    return new TransitCardActivity_MembersInjector(generalAnalyticsControllerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TransitCardActivity instance) {
    // The analytics controller is set before the presenter. Each provider is called once per
    // injectMembers call.
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectGeneralAnalyticsController(TransitCardActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    // Assigns straight to the field, so the field must stay reachable from this package and cannot
    // be private.
    instance.generalAnalyticsController = generalAnalyticsController;
  }

  public static void injectPresenter(TransitCardActivity instance,
      TransitCardMVP.Presenter presenter) {
    // Overwrites any presenter already on the activity, so injecting twice leaves only the last
    // one.
    instance.presenter = presenter;
  }
}
