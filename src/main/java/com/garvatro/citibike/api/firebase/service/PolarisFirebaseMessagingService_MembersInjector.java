/*
 * Injects a FirebaseInteractor into a PolarisFirebaseMessagingService's field. The provider is
 * kept from construction and consulted on each injectMembers call, which must run before the
 * service uses firebaseInteractor.
 */
package com.garvatro.citibike.api.firebase.service;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PolarisFirebaseMessagingService_MembersInjector implements MembersInjector<PolarisFirebaseMessagingService> {
  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  public PolarisFirebaseMessagingService_MembersInjector(
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    this.firebaseInteractorProvider = firebaseInteractorProvider;
  }

  public static MembersInjector<PolarisFirebaseMessagingService> create(
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new PolarisFirebaseMessagingService_MembersInjector(firebaseInteractorProvider);
  }

  @Override
  public void injectMembers(PolarisFirebaseMessagingService instance) {
    // A new provider lookup happens per injected instance, so scoping of FirebaseInteractor is
    // decided by the provider.
    injectFirebaseInteractor(instance, firebaseInteractorProvider.get());
  }

  /**
   * Static so a caller holding an interactor can set the field without building an injector.
   */
  public static void injectFirebaseInteractor(PolarisFirebaseMessagingService instance,
      FirebaseInteractor firebaseInteractor) {
    instance.firebaseInteractor = firebaseInteractor;
  }
}
