/*
 * Assigns the identity-verification fragment's wrapper, presenter and Firebase interactor.
 * injectMembers takes one value from each provider and writes it through a static setter. The
 * setters write package-visible fields directly. The component calls these setters itself, passing
 * values from the activity component instead of using this class's providers.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentityVerificationFragment_MembersInjector implements MembersInjector<IdentityVerificationFragment> {
  /**
   * Providers are only stored here, so nothing is looked up until injectMembers runs.
   */
  private final Provider<IdentityVerificationFragmentWrapper> wrapperProvider;

  private final Provider<IdentityVerificationMVP.Presenter> presenterProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  public IdentityVerificationFragment_MembersInjector(
      Provider<IdentityVerificationFragmentWrapper> wrapperProvider,
      Provider<IdentityVerificationMVP.Presenter> presenterProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    this.wrapperProvider = wrapperProvider;
    this.presenterProvider = presenterProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
  }

  /**
   * Static entry point for wiring the graph; it is equivalent to calling the constructor.
   */
  public static MembersInjector<IdentityVerificationFragment> create(
      Provider<IdentityVerificationFragmentWrapper> wrapperProvider,
      Provider<IdentityVerificationMVP.Presenter> presenterProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new IdentityVerificationFragment_MembersInjector(wrapperProvider, presenterProvider, firebaseInteractorProvider);
  }

  @Override
  public void injectMembers(IdentityVerificationFragment instance) {
    // Each call pulls fresh values and overwrites the fields, so injecting the same fragment twice
    // replaces all three references.
    injectWrapper(instance, wrapperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseInteractor(instance, firebaseInteractorProvider.get());
  }

  public static void injectWrapper(IdentityVerificationFragment instance,
      IdentityVerificationFragmentWrapper wrapper) {
    instance.wrapper = wrapper;
  }

  public static void injectPresenter(IdentityVerificationFragment instance,
      IdentityVerificationMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseInteractor(IdentityVerificationFragment instance,
      FirebaseInteractor firebaseInteractor) {
    instance.firebaseInteractor = firebaseInteractor;
  }
}
