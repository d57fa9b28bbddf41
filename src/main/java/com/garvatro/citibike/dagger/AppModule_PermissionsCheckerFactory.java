/*
 * Produces a PermissionChecker by handing a Context from its provider to the AppModule's
 * permissionsChecker method.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.helpers.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_PermissionsCheckerFactory implements Factory<PermissionChecker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_PermissionsCheckerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionChecker get() {
    // The context is resolved anew on each get, so each checker receives whatever Context the
    // provider currently gives.
    return permissionsChecker(module, contextProvider.get());
  }

  public static AppModule_PermissionsCheckerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_PermissionsCheckerFactory(module, contextProvider);
  }

  public static PermissionChecker permissionsChecker(AppModule instance, Context context) {
    // A null result from the module is turned into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.permissionsChecker(context));
  }
}
