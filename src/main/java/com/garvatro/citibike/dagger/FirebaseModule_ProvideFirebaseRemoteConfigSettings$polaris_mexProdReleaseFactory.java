/*
 * Supplies FirebaseRemoteConfigSettings from FirebaseModule's no-argument provide method. create
 * only stores the module, and the settings object is built when get is called, once per call
 * unless the caller caches the result.
 */
package com.garvatro.citibike.dagger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseRemoteConfigSettings$polaris_mexProdReleaseFactory implements Factory<FirebaseRemoteConfigSettings> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseRemoteConfigSettings$polaris_mexProdReleaseFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfigSettings get() {
    return provideFirebaseRemoteConfigSettings$polaris_mexProdRelease(module);
  }

  public static FirebaseModule_ProvideFirebaseRemoteConfigSettings$polaris_mexProdReleaseFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseRemoteConfigSettings$polaris_mexProdReleaseFactory(module);
  }

  public static FirebaseRemoteConfigSettings provideFirebaseRemoteConfigSettings$polaris_mexProdRelease(FirebaseModule instance) {
    // A null from the module is turned into a NullPointerException, so callers can use the
    // settings without checking for null.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseRemoteConfigSettings$polaris_mexProdRelease());
  }
}
