/*
 * Assembles the QR scanner component that injects QrScannerActivity. The builder takes an optional
 * QrScannerModule and a required AppComponent. build() hands both to QrScannerComponentImpl, which
 * forwards shared getters to the AppComponent. It builds the scanner presenter from the module,
 * using the unlock, account link, analytics and user preference objects the AppComponent supplies.
 */
package com.garvatro.citibike.ui.qrscanner;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerQrScannerComponent {
  private DaggerQrScannerComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private QrScannerModule qrScannerModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null is rejected with a NullPointerException; if this is never called, build() falls back to
     * a default module.
     */
    public Builder qrScannerModule(QrScannerModule qrScannerModule) {
      this.qrScannerModule = Preconditions.checkNotNull(qrScannerModule);
      return this;
    }

    /**
     * Required, since build() fails if this was not called; null is rejected here.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public QrScannerComponent build() {
      if (qrScannerModule == null) {
        this.qrScannerModule = new QrScannerModule();
      }
      // Throws IllegalStateException naming AppComponent when it was never supplied.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new QrScannerComponentImpl(qrScannerModule, appComponent);
    }
  }

  /**
   * Keeps only the AppComponent and the module; each request is resolved anew, so nothing is
   * cached per component.
   */
  private static final class QrScannerComponentImpl implements QrScannerComponent {
    private final AppComponent appComponent;

    private final QrScannerComponentImpl qrScannerComponentImpl = this;

    private QrScannerComponentImpl(QrScannerModule qrScannerModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      qrScannerModule = qrScannerModuleParam;

    }

    private final QrScannerModule qrScannerModule;

    private QrScannerActivity injectQrScannerActivity(QrScannerActivity instance) {
      // Calls presenter() at injection time, giving each activity a newly provided presenter.
      QrScannerActivity_MembersInjector.injectPresenter(instance, presenter());
      return instance;
    }

    /**
     * Nothing is injected into a plain BaseActivity.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public void inject(QrScannerActivity qrScannerActivity) {
      injectQrScannerActivity(qrScannerActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // A null from the AppComponent causes a NullPointerException; the other forwarding getters
      // follow the same rule.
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
    public QrScannerMVP.Presenter presenter() {
      // All four dependencies are fetched and null-checked in argument order (unlock controller,
      // account link controller, analytics controller, user preferences) before the module builds
      // the presenter. User preferences are read from the AppComponent directly, not through this
      // component's own getter.
      return QrScannerModule_PresenterFactory.presenter(qrScannerModule, Preconditions.checkNotNullFromComponent(appComponent.getUnlockController()), Preconditions.checkNotNullFromComponent(appComponent.getLyftAccountLinkController()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()));
    }
  }
}
