/*
 * Assigns a ResetPasswordMVP presenter to a ResetPasswordActivity's presenter field. injectMembers
 * takes one value from its Provider on each call, while the static injectPresenter accepts a ready
 * presenter. DaggerResetPasswordComponent uses the static form and passes it the result of its
 * getPresenter.
 */
package com.garvatro.citibike.ui.resetpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<ResetPasswordMVP.Presenter> presenterProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<ResetPasswordMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<ResetPasswordMVP.Presenter> presenterProvider) {
    return new ResetPasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ResetPasswordActivity instance,
      ResetPasswordMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
