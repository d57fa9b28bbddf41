/*
 * Supplies a UserController from ControllerModule.provideUserController, which receives user
 * preferences, member data, a resource provider and a file controller. get() resolves those four
 * Providers on each call and routes them through the static provideUserController. There the
 * module builds the controller and a null result is rejected. UserController is also an input to
 * the RideCodesHelper, UnlockBikeMethodHelper and QrUnlockController factories in this package.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.controllers.interfaces.FileController;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideUserControllerFactory implements Factory<UserController> {
  private final ControllerModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<MemberData> memberDataProvider;

  // Holds a Provider<ResProvider> even though the name lacks a Provider suffix.
  private final Provider<ResProvider> resProvider;

  private final Provider<FileController> fileControllerProvider;

  public ControllerModule_ProvideUserControllerFactory(ControllerModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MemberData> memberDataProvider, Provider<ResProvider> resProvider,
      Provider<FileController> fileControllerProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.memberDataProvider = memberDataProvider;
    this.resProvider = resProvider;
    this.fileControllerProvider = fileControllerProvider;
  }

  @Override
  public UserController get() {
    // No caching: each call builds a fresh set of arguments and calls the module again.
    return provideUserController(module, userPreferencesProvider.get(), memberDataProvider.get(), resProvider.get(), fileControllerProvider.get());
  }

  public static ControllerModule_ProvideUserControllerFactory create(ControllerModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MemberData> memberDataProvider, Provider<ResProvider> resProvider,
      Provider<FileController> fileControllerProvider) {
    return new ControllerModule_ProvideUserControllerFactory(module, userPreferencesProvider, memberDataProvider, resProvider, fileControllerProvider);
  }

  public static UserController provideUserController(ControllerModule instance,
      UserPreferences userPreferences, MemberData memberData, ResProvider resProvider,
      FileController fileController) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserController(userPreferences, memberData, resProvider, fileController));
  }
}
