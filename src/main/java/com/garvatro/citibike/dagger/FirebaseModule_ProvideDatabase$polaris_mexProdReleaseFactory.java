/*
 * Wraps FirebaseModule's database method as a Factory of FirebaseDatabase; get() delegates to the
 * static method, which calls the module.
 */
package com.garvatro.citibike.dagger;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideDatabase$polaris_mexProdReleaseFactory implements Factory<FirebaseDatabase> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideDatabase$polaris_mexProdReleaseFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return provideDatabase$polaris_mexProdRelease(module);
  }

  public static FirebaseModule_ProvideDatabase$polaris_mexProdReleaseFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideDatabase$polaris_mexProdReleaseFactory(module);
  }

  /**
   * Proxies {@link FirebaseModule#provideDatabase$polaris_mexProdRelease()}.
   */
  public static FirebaseDatabase provideDatabase$polaris_mexProdRelease(FirebaseModule instance) {
    // The module's result is null-checked, so a null FirebaseDatabase fails here with a
    // NullPointerException instead of reaching the code that asked for it. Each call invokes the
    // module method again.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase$polaris_mexProdRelease());
  }
}
