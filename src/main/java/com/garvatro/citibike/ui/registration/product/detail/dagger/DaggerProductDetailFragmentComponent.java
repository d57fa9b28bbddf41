/*
 * Builds a ProductDetailFragmentComponent on top of a ProductComponent and uses it to set a
 * ProductDetailFragment's presenter field. Callers get a Builder, pass the ProductComponent, then
 * call build. Each inject call asks the ProductComponent for its detail presenter and hands it to
 * ProductDetailFragment_MembersInjector.
 */
package com.garvatro.citibike.ui.registration.product.detail.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.registration.product.dagger.ProductComponent;
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailFragment;
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerProductDetailFragmentComponent {
  private DaggerProductDetailFragmentComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ProductComponent productComponent;

    private Builder() {
    }

    public Builder productComponent(ProductComponent productComponent) {
      // Rejects a null ProductComponent at the setter instead of at build time.
      this.productComponent = Preconditions.checkNotNull(productComponent);
      return this;
    }

    public ProductDetailFragmentComponent build() {
      // Throws IllegalStateException if productComponent was never set, so build cannot return a
      // component with no parent.
      Preconditions.checkBuilderRequirement(productComponent, ProductComponent.class);
      return new ProductDetailFragmentComponentImpl(productComponent);
    }
  }

  private static final class ProductDetailFragmentComponentImpl implements ProductDetailFragmentComponent {
    private final ProductComponent productComponent;

    private final ProductDetailFragmentComponentImpl productDetailFragmentComponentImpl = this;

    private ProductDetailFragmentComponentImpl(ProductComponent productComponent) {
      this.productComponent = productComponent;
    }


    @Override
    public void inject(ProductDetailFragment fragment) {
      injectProductDetailFragment(fragment);
    }

    /**
     * This plain Fragment overload does nothing, so a fragment passed through it gets no
     * presenter.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    private ProductDetailFragment injectProductDetailFragment(ProductDetailFragment instance) {
      // A null presenter from the ProductComponent throws a NullPointerException here instead of
      // being stored in the fragment.
      ProductDetailFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(productComponent.getProductDetailPresenter()));
      return instance;
    }
  }
}
