/*
 * Fills a SummaryFragment's presenter and sign-up preferences fields: injectMembers fetches one
 * value from each stored provider and hands it to the matching static setter, which assigns the
 * fragment field directly. The fragment component also calls the static setters on their own,
 * without going through the providers.
 */
package com.garvatro.citibike.ui.registration.summary;

import com.garvatro.citibike.prefs.SignUpPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryFragment_MembersInjector implements MembersInjector<SummaryFragment> {
  private final Provider<SummaryMVP.Presenter> presenterProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  public SummaryFragment_MembersInjector(
      Provider<SummaryMVP.Presenter> presenterProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
  }

  public static MembersInjector<SummaryFragment> create(
      Provider<SummaryMVP.Presenter> presenterProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider) {
    return new SummaryFragment_MembersInjector(presenterProvider, signUpPreferencesProvider);
  }

  @Override
  public void injectMembers(SummaryFragment instance) {
    // The presenter is set before the preferences; each setter only assigns, so neither depends on
    // the other having run.
    injectPresenter(instance, presenterProvider.get());
    injectSignUpPreferences(instance, signUpPreferencesProvider.get());
  }

  public static void injectPresenter(SummaryFragment instance, SummaryMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSignUpPreferences(SummaryFragment instance,
      SignUpPreferences signUpPreferences) {
    instance.signUpPreferences = signUpPreferences;
  }
}
