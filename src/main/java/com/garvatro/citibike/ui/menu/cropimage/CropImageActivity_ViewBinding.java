/*
 * Binds a CropImageActivity's crop view field and attaches debounced click listeners to the save
 * and rotate buttons, which call onSaveCroppedImage and onRotateImage. The two button views are
 * held here only so unbind can detach those listeners. unbind clears the field, and it throws if
 * called a second time.
 */
package com.garvatro.citibike.ui.menu.cropimage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.lyft.android.scissors.CropView;

public final class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  private View cropFabView;

  private View rotateFabView;

  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropView.class);
    // Only the click handler is bound for this button; no activity field receives the view itself.
    view = Utils.findRequiredView(source, R.id.save_image, "method 'onSaveCroppedImage'");
    cropFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveCroppedImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate_left, "method 'onRotateImage'");
    rotateFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRotateImage();
      }
    });
  }

  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropView = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captures.
    cropFabView.setOnClickListener(null);
    cropFabView = null;
    rotateFabView.setOnClickListener(null);
    rotateFabView = null;
  }
}
