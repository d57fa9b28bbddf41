package com.garvatro.citibike.ui.favorites;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the favorites list, its empty state and the close click, plus the edit and done labels.
 */
public final class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewClose;

  /**
   * There is no one-argument constructor, so the caller must pass the view to search.
   */
  @UiThread
  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'container'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyFavoritesView = Utils.findRequiredView(source, R.id.favorites_empty, "field 'emptyFavoritesView'");
    target.instructionTextView = Utils.findRequiredViewAsType(source, R.id.favorites_instructions_textview, "field 'instructionTextView'", TextView.class);
    // Close is bound only for its click, so no target field is set and unbind() only detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // The labels are read once from the source view's resources, so a later configuration change
    // needs a new binding to pick up new text.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resources are resolved once at bind time and are not cleared by unbind().
    target.doneString = res.getString(R.string.favorites_edit_state_done);
    target.editString = res.getString(R.string.favorites_edit_state_edit);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // doneString and editString are left set; they hold no view reference.
    target.container = null;
    target.recyclerView = null;
    target.emptyFavoritesView = null;
    target.instructionTextView = null;

    // Removing the listeners drops their reference to the target.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
