/*
 * Sets the presenter field of a ChangePasswordActivity. injectMembers takes the value from a
 * stored Provider, and the static injectPresenter takes it as an argument, as
 * DaggerChangePasswordActivityComponent does with a value from AppComponent.
 */
package com.garvatro.citibike.ui.changepassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ChangePasswordMVP.Presenter> presenterProvider;

  public ChangePasswordActivity_MembersInjector(Provider<ChangePasswordMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<ChangePasswordMVP.Presenter> presenterProvider) {
    return new ChangePasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // The Provider is read on every call, so injecting twice may assign a different presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChangePasswordActivity instance,
      ChangePasswordMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
