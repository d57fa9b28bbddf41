/*
 * Builds a Dagger component for MenuLoggedOutActivity whose only source is the app-wide
 * AppComponent. The Builder needs a non-null AppComponent before build(). The impl forwards each
 * of its six getters to the AppComponent method of the same name and null-checks the result on
 * every call, holding no state but that reference. Injecting the activity sets two fields, the
 * analytics controller and then the resource provider, and both are also fetched from
 * AppComponent.
 */
package com.garvatro.citibike.ui.menu.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.menu.MenuLoggedOutActivity;
import com.garvatro.citibike.ui.menu.MenuLoggedOutActivity_MembersInjector;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerMenuLoggedOutActivityComponent {
  private DaggerMenuLoggedOutActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null right away with NullPointerException, so build() only has to check that the
      // setter was called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MenuLoggedOutActivityComponent build() {
      // Throws IllegalStateException when appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MenuLoggedOutActivityComponentImpl(appComponent);
    }
  }

  private static final class MenuLoggedOutActivityComponentImpl implements MenuLoggedOutActivityComponent {
    private final AppComponent appComponent;

    private final MenuLoggedOutActivityComponentImpl menuLoggedOutActivityComponentImpl = this;

    private MenuLoggedOutActivityComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * These exposed getters ask AppComponent again on every call, so whether the same instance
     * comes back depends on how AppComponent provides it. A null result throws
     * NullPointerException.
     */
    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig(
        ) {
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
    public void inject(MenuLoggedOutActivity activity) {
      injectMenuLoggedOutActivity(activity);
    }

    /**
     * Chosen only when the argument's static type is BaseActivity. A MenuLoggedOutActivity passed
     * that way gets neither field set.
     */
    @Override
    public void inject(BaseActivity activity) {
    }

    /**
     * The analytics controller is set first. If AppComponent returns null for it, the
     * NullPointerException leaves the resource provider field unset as well.
     */
    private MenuLoggedOutActivity injectMenuLoggedOutActivity(MenuLoggedOutActivity instance) {
      MenuLoggedOutActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      MenuLoggedOutActivity_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.getResProvider()));
      return instance;
    }
  }
}
