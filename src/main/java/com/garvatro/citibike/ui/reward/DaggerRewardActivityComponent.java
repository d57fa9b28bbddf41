/*
 * Builds the dependency component for the rewards screen from an AppComponent that must be handed
 * to the builder before build(). The implementation wraps three AppComponent accessors
 * (ApiInteractor, MemberData, GeneralAnalyticsController) as providers. It feeds them into a
 * provider of RewardsViewModel.Factory. inject then gives a RewardsActivity a lazy handle to that
 * factory plus the analytics controller. Values are asked of the AppComponent at each request; the
 * only caching is inside the lazy handle made for each injection.
 */
package com.garvatro.citibike.ui.reward;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRewardActivityComponent {
  /**
   * Not instantiable; builder() is the only way in.
   */
  private DaggerRewardActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException right away, so a null AppComponent fails where it
      // is passed rather than at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RewardActivityComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called, since every provider
      // below reads from it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RewardActivityComponentImpl(appComponent);
    }
  }

  private static final class RewardActivityComponentImpl implements RewardActivityComponent {
    private final AppComponent appComponent;

    private final RewardActivityComponentImpl rewardActivityComponentImpl = this;

    private Provider<ApiInteractor> getApiInteractorProvider;

    private Provider<MemberData> getMemberDataProvider;

    private Provider<GeneralAnalyticsController> getGeneralAnalyticsControllerProvider;

    private Provider<RewardsViewModel.Factory> factoryProvider;

    private RewardActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      // Providers are wired once per component instance, so every inject call on this component
      // shares the same provider chain.
      initialize(appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponentParam) {
      this.getApiInteractorProvider = new GetApiInteractorProvider(appComponentParam);
      this.getMemberDataProvider = new GetMemberDataProvider(appComponentParam);
      this.getGeneralAnalyticsControllerProvider = new GetGeneralAnalyticsControllerProvider(appComponentParam);
      // The combined provider builds a new RewardsViewModel.Factory on each get(), pulling fresh
      // values from the three providers above.
      this.factoryProvider = RewardsViewModel_Factory_Factory.create(getApiInteractorProvider, getMemberDataProvider, getGeneralAnalyticsControllerProvider);
    }

    @Override
    public void inject(RewardsActivity activity) {
      injectRewardsActivity(activity);
    }

    @Override
    public GeneralAnalyticsController generalAnalyticsController() {
      // checkNotNullFromComponent throws NullPointerException if the AppComponent returns null, so
      // a missing binding fails here instead of inside the activity.
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    private RewardsActivity injectRewardsActivity(RewardsActivity instance) {
      // DoubleCheck.lazy delays building the factory until the activity first calls get() and then
      // returns that same instance; a new Lazy is made per call, so each activity gets its own
      // factory.
      RewardsActivity_MembersInjector.injectFactory(instance, DoubleCheck.lazy(factoryProvider));
      // Unlike the factory, the analytics controller is fetched immediately, at injection time.
      RewardsActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }

    /**
     * Adapts one AppComponent accessor to the Provider interface, asking the AppComponent again on
     * every get() rather than caching the result.
     */
    private static final class GetApiInteractorProvider implements Provider<ApiInteractor> {
      private final AppComponent appComponent;

      GetApiInteractorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ApiInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor());
      }
    }

    private static final class GetGeneralAnalyticsControllerProvider implements Provider<GeneralAnalyticsController> {
      private final AppComponent appComponent;

      GetGeneralAnalyticsControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public GeneralAnalyticsController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
      }
    }

    private static final class GetMemberDataProvider implements Provider<MemberData> {
      private final AppComponent appComponent;

      GetMemberDataProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MemberData get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getMemberData());
      }
    }
  }
}
