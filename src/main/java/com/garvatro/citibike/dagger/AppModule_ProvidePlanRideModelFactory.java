/*
 * Supplies PlanRideMVP.Model by resolving a Context, a Gson and the UserController on each get()
 * and passing them to AppModule.providePlanRideModel, which must return a non-null model. The Gson
 * input is the same type produced by the Gson factory in this package. Which binding feeds
 * gsonProvider is decided by whoever calls create.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlanRideModelFactory implements Factory<PlanRideMVP.Model> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserController> userControllerProvider;

  public AppModule_ProvidePlanRideModelFactory(AppModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<UserController> userControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public PlanRideMVP.Model get() {
    // Arguments resolve left to right: Context first, then Gson, then UserController. An exception
    // in one provider skips the providers after it.
    return providePlanRideModel(module, contextProvider.get(), gsonProvider.get(), userControllerProvider.get());
  }

  public static AppModule_ProvidePlanRideModelFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<UserController> userControllerProvider) {
    return new AppModule_ProvidePlanRideModelFactory(module, contextProvider, gsonProvider, userControllerProvider);
  }

  public static PlanRideMVP.Model providePlanRideModel(AppModule instance, Context context,
      Gson gson, UserController userController) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePlanRideModel(context, gson, userController));
  }
}
