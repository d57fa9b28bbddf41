/*
 * Connects the dockless unlock views inside a source view to a DocklessUnlockView and routes their
 * clicks. The unlock button goes to onUnlock, the keypad to keypadUnlock and the info icon to
 * showTutorial. When present, the collapsed fab goes to onExpandFab and the close button to
 * onCollapseFab. unbind clears the three bound fields, then detaches every listener it set,
 * checking the two optional views for null.
 */
package com.garvatro.citibike.ui.map.docklessunlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class DocklessUnlockView_ViewBinding implements Unbinder {
  private DocklessUnlockView target;

  private View unlockButtonView;

  private View keypadView;

  /**
   * These two fields stay null when the layout has no such id, and unbind relies on that to skip
   * them.
   */
  private View unlockFabCollapsedView;

  private View closeFabButtonView;

  private View infoView;

  public DocklessUnlockView_ViewBinding(DocklessUnlockView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dockless_unlock_button, "field 'unlockButton' and method 'onUnlock'");
    target.unlockButton = Utils.castView(view, R.id.dockless_unlock_button, "field 'unlockButton'", TextView.class);
    unlockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.keypad, "field 'keypad' and method 'keypadUnlock'");
    target.keypad = Utils.castView(view, R.id.keypad, "field 'keypad'", ImageView.class);
    keypadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keypadUnlock();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Plain findViewById, rather than a required lookup, makes this view optional. A layout
    // without unlock_fab_collapsed binds without error and simply has no expand handler.
    view = source.findViewById(R.id.unlock_fab_collapsed);
    if (view != null) {
      unlockFabCollapsedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onExpandFab();
        }
      });
    }
    view = source.findViewById(R.id.close_fab_button);
    if (view != null) {
      closeFabButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCollapseFab();
        }
      });
    }
    // The info icon is required but bound only for its click, so its absence still throws here.
    view = Utils.findRequiredView(source, R.id.info, "method 'showTutorial'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTutorial();
      }
    });
  }

  @Override
  public void unbind() {
    DocklessUnlockView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unlockButton = null;
    target.keypad = null;
    target.progressBar = null;

    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
    keypadView.setOnClickListener(null);
    keypadView = null;
    // Guarded because the optional views may never have been found. The required views are used
    // without a check, since the constructor would have thrown had they been missing.
    if (unlockFabCollapsedView != null) {
      unlockFabCollapsedView.setOnClickListener(null);
      unlockFabCollapsedView = null;
    }
    if (closeFabButtonView != null) {
      closeFabButtonView.setOnClickListener(null);
      closeFabButtonView = null;
    }
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
