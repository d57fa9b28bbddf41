/*
 * Sets the presenter field of a TakeOverFragment from a Provider, asking the provider once per
 * injectMembers call.
 */
package com.garvatro.citibike.ui.takeover;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeOverFragment_MembersInjector implements MembersInjector<TakeOverFragment> {
  private final Provider<TakeOverMVP.Presenter> presenterProvider;

  public TakeOverFragment_MembersInjector(Provider<TakeOverMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TakeOverFragment> create(
      Provider<TakeOverMVP.Presenter> presenterProvider) {
    return new TakeOverFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TakeOverFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is static so a component can pass a presenter it already holds without wrapping it in a
   * Provider.
   */
  public static void injectPresenter(TakeOverFragment instance,
      TakeOverMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
