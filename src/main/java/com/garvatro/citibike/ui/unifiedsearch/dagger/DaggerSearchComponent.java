/*
 * Builds a SearchComponent on top of an AppComponent. Callers go through builder(), appComponent()
 * and build() in that order. Injecting a SearchActivity sets its presenter and user controller
 * from the AppComponent. Each exposed getter forwards to the same AppComponent on every call, and
 * a null result is turned into an exception. Nothing is stored here except the AppComponent
 * reference.
 */
package com.garvatro.citibike.ui.unifiedsearch.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.garvatro.citibike.ui.unifiedsearch.search.SearchActivity;
import com.garvatro.citibike.ui.unifiedsearch.search.SearchActivity_MembersInjector;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerSearchComponent {
  private DaggerSearchComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected at once, so build() can only fail because this method was
      // never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SearchComponent build() {
      // Throws if no AppComponent was supplied. The check guarantees that every getter below has a
      // non-null delegate.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SearchComponentImpl(appComponent);
    }
  }

  private static final class SearchComponentImpl implements SearchComponent {
    private final AppComponent appComponent;

    private final SearchComponentImpl searchComponentImpl = this;

    private SearchComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }


    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    /**
     * Leaves the activity untouched. Java picks the overload by the argument's declared type, so a
     * SearchActivity passed through a BaseActivity-typed reference lands here and receives
     * nothing.
     */
    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Like the getters that follow, this one reads from the AppComponent on each call instead of
      // keeping a copy, so the result is whatever that component provides at the time.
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

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // The presenter is set before the user controller. If getSearchPresenter() returns null, the
      // activity is left unchanged. If only getUserController() returns null, the presenter is
      // already assigned when the exception is thrown.
      SearchActivity_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.getSearchPresenter()));
      SearchActivity_MembersInjector.injectUserController(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserController()));
      return instance;
    }
  }
}
