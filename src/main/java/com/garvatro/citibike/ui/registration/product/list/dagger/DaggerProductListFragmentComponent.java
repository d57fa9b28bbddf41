/*
 * Builds a ProductListFragmentComponent that depends on a ProductComponent and uses it to set a
 * ProductListFragment's presenter. Call builder, then productComponent, then build. Each inject
 * call asks the ProductComponent for its list presenter and passes it to
 * ProductListFragment_MembersInjector.injectPresenter.
 */
package com.garvatro.citibike.ui.registration.product.list.dagger;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.registration.product.dagger.ProductComponent;
import com.garvatro.citibike.ui.registration.product.list.ProductListFragment;
import com.garvatro.citibike.ui.registration.product.list.ProductListFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerProductListFragmentComponent {
  private DaggerProductListFragmentComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ProductComponent productComponent;

    private Builder() {
    }

    public Builder productComponent(ProductComponent productComponent) {
      this.productComponent = Preconditions.checkNotNull(productComponent);
      return this;
    }

    public ProductListFragmentComponent build() {
      // Throws if productComponent was not supplied, so no component exists without its parent.
      Preconditions.checkBuilderRequirement(productComponent, ProductComponent.class);
      return new ProductListFragmentComponentImpl(productComponent);
    }
  }

  private static final class ProductListFragmentComponentImpl implements ProductListFragmentComponent {
    private final ProductComponent productComponent;

    private final ProductListFragmentComponentImpl productListFragmentComponentImpl = this;

    private ProductListFragmentComponentImpl(ProductComponent productComponent) {
      this.productComponent = productComponent;
    }


    @Override
    public void inject(ProductListFragment fragment) {
      injectProductListFragment(fragment);
    }

    /**
     * Any other Fragment is accepted but left untouched.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    private ProductListFragment injectProductListFragment(ProductListFragment instance) {
      // A null presenter from the ProductComponent causes a NullPointerException here rather than
      // a null field.
      ProductListFragment_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(productComponent.getProductListPresenter()));
      return instance;
    }
  }
}
