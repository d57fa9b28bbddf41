/*
 * Supplies the web view screen's component: the Builder takes a required AppComponent, and the
 * private implementation keeps only that reference and forwards each shared getter to it.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.garvatro.citibike.views.WebViewActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerWebViewActivityComponent {
  private DaggerWebViewActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is refused here with a NullPointerException, before build() is
      // reached.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WebViewActivityComponent build() {
      // If appComponent() was never called, build() throws an IllegalStateException, because every
      // getter below dereferences the stored AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WebViewActivityComponentImpl(appComponent);
    }
  }

  private static final class WebViewActivityComponentImpl implements WebViewActivityComponent {
    private final AppComponent appComponent;

    private final WebViewActivityComponentImpl webViewActivityComponentImpl = this;

    private WebViewActivityComponentImpl(AppComponent appComponentParam) {
      // The AppComponent is this component's only state, and since the constructor is private, the
      // Builder is the only way to create one.
      this.appComponent = appComponentParam;
    }

    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public void inject(WebViewActivity webViewActivity) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each getter re-queries the AppComponent on every call, so the result tracks whatever it
      // currently provides, and a null result throws a NullPointerException.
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
      // The create-account presenter is exposed the same way as the preferences: fetched from the
      // AppComponent per call, never built here.
      return Preconditions.checkNotNullFromComponent(appComponent.getCreateAccountPresenter());
    }
  }
}
