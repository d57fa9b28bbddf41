/*
 * Wires the product detail fragment to its inflated layout when constructed. It looks up each view
 * by id in source, stores it in a fragment field, and gives seven clickable views debouncing
 * listeners that call fragment handlers; it also loads a drawable. unbind() reverses this: it
 * nulls the view fields, detaches the listeners from the seven kept views, and clears the target
 * so it can run only once. The fragment's view fields hold bound views only between construction
 * and unbind().
 */
package com.garvatro.citibike.ui.registration.product.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the product detail views, the purchase sheet and its click handlers onto the fragment, and
 * clears them again in unbind().
 */
public final class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  private ProductDetailFragment target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewProductPurchaseContinue;

  private View viewBikeSelectorRemove;

  private View viewBikeSelectorAdd;

  private View viewProductAddPromoCode;

  private View viewBackground;

  private View viewProductPurchaseGo;

  private View viewProductAppliedPromoCodeRemove;

  /**
   * source must be the root of the inflated detail layout. Lookups run in the order listed, so if
   * one id is missing the constructor throws and leaves the fields assigned before it set.
   */
  @UiThread
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; its value is copied into the matching kept field before the
    // next lookup overwrites it.
    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    // A plain View lookup with no type check, used where the field needs no narrower type.
    target.background = Utils.findRequiredView(source, R.id.product_background, "field 'background'");
    target.gradient = Utils.findRequiredView(source, R.id.product_gradient, "field 'gradient'");
    target.image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'image'", ImageView.class);
    target.rebate = Utils.findRequiredViewAsType(source, R.id.product_rebate, "field 'rebate'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'title'", TextView.class);
    target.productDetailsLine1Layout = Utils.findRequiredView(source, R.id.product_details_line_1_layout, "field 'productDetailsLine1Layout'");
    target.productDetailsLine1 = Utils.findRequiredViewAsType(source, R.id.product_details_line_1, "field 'productDetailsLine1'", TextView.class);
    target.productDetailsLine2Layout = Utils.findRequiredView(source, R.id.product_details_line_2_layout, "field 'productDetailsLine2Layout'");
    target.productDetailsLine2 = Utils.findRequiredViewAsType(source, R.id.product_details_line_2, "field 'productDetailsLine2'", TextView.class);
    target.productDetailsLine3Layout = Utils.findRequiredView(source, R.id.product_details_line_3_layout, "field 'productDetailsLine3Layout'");
    target.productDetailsLine3 = Utils.findRequiredViewAsType(source, R.id.product_details_line_3, "field 'productDetailsLine3'", TextView.class);
    target.moreTitle = Utils.findRequiredViewAsType(source, R.id.product_more_title, "field 'moreTitle'", TextView.class);
    target.moreDescription = Utils.findRequiredViewAsType(source, R.id.product_more_description, "field 'moreDescription'", TextView.class);
    target.moreImage = Utils.findRequiredViewAsType(source, R.id.product_more_image, "field 'moreImage'", ImageView.class);
    target.ebikeSurchargeFeesTitle = Utils.findRequiredViewAsType(source, R.id.product_ebike_surcharge_fees_title, "field 'ebikeSurchargeFeesTitle'", TextView.class);
    target.ebikeSurchargeFeesDescription = Utils.findRequiredViewAsType(source, R.id.product_ebike_surcharge_fees_description, "field 'ebikeSurchargeFeesDescription'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.product_scrollView, "field 'scrollView'", ScrollView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.product_purchase, "field 'purchaseView'", RelativeLayout.class);
    // The description names both the field and the handler, and appears in the exception message
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.product_purchase_continue, "field 'purchaseContinue' and method 'onContinueClicked'");
    // The field and the listener use the same view instance.
    target.purchaseContinue = view;
    viewProductPurchaseContinue = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, so taps call the fragment passed to
        // this constructor.
        target.onContinueClicked();
      }
    });
    target.purchaseTitle = Utils.findRequiredViewAsType(source, R.id.product_purchase_title, "field 'purchaseTitle'", TextView.class);
    target.bikeSelector = Utils.findRequiredView(source, R.id.product_bike_selector, "field 'bikeSelector'");
    // Fetched as a plain View so the listener can be set on it.
    view = Utils.findRequiredView(source, R.id.bike_selector_remove, "field 'removeBike' and method 'onRemoveBikeClicked'");
    // castView checks the type and throws with the field name if the view is not an ImageView.
    target.removeBike = Utils.castView(view, R.id.bike_selector_remove, "field 'removeBike'", ImageView.class);
    viewBikeSelectorRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveBikeClicked();
      }
    });
    target.bikeSelectorNumber = Utils.findRequiredViewAsType(source, R.id.bike_selector_number, "field 'bikeSelectorNumber'", TextView.class);
    target.bikeSelectorMaxNumber = Utils.findRequiredViewAsType(source, R.id.bike_selector_max_number, "field 'bikeSelectorMaxNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bike_selector_add, "field 'addBike' and method 'onAddBikeClicked'");
    target.addBike = Utils.castView(view, R.id.bike_selector_add, "field 'addBike'", ImageView.class);
    viewBikeSelectorAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBikeClicked();
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'price'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.product_original_price, "field 'originalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_add_promo_code, "field 'addPromoCode' and method 'onAddPromoCodeClicked'");
    target.addPromoCode = Utils.castView(view, R.id.product_add_promo_code, "field 'addPromoCode'", TextView.class);
    viewProductAddPromoCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPromoCodeClicked();
      }
    });
    target.appliedPromoCode = Utils.findRequiredView(source, R.id.product_applied_promo_code, "field 'appliedPromoCode'");
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'promoCode'", TextView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", Placeholder.class);
    // A different id from product_background, which was bound to background above.
    view = Utils.findRequiredView(source, R.id.background, "field 'backgroundOverlay' and method 'onBackgroundClicked'");
    target.backgroundOverlay = view;
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
    target.detailsFooter = Utils.findRequiredViewAsType(source, R.id.product_details_footer, "field 'detailsFooter'", TextView.class);
    // Bound only for its click, with no fragment field; the kept reference exists only so unbind()
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.product_purchase_go, "method 'onPurchaseContinueClicked'");
    viewProductPurchaseGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseContinueClicked();
      }
    });
    // Also click-only; the applied code's container is bound separately to appliedPromoCode.
    view = Utils.findRequiredView(source, R.id.product_applied_promo_code_remove, "method 'onRemoveDiscountCodeClick'");
    viewProductAppliedPromoCodeRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveDiscountCodeClick();
      }
    });

    // The root view's context resolves the drawable against the layout's theme.
    Context context = source.getContext();
    // Resources are resolved once at bind time and are not cleared by unbind().
    target.backIcon = ContextCompat.getDrawable(context, R.drawable.ic_back);
  }

  @Override
  public void unbind() {
    // A local copy, because the field is nulled before the fragment's fields are cleared.
    ProductDetailFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call throws even if a later step in this method fails.
    this.target = null;

    // After this block any fragment code that reads a view field sees null.
    target.toolbar = null;
    target.appBarLayout = null;
    target.background = null;
    target.gradient = null;
    target.image = null;
    target.rebate = null;
    target.title = null;
    target.productDetailsLine1Layout = null;
    target.productDetailsLine1 = null;
    target.productDetailsLine2Layout = null;
    target.productDetailsLine2 = null;
    target.productDetailsLine3Layout = null;
    target.productDetailsLine3 = null;
    target.moreTitle = null;
    target.moreDescription = null;
    target.moreImage = null;
    target.ebikeSurchargeFeesTitle = null;
    target.ebikeSurchargeFeesDescription = null;
    target.scrollView = null;
    target.purchaseView = null;
    target.purchaseContinue = null;
    target.purchaseTitle = null;
    target.bikeSelector = null;
    target.removeBike = null;
    target.bikeSelectorNumber = null;
    target.bikeSelectorMaxNumber = null;
    target.addBike = null;
    target.price = null;
    target.originalPrice = null;
    target.addPromoCode = null;
    target.appliedPromoCode = null;
    target.promoCode = null;
    target.placeholder = null;
    target.backgroundOverlay = null;
    target.detailsFooter = null;

    // Removing the listeners drops their reference to the target.
    viewProductPurchaseContinue.setOnClickListener(null);
    // Each kept reference is nulled only after its listener is detached, since detaching needs the
    // reference.
    viewProductPurchaseContinue = null;
    viewBikeSelectorRemove.setOnClickListener(null);
    viewBikeSelectorRemove = null;
    viewBikeSelectorAdd.setOnClickListener(null);
    viewBikeSelectorAdd = null;
    viewProductAddPromoCode.setOnClickListener(null);
    viewProductAddPromoCode = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewProductPurchaseGo.setOnClickListener(null);
    viewProductPurchaseGo = null;
    viewProductAppliedPromoCodeRemove.setOnClickListener(null);
    viewProductAppliedPromoCodeRemove = null;
  }
}
