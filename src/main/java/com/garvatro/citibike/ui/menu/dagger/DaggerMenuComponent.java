/*
 * Assembles the menu screen's component from an AppComponent and a MenuActivityModule. Most
 * getters forward straight to the AppComponent with a non-null check. The five presenter getters
 * instead gather several AppComponent values, check each one, and pass them with the module to its
 * factory methods. They do this on every call, storing nothing in this class. inject(MenuActivity)
 * sets only the activity's user preferences. Child components, such as the last ride detail
 * fragment's, read presenters and controllers through this one.
 */
package com.garvatro.citibike.ui.menu.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.menu.MenuActivity;
import com.garvatro.citibike.ui.menu.MenuActivity_MembersInjector;
import com.garvatro.citibike.ui.menu.mvp.LastRideDetailMVP;
import com.garvatro.citibike.ui.menu.mvp.MenuMVP;
import com.garvatro.citibike.ui.menu.mvp.ProfileMVP;
import com.garvatro.citibike.ui.menu.mvp.RideDetailMVP;
import com.garvatro.citibike.ui.menu.mvp.RideHistoryMVP;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerMenuComponent {
  private DaggerMenuComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MenuActivityModule menuActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Optional: build creates a default MenuActivityModule when none is given.
     */
    public Builder menuActivityModule(MenuActivityModule menuActivityModule) {
      this.menuActivityModule = Preconditions.checkNotNull(menuActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MenuComponent build() {
      // Only the module has a default; a missing AppComponent still makes build throw on the next
      // line.
      if (menuActivityModule == null) {
        this.menuActivityModule = new MenuActivityModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MenuComponentImpl(menuActivityModule, appComponent);
    }
  }

  private static final class MenuComponentImpl implements MenuComponent {
    private final MenuComponentImpl menuComponentImpl = this;

    private final AppComponent appComponent;

    private final MenuActivityModule menuActivityModule;

    private MenuComponentImpl(MenuActivityModule menuActivityModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.menuActivityModule = menuActivityModuleParam;

    }

    /**
     * Empty: a plain BaseActivity receives nothing from this component.
     */
    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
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
    public ResProvider getResProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getResProvider());
    }

    @Override
    public ApiInteractor getApiInteractor() {
      return Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor());
    }

    /**
     * Resolves seven AppComponent values on each call and builds through provideProfilePresenter.
     * Nothing is cached here, so any reuse of a presenter depends on the module's factory method.
     */
    @Override
    public ProfileMVP.Presenter getProfilePresenter() {
      return MenuActivityModule_ProvideProfilePresenterFactory.provideProfilePresenter(menuActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getResProvider()), Preconditions.checkNotNullFromComponent(appComponent.getMemberData()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(appComponent.getUserController()), Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor()));
    }

    @Override
    public MenuMVP.Presenter getMenuLoggedInPresenter() {
      // Like the profile presenter, but it passes six AppComponent values, without ApiInteractor
      // or member data and with a link controller added.
      return MenuActivityModule_ProvideMenuLoggedInPresenterFactory.provideMenuLoggedInPresenter(menuActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getResProvider()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(appComponent.getUserController()), Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getLyftAccountLinkController()));
    }

    @Override
    public RideHistoryMVP.Presenter getRideHistoryPresenter() {
      // Passes five values. Unlike the menu and profile presenters, it needs the ride interactor
      // and config data provider, but not ResProvider or FirebaseInteractor.
      return MenuActivityModule_ProvideRideHistoryPresenterFactory.provideRideHistoryPresenter(menuActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getRideInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(appComponent.getUserController()), Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider()));
    }

    @Override
    public LastRideDetailMVP.Presenter getLastRideDetailPresenter() {
      // Takes the same seven AppComponent values, in the same order, as getRideDetailPresenter;
      // only the module factory method called differs.
      return MenuActivityModule_ProvideLastRideDetailPresenterFactory.provideLastRideDetailPresenter(menuActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getResProvider()), Preconditions.checkNotNullFromComponent(appComponent.getRideInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(appComponent.getUserController()), Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider()), Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor()));
    }

    @Override
    public RideDetailMVP.Presenter getRideDetailPresenter() {
      return MenuActivityModule_ProvideRideDetailPresenterFactory.provideRideDetailPresenter(menuActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getResProvider()), Preconditions.checkNotNullFromComponent(appComponent.getRideInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(appComponent.getUserController()), Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider()), Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor()));
    }

    /**
     * Exposed so child components can reach it; the last ride detail fragment component reads it
     * to set the fragment's analytics controller.
     */
    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    @Override
    public UserController getUserController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserController());
    }

    @Override
    public FirebaseInteractor getFirebaseInteractor() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor());
    }

    @Override
    public ABTestsController getAbTestsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAbTestsController());
    }

    @Override
    public void inject(MenuActivity activity) {
      injectMenuActivity(activity);
    }

    /**
     * Sets only user preferences; none of the presenters this component provides are placed into
     * the activity by this method.
     */
    private MenuActivity injectMenuActivity(MenuActivity instance) {
      MenuActivity_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()));
      return instance;
    }
  }
}
