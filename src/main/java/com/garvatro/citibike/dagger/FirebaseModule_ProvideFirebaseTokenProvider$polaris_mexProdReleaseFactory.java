/*
 * Hands out the FirebaseTokenProvider that FirebaseModule's no-argument provide method returns.
 * The module reference is stored at construction and used on every get call, and there are no
 * dependencies to resolve first.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.interfaces.FirebaseTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseTokenProvider$polaris_mexProdReleaseFactory implements Factory<FirebaseTokenProvider> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseTokenProvider$polaris_mexProdReleaseFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseTokenProvider get() {
    return provideFirebaseTokenProvider$polaris_mexProdRelease(module);
  }

  public static FirebaseModule_ProvideFirebaseTokenProvider$polaris_mexProdReleaseFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseTokenProvider$polaris_mexProdReleaseFactory(module);
  }

  public static FirebaseTokenProvider provideFirebaseTokenProvider$polaris_mexProdRelease(FirebaseModule instance) {
    // Rejects a null token provider with a NullPointerException at the point of provision, instead
    // of failing later where it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseTokenProvider$polaris_mexProdRelease());
  }
}
