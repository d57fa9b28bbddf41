/*
 * Supplies the group ride view, not a presenter, by passing a GroupRideMVP.Presenter, a
 * MapAnimationManager and a ResProvider to PresenterModule. The presenter has to be resolvable
 * before the view can be built, because get() fetches it from its provider first. It then calls
 * the static method, which forwards to the module and null-checks the result.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.animations.MapAnimationManager;
import com.garvatro.citibike.ui.groupride.GroupRideMVP;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideGroupRideViewFactory implements Factory<GroupRideMVP.View> {
  private final PresenterModule module;

  /**
   * The view depends on the presenter through this provider, so each get() resolves a presenter as
   * part of building the view.
   */
  private final Provider<GroupRideMVP.Presenter> presenterProvider;

  private final Provider<MapAnimationManager> animationManagerProvider;

  private final Provider<ResProvider> resProvider;

  public PresenterModule_ProvideGroupRideViewFactory(PresenterModule module,
      Provider<GroupRideMVP.Presenter> presenterProvider,
      Provider<MapAnimationManager> animationManagerProvider, Provider<ResProvider> resProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.animationManagerProvider = animationManagerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public GroupRideMVP.View get() {
    return provideGroupRideView(module, presenterProvider.get(), animationManagerProvider.get(), resProvider.get());
  }

  public static PresenterModule_ProvideGroupRideViewFactory create(PresenterModule module,
      Provider<GroupRideMVP.Presenter> presenterProvider,
      Provider<MapAnimationManager> animationManagerProvider, Provider<ResProvider> resProvider) {
    return new PresenterModule_ProvideGroupRideViewFactory(module, presenterProvider, animationManagerProvider, resProvider);
  }

  public static GroupRideMVP.View provideGroupRideView(PresenterModule instance,
      GroupRideMVP.Presenter presenter, MapAnimationManager animationManager,
      ResProvider resProvider) {
    // A null view from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupRideView(presenter, animationManager, resProvider));
  }
}
