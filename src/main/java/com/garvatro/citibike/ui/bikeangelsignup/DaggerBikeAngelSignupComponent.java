/*
 * Assembles the sign-up component. The Builder collects a BikeAngelSignupModule and an
 * AppComponent, and build returns an implementation that serves shared objects straight from the
 * AppComponent and builds the sign-up presenter through the module's provider method. Injecting a
 * BikeAngelSignupActivity runs getPresenter and stores the result in the activity's presenter
 * field. Nothing is cached, so each getPresenter or inject call asks the AppComponent for the
 * dependencies again and calls the module's provider method again.
 */
package com.garvatro.citibike.ui.bikeangelsignup;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerBikeAngelSignupComponent {
  private DaggerBikeAngelSignupComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BikeAngelSignupModule bikeAngelSignupModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder bikeAngelSignupModule(BikeAngelSignupModule bikeAngelSignupModule) {
      // A null argument fails here, at the setter, rather than later inside build.
      this.bikeAngelSignupModule = Preconditions.checkNotNull(bikeAngelSignupModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BikeAngelSignupComponent build() {
      // The module is optional: if none was set, build creates a default BikeAngelSignupModule
      // with its no-argument constructor.
      if (bikeAngelSignupModule == null) {
        this.bikeAngelSignupModule = new BikeAngelSignupModule();
      }
      // The AppComponent has no default, so build throws IllegalStateException if appComponent was
      // never called on this Builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new BikeAngelSignupComponentImpl(bikeAngelSignupModule, appComponent);
    }
  }

  private static final class BikeAngelSignupComponentImpl implements BikeAngelSignupComponent {
    private final BikeAngelSignupModule bikeAngelSignupModule;

    private final AppComponent appComponent;

    private final BikeAngelSignupComponentImpl bikeAngelSignupComponentImpl = this;

    private BikeAngelSignupComponentImpl(BikeAngelSignupModule bikeAngelSignupModule,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.bikeAngelSignupModule = bikeAngelSignupModule;
    }

    // Nothing is injected into the base activity.
    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public void inject(BikeAngelSignupActivity activity) {
      injectBikeAngelSignupActivity(activity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each getter forwards to the AppComponent and throws NullPointerException if it returns
      // null, so users of this component never receive a null dependency.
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
    public BikeAngelSignupMVP.Presenter getPresenter() {
      // The four dependencies come from the AppComponent, each null-checked, and go to the same
      // static method the factory class uses, so the presenter is built the same way with or
      // without Provider objects.
      return BikeAngelSignupModule_ProvideBikeAngelSignupPresenterFactory.provideBikeAngelSignupPresenter(bikeAngelSignupModule, Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getMapLayerManager()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
    }

    private BikeAngelSignupActivity injectBikeAngelSignupActivity(
        BikeAngelSignupActivity instance) {
      // The presenter is the only member assigned, and it is set by the time inject returns.
      BikeAngelSignupActivity_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }
}
