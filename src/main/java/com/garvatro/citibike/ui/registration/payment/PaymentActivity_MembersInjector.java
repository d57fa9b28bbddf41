/*
 * Sets a PaymentActivity's user preferences and analytics controller fields. injectMembers pulls
 * one value from each stored Provider per call, user preferences first, then analytics. The static
 * inject methods perform the same plain field assignment with a value supplied directly, which is
 * how the payment activity component fills the activity using values from its AppComponent.
 */
package com.garvatro.citibike.ui.registration.payment;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public PaymentActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<PaymentActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new PaymentActivity_MembersInjector(userPreferencesProvider, generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // Providers are asked on every call, so repeated injection replaces both fields with the
    // providers' current results.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  public static void injectUserPreferences(PaymentActivity instance,
      UserPreferences userPreferences) {
    // Direct field write, so the activity field must be visible to this package; the value is
    // stored as given, with no null check here.
    instance.userPreferences = userPreferences;
  }

  public static void injectGeneralAnalyticsController(PaymentActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
