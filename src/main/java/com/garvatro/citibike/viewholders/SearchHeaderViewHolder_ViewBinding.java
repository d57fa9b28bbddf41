/*
 * Butter Knife binding that sets a SearchHeaderViewHolder's header label from its view and clears
 * it on unbind.
 */
package com.garvatro.citibike.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class SearchHeaderViewHolder_ViewBinding implements Unbinder {
  private SearchHeaderViewHolder target;

  public SearchHeaderViewHolder_ViewBinding(SearchHeaderViewHolder target, View source) {
    this.target = target;

    target.headerLabel = Utils.findRequiredViewAsType(source, R.id.header_txt, "field 'headerLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHeaderViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLabel = null;
  }
}
