/*
 * Builds the transit-card dependency graph from an optional TransitCardActivityModule plus a
 * required AppComponent. The plain getters forward to the AppComponent with a null check.
 * getPresenter() assembles a presenter from the module, a model built from member data, and the
 * API interactor. Injecting a TransitCardActivity sets its analytics controller first and then a
 * presenter built at that moment.
 */
package com.garvatro.citibike.ui.transitcard;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerTransitCardActivityComponent {
  private DaggerTransitCardActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * This field is optional. When it is left null, build() creates a default module.
     */
    private TransitCardActivityModule transitCardActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder transitCardActivityModule(
        TransitCardActivityModule transitCardActivityModule) {
      this.transitCardActivityModule = Preconditions.checkNotNull(transitCardActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TransitCardActivityComponent build() {
      // Supplying a default here means callers only need to set appComponent before build().
      if (transitCardActivityModule == null) {
        this.transitCardActivityModule = new TransitCardActivityModule();
      }
      // Throws an IllegalStateException if appComponent was never supplied. The module cannot be
      // null by this point.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TransitCardActivityComponentImpl(transitCardActivityModule, appComponent);
    }
  }

  private static final class TransitCardActivityComponentImpl implements TransitCardActivityComponent {
    private final AppComponent appComponent;

    private final TransitCardActivityModule transitCardActivityModule;

    private final TransitCardActivityComponentImpl transitCardActivityComponentImpl = this;

    private TransitCardActivityComponentImpl(TransitCardActivityModule transitCardActivityModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.transitCardActivityModule = transitCardActivityModuleParam;
    }

    @Override
    public void inject(TransitCardActivity transitCardActivity) {
      injectTransitCardActivity(transitCardActivity);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each getter below passes the AppComponent's result through checkNotNullFromComponent, so a
      // null becomes a NullPointerException here.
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

    /**
     * Builds a new model and asks the module for a presenter on every call. Nothing is cached in
     * this class.
     */
    @Override
    public TransitCardMVP.Presenter getPresenter() {
      // Java evaluates the arguments left to right, so model() and its member-data lookup run
      // before the interactor is fetched.
      return TransitCardActivityModule_ProvideTransitCardPresenterFactory.provideTransitCardPresenter(transitCardActivityModule, model(), Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()));
    }

    /**
     * Reads member data from the AppComponent and hands it to the module's model provider through
     * the factory's static method.
     */
    private TransitCardMVP.Model model() {
      return TransitCardActivityModule_ProvideTransitCardModelFactory.provideTransitCardModel(transitCardActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getMemberData()));
    }

    private TransitCardActivity injectTransitCardActivity(TransitCardActivity instance) {
      TransitCardActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      // The presenter is produced at injection time through getPresenter(), after the analytics
      // controller has been set.
      TransitCardActivity_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }
}
