/*
 * Obtains a RewardPlanNumberMVP.Presenter from RewardPlanModule.providePresenter. The instance
 * form holds the module and three providers and resolves them on each get(). The static
 * providePresenter takes ready values and is the form DaggerRewardPlanComponent calls. In both
 * forms the module's result goes through a null check, so a module returning null fails here
 * rather than later inside the activity.
 */
package com.garvatro.citibike.ui.rewardplan;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RewardPlanModule_ProvidePresenterFactory implements Factory<RewardPlanNumberMVP.Presenter> {
  private final RewardPlanModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public RewardPlanModule_ProvidePresenterFactory(RewardPlanModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<ApiInteractor> interactorProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.interactorProvider = interactorProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public RewardPlanNumberMVP.Presenter get() {
    // Every get() resolves all three providers anew and calls the module again; no presenter is
    // cached.
    return providePresenter(module, userPreferencesProvider.get(), interactorProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static RewardPlanModule_ProvidePresenterFactory create(RewardPlanModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<ApiInteractor> interactorProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    // Only stores its arguments; no provider is queried until get().
    return new RewardPlanModule_ProvidePresenterFactory(module, userPreferencesProvider, interactorProvider, generalAnalyticsControllerProvider);
  }

  public static RewardPlanNumberMVP.Presenter providePresenter(RewardPlanModule instance,
      UserPreferences userPreferences, ApiInteractor interactor,
      GeneralAnalyticsController generalAnalyticsController) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(userPreferences, interactor, generalAnalyticsController));
  }
}
