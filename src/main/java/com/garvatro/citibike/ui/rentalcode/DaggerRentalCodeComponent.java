/*
 * Builds a rental-code injection component on top of an app-wide AppComponent. The Builder takes
 * the parent, and build() checks that it was given. The resulting component forwards every getter
 * to that parent, passing each value through Dagger's checkNotNullFromComponent so that a null
 * from the parent surfaces as an exception here rather than later in a caller. Injecting a
 * RentalCodeActivity pulls the rental-code presenter from the parent and writes it into the
 * activity through RentalCodeActivity_MembersInjector.
 */
package com.garvatro.citibike.ui.rentalcode;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@SuppressWarnings("all")
public final class DaggerRentalCodeComponent {
  /**
   * Private, so instances come only through builder() and the Builder it returns.
   */
  private DaggerRentalCodeComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once; otherwise a missing parent would only be noticed when build() runs.
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public RentalCodeComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called, since every getter and
      // the injection below read from that parent.
      checkBuilderRequirement(appComponent, AppComponent.class);
      return new RentalCodeComponentImpl(appComponent);
    }
  }

  private static final class RentalCodeComponentImpl implements RentalCodeComponent {
    private final AppComponent appComponent;

    private final RentalCodeComponentImpl rentalCodeComponentImpl = this;

    private RentalCodeComponentImpl(AppComponent appComponent) {
      this.appComponent=appComponent;
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig(
        ) {
      return checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig());
    }

    @Override
    public UserPreferences getUserPreferences() {
      return checkNotNullFromComponent(appComponent.getUserPreferences());
    }

    @Override
    public PaymentPreferences getPaymentPreferences() {
      return checkNotNullFromComponent(appComponent.getPaymentPreferences());
    }

    @Override
    public SignUpPreferences getSignUpPreferences() {
      return checkNotNullFromComponent(appComponent.getSignUpPreferences());
    }

    @Override
    public DeepLinkController getDeepLinkController() {
      return checkNotNullFromComponent(appComponent.getDeepLinkController());
    }

    @Override
    public CreateAccountMVP.Presenter getCreateAccountPresenter() {
      return checkNotNullFromComponent(appComponent.getCreateAccountPresenter());
    }

    @Override
    public void inject(RentalCodeActivity activity) {
      injectRentalCodeActivity(activity);
    }

    @Override
    public void inject(BaseActivity activity) {
    }

    /**
     * Asks the parent for the presenter on every injection and keeps no copy here, so whether two
     * activities share one presenter is decided by the parent; a null presenter raises an
     * exception before the field is written.
     */
    private RentalCodeActivity injectRentalCodeActivity(RentalCodeActivity instance) {
      RentalCodeActivity_MembersInjector.injectPresenter(instance, checkNotNullFromComponent(appComponent.getRentalCodePresenter()));
      return instance;
    }
  }
}
