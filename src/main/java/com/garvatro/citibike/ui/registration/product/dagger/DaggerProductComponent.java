/*
 * Builds the component for the product screens from an app component and a product module. The
 * builder collects both and fills in a default module, and build() hands them to a private
 * implementation. Each getter except the two presenter getters forwards to the app component and
 * rejects a null result. The two presenter getters fetch their dependencies from the app component
 * and pass them to the module's provider methods through the static methods on the factory
 * classes. Neither inject method writes any field, so callers get objects by calling the getters.
 * The builder must receive an app component before build() is called.
 */
package com.garvatro.citibike.ui.registration.product.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.ui.registration.ProductModel;
import com.garvatro.citibike.ui.registration.product.ProductActivity;
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailMVP;
import com.garvatro.citibike.ui.registration.product.list.ProductListMVP;

import dagger.internal.Preconditions;

/**
 * Generated component for the product screens; the presenters come from ProductModule, everything
 * else is forwarded to the app component.
 */
public final class DaggerProductComponent {
  /**
   * Cannot be instantiated; builder() is the only entry point.
   */
  private DaggerProductComponent() {
  }

  /**
   * Each call returns a new builder with no fields set, so builders never share state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * appComponent is required; productModule is optional and defaulted in build().
   */
  public static final class Builder {
    /**
     * Stays null until productModule() is called or build() fills in a default.
     */
    private ProductModule productModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException here instead of surfacing later in build().
     * Calling this again replaces the earlier module.
     */
    public Builder productModule(ProductModule productModule) {
      this.productModule = Preconditions.checkNotNull(productModule);
      return this;
    }

    /**
     * A null argument throws at once. A repeat call replaces the earlier component.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ProductComponent build() {
      // The default is filled in before the requirement check, so a builder given only
      // appComponent still builds, using a module made by the no-argument constructor.
      if (productModule == null) {
        this.productModule = new ProductModule();
      }
      // Throws IllegalStateException when appComponent() was never called on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // The builder keeps the defaulted module, so a second build() from the same builder reuses
      // that module instance.
      return new ProductComponentImpl(productModule, appComponent);
    }
  }

  /**
   * Holds only the two references fixed at construction and caches nothing, so each getter asks
   * the app component or the module again on every call.
   */
  private static final class ProductComponentImpl implements ProductComponent {
    private final ProductModule productModule;

    private final AppComponent appComponent;

    private final ProductComponentImpl productComponentImpl = this;

    private ProductComponentImpl(ProductModule productModuleParam, AppComponent appComponentParam) {
      this.productModule = productModuleParam;
      this.appComponent = appComponentParam;
    }

    @Override
    public UserPreferences getUserPreferences() {
      // Each forwarding getter calls the app component on every call and throws
      // NullPointerException if it returns null, so callers never receive null.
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

    /**
     * A BaseActivity gets no members set either.
     */
    @Override
    public void inject(BaseActivity target) {
    }

    /**
     * Unscoped: every call builds a new list presenter over the shared product model.
     */
    @Override
    public ProductListMVP.Presenter getProductListPresenter() {
      // The product model is fetched before the analytics controller, and both are null-checked
      // before the module is called; the factory method then rejects a null presenter.
      return ProductModule_ProvideProductListPresenterFactory.provideProductListPresenter(productModule, Preconditions.checkNotNullFromComponent(appComponent.getProductModel()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
    }

    /**
     * Unscoped: every call builds a new detail presenter.
     */
    @Override
    public ProductDetailMVP.Presenter getProductDetailPresenter() {
      // The four dependencies are fetched and null-checked in argument order. A null from any of
      // them throws before the module runs.
      return ProductModule_ProvideProductDetailPresenterFactory.provideProductDetailPresenter(productModule, Preconditions.checkNotNullFromComponent(appComponent.getProductModel()), Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider()), Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
    }

    @Override
    public ProductModel getProductModel() {
      return Preconditions.checkNotNullFromComponent(appComponent.getProductModel());
    }

    @Override
    public ConfigDataProvider getConfigDataProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider());
    }

    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    /**
     * ProductActivity declares no injected fields, so there is nothing to set; its fragments pull
     * their presenters from the getters above.
     */
    @Override
    public void inject(ProductActivity activity) {
    }
  }
}
