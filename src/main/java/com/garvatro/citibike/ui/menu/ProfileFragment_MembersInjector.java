package com.garvatro.citibike.ui.menu;

import com.garvatro.citibike.ui.menu.mvp.ProfileMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for ProfileFragment; only the presenter is injected.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * The provider is stored rather than a presenter, and get() runs on every injection.
   */
  private final Provider<ProfileMVP.Presenter> presenterProvider;

  public ProfileFragment_MembersInjector(Provider<ProfileMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<ProfileMVP.Presenter> presenterProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // With an unscoped binding, each injection gets its own presenter instance.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectPresenter(ProfileFragment instance, ProfileMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
