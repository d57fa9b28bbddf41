/*
 * Supplies RewardsViewModel.Factory instances from three providers. get() asks each provider for
 * its current value and passes them to newInstance, so every call produces a new factory. The
 * reward component wraps this class in a lazy handle to keep one factory per activity.
 */
package com.garvatro.citibike.ui.reward;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsViewModel_Factory_Factory implements Factory<RewardsViewModel.Factory> {
  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<MemberData> memberDataProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public RewardsViewModel_Factory_Factory(Provider<ApiInteractor> apiInteractorProvider,
      Provider<MemberData> memberDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.apiInteractorProvider = apiInteractorProvider;
    this.memberDataProvider = memberDataProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public RewardsViewModel.Factory get() {
    // Providers are queried in constructor-argument order: ApiInteractor, then MemberData, then
    // the analytics controller.
    return newInstance(apiInteractorProvider.get(), memberDataProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static RewardsViewModel_Factory_Factory create(
      Provider<ApiInteractor> apiInteractorProvider, Provider<MemberData> memberDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new RewardsViewModel_Factory_Factory(apiInteractorProvider, memberDataProvider, generalAnalyticsControllerProvider);
  }

  public static RewardsViewModel.Factory newInstance(ApiInteractor apiInteractor,
      MemberData memberData, GeneralAnalyticsController generalAnalyticsController) {
    // Lets a caller that already holds the three values build the factory without going through
    // providers.
    return new RewardsViewModel.Factory(apiInteractor, memberData, generalAnalyticsController);
  }
}
