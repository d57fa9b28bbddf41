/*
 * Builds the take-over screen's component from a required AppComponent and an optional
 * TakeOverActivityModule. Shared getters forward to the AppComponent with a null check, and
 * getTakeOverPresenter() asks the module's provider factory; that getter is what
 * DaggerTakeOverFragmentComponent reads to inject a fragment's presenter.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.garvatro.citibike.ui.takeover.TakeOverActivity;
import com.garvatro.citibike.ui.takeover.TakeOverMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerTakeOverActivityComponent {
  private DaggerTakeOverActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private TakeOverActivityModule takeOverActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder takeOverActivityModule(TakeOverActivityModule takeOverActivityModule) {
      // Null is refused here; to fall back to the default module, skip this call instead.
      this.takeOverActivityModule = Preconditions.checkNotNull(takeOverActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TakeOverActivityComponent build() {
      // A missing module is replaced by a fresh one from the no-argument constructor, so only the
      // AppComponent must be supplied.
      if (takeOverActivityModule == null) {
        this.takeOverActivityModule = new TakeOverActivityModule();
      }
      // Throws an IllegalStateException when appComponent() was never called; unlike the module,
      // it has no default.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TakeOverActivityComponentImpl(takeOverActivityModule, appComponent);
    }
  }

  private static final class TakeOverActivityComponentImpl implements TakeOverActivityComponent {
    private final TakeOverActivityModule takeOverActivityModule;

    private final AppComponent appComponent;

    private final TakeOverActivityComponentImpl takeOverActivityComponentImpl = this;

    private TakeOverActivityComponentImpl(TakeOverActivityModule takeOverActivityModuleParam, AppComponent appComponentParam) {
      // The module stored here is either the caller's or the default created in build(), so it is
      // never null.
      this.appComponent = appComponentParam;
      this.takeOverActivityModule = takeOverActivityModuleParam;
    }

    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public void inject(TakeOverActivity takeOverActivity) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Getters hold no cached value: each one queries the AppComponent again and throws a
      // NullPointerException if it gets null back.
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
    public TakeOverMVP.Presenter getTakeOverPresenter() {
      // Each call goes back to the module with no caching in this class, so every TakeOverFragment
      // injected through DaggerTakeOverFragmentComponent triggers its own request to the module.
      return TakeOverActivityModule_ProvideTakeOverPresenterFactory.provideTakeOverPresenter(takeOverActivityModule);
    }
  }
}
