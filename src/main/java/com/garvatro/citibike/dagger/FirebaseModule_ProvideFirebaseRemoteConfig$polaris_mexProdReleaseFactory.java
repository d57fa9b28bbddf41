/*
 * Supplies the FirebaseRemoteConfig instance by calling FirebaseModule's
 * provideFirebaseRemoteConfig$polaris_mexProdRelease, which takes no dependencies. get and the
 * static provide method share that path, and each get call runs the module method again.
 */
package com.garvatro.citibike.dagger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseRemoteConfig$polaris_mexProdReleaseFactory implements Factory<FirebaseRemoteConfig> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseRemoteConfig$polaris_mexProdReleaseFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideFirebaseRemoteConfig$polaris_mexProdRelease(module);
  }

  public static FirebaseModule_ProvideFirebaseRemoteConfig$polaris_mexProdReleaseFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseRemoteConfig$polaris_mexProdReleaseFactory(module);
  }

  public static FirebaseRemoteConfig provideFirebaseRemoteConfig$polaris_mexProdRelease(FirebaseModule instance) {
    // A null from the module method becomes a NullPointerException here rather than reaching the
    // classes that receive it.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseRemoteConfig$polaris_mexProdRelease());
  }
}
