/*
 * Hands out the Branch instance returned by BranchModule.provideBranchInstance and takes no other
 * dependencies. Every get() call repeats the module call and throws NullPointerException if it
 * returns null.
 */
package com.garvatro.citibike.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.branch.referral.Branch;

public final class BranchModule_ProvideBranchInstanceFactory implements Factory<Branch> {
  private final BranchModule module;

  public BranchModule_ProvideBranchInstanceFactory(BranchModule module) {
    this.module = module;
  }

  @Override
  public Branch get() {
    return provideBranchInstance(module);
  }

  public static BranchModule_ProvideBranchInstanceFactory create(BranchModule module) {
    return new BranchModule_ProvideBranchInstanceFactory(module);
  }

  /**
   * Static form for callers that hold the module but not this factory.
   */
  public static Branch provideBranchInstance(BranchModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBranchInstance());
  }
}
