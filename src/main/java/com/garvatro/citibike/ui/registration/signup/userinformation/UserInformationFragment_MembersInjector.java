/*
 * Sets the fragment's wrapper and presenter fields. injectMembers does this with two providers,
 * while the static setters take values a component has already resolved. The wrapper is always
 * written before the presenter.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for UserInformationFragment: the activity-level wrapper and its own presenter.
 */
public final class UserInformationFragment_MembersInjector implements MembersInjector<UserInformationFragment> {
  private final Provider<UserInformationFragmentWrapper> wrapperProvider;

  private final Provider<UserInformationMVP.Presenter> presenterProvider;

  public UserInformationFragment_MembersInjector(Provider<UserInformationFragmentWrapper> wrapperProvider, Provider<UserInformationMVP.Presenter> presenterProvider) {
    this.wrapperProvider = wrapperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInformationFragment> create(Provider<UserInformationFragmentWrapper> wrapperProvider, Provider<UserInformationMVP.Presenter> presenterProvider) {
    return new UserInformationFragment_MembersInjector(wrapperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserInformationFragment instance) {
    // If the wrapper provider throws, the presenter provider is never asked and the presenter
    // field keeps its earlier value.
    injectWrapper(instance, wrapperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectWrapper(UserInformationFragment instance, UserInformationFragmentWrapper wrapper) {
    instance.wrapper = wrapper;
  }

  /**
   * Assigns with no null check, the same as injectWrapper, so a null presenter is stored as given.
   */
  public static void injectPresenter(UserInformationFragment instance, UserInformationMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
