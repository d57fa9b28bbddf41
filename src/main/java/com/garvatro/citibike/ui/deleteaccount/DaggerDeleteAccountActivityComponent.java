/*
 * Builds the delete-account screen's dependency graph on top of an app component. The builder must
 * receive that component before build(). The resulting component answers each getter and each
 * injection by asking the app component again, and keeps no other state. Injecting the activity
 * sets its presenter field through the activity's members injector.
 */
package com.garvatro.citibike.ui.deleteaccount;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

/**
 * Generated component for the delete-account screen; it has no module, so every binding comes
 * from the app component.
 */
public final class DaggerDeleteAccountActivityComponent {
  /**
   * Not instantiable; the only entry point is builder().
   */
  private DaggerDeleteAccountActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, which build() checks.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws a NullPointerException here, at the call, rather than later during
      // injection.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DeleteAccountActivityComponent build() {
      // Throws if appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Each build() call returns a new component, and every component shares the same app
      // component.
      return new DeleteAccountActivityComponentImpl(appComponent);
    }
  }

  private static final class DeleteAccountActivityComponentImpl implements DeleteAccountActivityComponent {
    private final AppComponent appComponent;

    private final DeleteAccountActivityComponentImpl deleteAccountActivityComponentImpl = this;

    private DeleteAccountActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public void inject(DeleteAccountActivity activity) {
      // Delegates to the private helper, which returns the instance so calls can be chained.
      injectDeleteAccountActivity(activity);
    }

    @Override
    public UserPreferences getUserPreferences() {
      // Each getter forwards to the app component, and checkNotNullFromComponent throws a
      // NullPointerException if the app component hands back null.
      return Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences());
    }

    @Override
    public SignUpPreferences getSignUpPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getSignUpPreferences());
    }

    @Override
    public PaymentPreferences getPaymentPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getPaymentPreferences());
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig());
    }

    @Override
    public CreateAccountMVP.Presenter getCreateAccountPresenter() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCreateAccountPresenter());
    }

    @Override
    public DeepLinkController getDeepLinkController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkController());
    }

    @Override
    public void inject(BaseActivity target) {
    }

    @Override
    public DeleteAccountMVP.Presenter getDeleteAccountPresenter() {
      // The app component builds a new presenter on each call.
      return Preconditions.checkNotNullFromComponent(appComponent.getDeleteAccountPresenter());
    }

    private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity instance) {
      // The presenter is fetched from the app component at injection time, so each injected
      // activity gets whatever instance the app component produces for that call.
      DeleteAccountActivity_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.getDeleteAccountPresenter()));
      return instance;
    }
  }
}
