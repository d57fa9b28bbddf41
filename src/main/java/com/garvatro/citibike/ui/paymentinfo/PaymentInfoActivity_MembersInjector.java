/*
 * Fills the payment info activity's presenter, A/B tests controller and analytics fields by
 * assigning them directly, so those fields must be reachable from this package. injectMembers
 * pulls one value from each stored provider and writes them in that order. The static inject
 * methods let DaggerPaymentInfoActivityComponent set the same fields with values it has already
 * resolved, without creating an injector instance.
 */
package com.garvatro.citibike.ui.paymentinfo;

import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentInfoActivity_MembersInjector implements MembersInjector<PaymentInfoActivity> {
  private final Provider<PaymentInfoMVP.Presenter> presenterProvider;

  private final Provider<ABTestsController> abTestsControllerProvider;

  private final Provider<GeneralAnalyticsController> analyticsProvider;

  public PaymentInfoActivity_MembersInjector(Provider<PaymentInfoMVP.Presenter> presenterProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<GeneralAnalyticsController> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.abTestsControllerProvider = abTestsControllerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PaymentInfoActivity> create(
      Provider<PaymentInfoMVP.Presenter> presenterProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<GeneralAnalyticsController> analyticsProvider) {
    return new PaymentInfoActivity_MembersInjector(presenterProvider, abTestsControllerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PaymentInfoActivity instance) {
    // If a provider throws partway through, the fields after it keep whatever values they had
    // before this call.
    injectPresenter(instance, presenterProvider.get());
    injectAbTestsController(instance, abTestsControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectPresenter(PaymentInfoActivity instance, PaymentInfoMVP.Presenter presenter) {
    // No null check is done here. Whatever the caller passes is stored, and the component is the
    // one that checks its values first.
    instance.presenter = presenter;
  }

  public static void injectAbTestsController(PaymentInfoActivity instance,
      ABTestsController abTestsController) {
    instance.abTestsController = abTestsController;
  }

  public static void injectAnalytics(PaymentInfoActivity instance,
      GeneralAnalyticsController analytics) {
    instance.analytics = analytics;
  }
}
