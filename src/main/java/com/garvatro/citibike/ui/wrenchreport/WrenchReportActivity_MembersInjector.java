/*
 * Assigns the WrenchReportActivity presenter field. injectMembers pulls a value from its Provider,
 * while the static injectPresenter takes a ready presenter, which is how the component injects.
 */
package com.garvatro.citibike.ui.wrenchreport;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WrenchReportActivity_MembersInjector implements MembersInjector<WrenchReportActivity> {
  private final Provider<WrenchReportMVP.Presenter> presenterProvider;

  public WrenchReportActivity_MembersInjector(Provider<WrenchReportMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WrenchReportActivity> create(
      Provider<WrenchReportMVP.Presenter> presenterProvider) {
    return new WrenchReportActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WrenchReportActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WrenchReportActivity instance,
      WrenchReportMVP.Presenter presenter) {
    // The field is written directly, so it must be visible from this package. Any value it held
    // before is replaced.
    instance.presenter = presenter;
  }
}
