/*
 * Sets three fields on a LoginPurchaseFragment. injectMembers pulls each value from its Provider,
 * while the static setters take values directly, as the fragment component does. The setters store
 * values as given and replace any earlier value.
 */
package com.garvatro.citibike.ui.registration.signup.loginpurchase;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for LoginPurchaseFragment: presenter, Firebase interactor and resource provider.
 */
public final class LoginPurchaseFragment_MembersInjector implements MembersInjector<LoginPurchaseFragment> {
  /**
   * Providers are held unresolved and queried on each injectMembers call.
   */
  private final Provider<LoginPurchaseMVP.Presenter> presenterProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<ResProvider> resProviderProvider;

  /**
   * Only stores the three providers.
   */
  public LoginPurchaseFragment_MembersInjector(Provider<LoginPurchaseMVP.Presenter> presenterProvider, Provider<FirebaseInteractor> firebaseInteractorProvider, Provider<ResProvider> resProviderProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.resProviderProvider = resProviderProvider;
  }

  /**
   * Equal to the constructor.
   */
  public static MembersInjector<LoginPurchaseFragment> create(Provider<LoginPurchaseMVP.Presenter> presenterProvider, Provider<FirebaseInteractor> firebaseInteractorProvider, Provider<ResProvider> resProviderProvider) {
    return new LoginPurchaseFragment_MembersInjector(presenterProvider, firebaseInteractorProvider, resProviderProvider);
  }

  @Override
  public void injectMembers(LoginPurchaseFragment instance) {
    // Runs in order: presenter, interactor, resource provider. If a provider throws, the later
    // fields keep their previous values.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseInteractor(instance, firebaseInteractorProvider.get());
    injectResProvider(instance, resProviderProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectPresenter(LoginPurchaseFragment instance, LoginPurchaseMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * A direct field assignment like injectPresenter; a second call overwrites the first value.
   */
  public static void injectFirebaseInteractor(LoginPurchaseFragment instance, FirebaseInteractor firebaseInteractor) {
    instance.firebaseInteractor = firebaseInteractor;
  }

  /**
   * Also a direct assignment, so the field must stay non-private.
   */
  public static void injectResProvider(LoginPurchaseFragment instance, ResProvider resProvider) {
    instance.resProvider = resProvider;
  }
}
