/*
 * Sets a DiscountFragment's presenter and analytics controller fields. The instance path pulls one
 * value from each Provider per injectMembers call, presenter first, then analytics. The static
 * inject methods do the same plain field assignment with a value the caller already holds, which
 * is how the discount fragment component fills the fragment without any Provider objects.
 */
package com.garvatro.citibike.ui.registration.discount;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountFragment_MembersInjector implements MembersInjector<DiscountFragment> {
  private final Provider<DiscountMVP.Presenter> presenterProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public DiscountFragment_MembersInjector(Provider<DiscountMVP.Presenter> presenterProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.presenterProvider = presenterProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<DiscountFragment> create(
      Provider<DiscountMVP.Presenter> presenterProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new DiscountFragment_MembersInjector(presenterProvider, generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(DiscountFragment instance) {
    // Each Provider is asked at every injectMembers call, so injecting the same fragment twice
    // overwrites both fields with whatever the providers return then.
    injectPresenter(instance, presenterProvider.get());
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  public static void injectPresenter(DiscountFragment instance,
      DiscountMVP.Presenter presenter) {
    // Direct field write, so the fragment field must be visible to this package; whatever value is
    // passed, including null, is stored as given.
    instance.presenter = presenter;
  }

  public static void injectGeneralAnalyticsController(DiscountFragment instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
