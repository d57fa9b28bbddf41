/*
 * Writes a WelcomeMVP presenter and an ApiEnvironmentHolder into a WelcomeActivity's fields for
 * Dagger; injectMembers takes one value from each provider and assigns it through the static
 * helpers, which the welcome component also calls directly.
 */
package com.garvatro.citibike.ui.welcome;

import com.garvatro.citibike.dagger.ApiEnvironmentHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomeMVP.Presenter> presenterProvider;

  private final Provider<ApiEnvironmentHolder> holderProvider;

  public WelcomeActivity_MembersInjector(Provider<WelcomeMVP.Presenter> presenterProvider,
      Provider<ApiEnvironmentHolder> holderProvider) {
    this.presenterProvider = presenterProvider;
    this.holderProvider = holderProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<WelcomeMVP.Presenter> presenterProvider,
      Provider<ApiEnvironmentHolder> holderProvider) {
    return new WelcomeActivity_MembersInjector(presenterProvider, holderProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // The presenter is set before the holder, and each call fetches new values that replace
    // whatever the activity already held.
    injectPresenter(instance, presenterProvider.get());
    injectHolder(instance, holderProvider.get());
  }

  public static void injectPresenter(WelcomeActivity instance, WelcomeMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHolder(WelcomeActivity instance, ApiEnvironmentHolder holder) {
    instance.holder = holder;
  }
}
