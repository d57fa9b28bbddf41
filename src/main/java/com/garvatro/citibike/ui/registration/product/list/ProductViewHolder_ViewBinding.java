/*
 * Finds the seven views of a product card in the item view and stores them in a ProductViewHolder:
 * container, rebate, title, subtitle, image, price and original price. unbind nulls the same seven
 * fields.
 */
package com.garvatro.citibike.ui.registration.product.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is missing or the view has another
    // type. A layout change therefore fails at bind time rather than on first use.
    target.productContainer = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'productContainer'", CardView.class);
    target.productRebate = Utils.findRequiredViewAsType(source, R.id.product_rebate, "field 'productRebate'", TextView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productSubtitle = Utils.findRequiredViewAsType(source, R.id.product_subtitle, "field 'productSubtitle'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productOriginalPrice = Utils.findRequiredViewAsType(source, R.id.product_original_price, "field 'productOriginalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductViewHolder target = this.target;
    // Nulling target before the fields makes any repeated unbind throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productContainer = null;
    target.productRebate = null;
    target.productTitle = null;
    target.productSubtitle = null;
    target.productImage = null;
    target.productPrice = null;
    target.productOriginalPrice = null;
  }
}
