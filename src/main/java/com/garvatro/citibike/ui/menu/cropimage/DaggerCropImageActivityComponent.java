/*
 * Builds the crop image screen's component on top of a required AppComponent. Each getter forwards
 * to the AppComponent and checks that the returned value is non-null. inject(CropImageActivity)
 * fills the activity's presenter by asking the AppComponent for the crop image presenter at that
 * moment. Whether separate activities share one presenter therefore depends on how AppComponent
 * provides it. inject(BaseActivity) sets nothing.
 */
package com.garvatro.citibike.ui.menu.cropimage;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerCropImageActivityComponent {
  private DaggerCropImageActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects a null argument here, at the call site, rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CropImageActivityComponent build() {
      // Throws IllegalStateException if appComponent was never set on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CropImageActivityComponentImpl(appComponent);
    }
  }

  private static final class CropImageActivityComponentImpl implements CropImageActivityComponent {
    private final CropImageActivityComponentImpl cropImageActivityComponentImpl = this;

    private final AppComponent appComponent;

    private CropImageActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;

    }

    /**
     * Empty: a plain BaseActivity gets no fields set through this component.
     */
    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // checkNotNullFromComponent throws NullPointerException when AppComponent returns null,
      // instead of handing the null on to the caller.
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
    public CropImageMVP.Presenter cropImagePresenter() {
      // The name differs from the AppComponent getter it delegates to, but it returns what
      // getCropImagePresenter returns, after the same null check.
      return Preconditions.checkNotNullFromComponent(appComponent.getCropImagePresenter());
    }

    @Override
    public void inject(CropImageActivity activity) {
      injectCropImageActivity(activity);
    }

    /**
     * Reads the AppComponent getter directly rather than calling cropImagePresenter, with the same
     * non-null check.
     */
    private CropImageActivity injectCropImageActivity(CropImageActivity instance) {
      CropImageActivity_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.getCropImagePresenter()));
      return instance;
    }
  }
}
