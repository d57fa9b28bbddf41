/*
 * Assembles the pre-purchase component that injects PrePurchaseActivity. The builder collects an
 * optional PrePurchaseModule and a required AppComponent. build() passes both to
 * PrePurchaseComponentImpl, which forwards shared getters to the AppComponent and builds the
 * screen's presenter from the module plus the app-wide analytics controller. Activities are filled
 * by calling inject, which routes through the members injector.
 */
package com.garvatro.citibike.ui.prepurchase;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerPrePurchaseComponent {
  private DaggerPrePurchaseComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PrePurchaseModule prePurchaseModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null with a NullPointerException; not calling this method at all is allowed instead.
     */
    public Builder prePurchaseModule(PrePurchaseModule prePurchaseModule) {
      this.prePurchaseModule = Preconditions.checkNotNull(prePurchaseModule);
      return this;
    }

    /**
     * Also rejects null; this setter must be called before build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PrePurchaseComponent build() {
      // If no module was supplied, a default no-argument PrePurchaseModule is used.
      if (prePurchaseModule == null) {
        this.prePurchaseModule = new PrePurchaseModule();
      }
      // Throws IllegalStateException if appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PrePurchaseComponentImpl(prePurchaseModule, appComponent);
    }
  }

  /**
   * Holds no scoped state: every getter asks the AppComponent or the module again on each call.
   */
  private static final class PrePurchaseComponentImpl implements PrePurchaseComponent {
    private final AppComponent appComponent;

    private final PrePurchaseComponentImpl prePurchaseComponentImpl = this;

    private PrePurchaseComponentImpl(PrePurchaseModule prePurchaseModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      prePurchaseModule = prePurchaseModuleParam;

    }

    private final PrePurchaseModule prePurchaseModule;

    private PrePurchaseActivity injectPrePurchaseActivity(PrePurchaseActivity instance) {
      // getPresenter() runs here, so each injected activity receives its own newly provided
      // presenter.
      PrePurchaseActivity_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    /**
     * Accepts a BaseActivity but injects nothing into it.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public void inject(PrePurchaseActivity prePurchaseActivity) {
      injectPrePurchaseActivity(prePurchaseActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // checkNotNullFromComponent throws a NullPointerException if the AppComponent returns null
      // for this dependency; the other forwarding getters behave the same way.
      return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig());
    }

    @Override
    public UserPreferences getUserPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences());
    }

    @Override
    public PaymentPreferences getPaymentPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getPaymentPreferences());
    }

    @Override
    public SignUpPreferences getSignUpPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getSignUpPreferences());
    }

    @Override
    public DeepLinkController getDeepLinkController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkController());
    }

    @Override
    public CreateAccountMVP.Presenter getCreateAccountPresenter() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCreateAccountPresenter());
    }

    @Override
    public PrePurchaseMVP.Presenter getPresenter() {
      // The analytics controller is fetched from the AppComponent and null-checked, then the
      // module's provider method builds the presenter from it.
      return PrePurchaseModule_ProvidePrePurchasePresenterFactory.providePrePurchasePresenter(prePurchaseModule, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
    }
  }
}
