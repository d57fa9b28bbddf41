/*
 * Wraps FirebaseModule's auth method as a Factory of FirebaseAuth; get() delegates to the static
 * method, which calls the module.
 */
package com.garvatro.citibike.dagger;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseAuth$polaris_mexProdReleaseFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseAuth$polaris_mexProdReleaseFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth$polaris_mexProdRelease(module);
  }

  public static FirebaseModule_ProvideFirebaseAuth$polaris_mexProdReleaseFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseAuth$polaris_mexProdReleaseFactory(module);
  }

  /**
   * Proxies {@link FirebaseModule#provideFirebaseAuth$polaris_mexProdRelease()}.
   */
  public static FirebaseAuth provideFirebaseAuth$polaris_mexProdRelease(FirebaseModule instance) {
    // The module's result is null-checked, so a null FirebaseAuth fails here with a
    // NullPointerException instead of reaching the code that asked for it. Each call invokes the
    // module method again.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAuth$polaris_mexProdRelease());
  }
}
