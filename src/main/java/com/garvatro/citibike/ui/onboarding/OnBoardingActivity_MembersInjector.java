/*
 * Injects the onboarding presenter into an OnBoardingActivity by taking one value from the
 * provider and writing it to the activity's presenter field. The static injectPresenter lets
 * callers set that field directly without a provider.
 */
package com.garvatro.citibike.ui.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<OnBoardingMVP.Presenter> presenterProvider;

  public OnBoardingActivity_MembersInjector(
      Provider<OnBoardingMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<OnBoardingMVP.Presenter> presenterProvider) {
    return new OnBoardingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // The provider is queried on each injection, so injecting twice may assign a different
    // presenter if it is unscoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OnBoardingActivity instance,
      OnBoardingMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
