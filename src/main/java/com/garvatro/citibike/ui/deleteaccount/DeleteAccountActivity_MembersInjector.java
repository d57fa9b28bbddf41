package com.garvatro.citibike.ui.deleteaccount;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for DeleteAccountActivity; only the presenter is injected.
 */
public final class DeleteAccountActivity_MembersInjector implements MembersInjector<DeleteAccountActivity> {
  private final Provider<DeleteAccountMVP.Presenter> presenterProvider;

  public DeleteAccountActivity_MembersInjector(Provider<DeleteAccountMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * The generated component above does not use this factory; it calls injectPresenter directly.
   */
  public static MembersInjector<DeleteAccountActivity> create(Provider<DeleteAccountMVP.Presenter> presenterProvider) {
    return new DeleteAccountActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeleteAccountActivity instance) {
    // The provider is queried on every injection, so injecting the same activity twice replaces
    // its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectPresenter(DeleteAccountActivity instance, DeleteAccountMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
