/*
 * Connects a RewardPlanNumberActivity to its layout. The constructor fills six view fields and
 * sends editor actions on the number field to onNumberAction with the action id. It sends taps on
 * the forgot-plan text to onClick. It keeps its own references to the two views that carry
 * listeners, so unbind can remove those listeners after it has nulled the activity's fields.
 * unbind works once and throws on a second call.
 */
package com.garvatro.citibike.ui.rewardplan;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.textfield.TextInputLayout;

public final class RewardPlanNumberActivity_ViewBinding implements Unbinder {
  private RewardPlanNumberActivity target;

  private View numberEditTextView;

  private View forgotPlanTextView;

  public RewardPlanNumberActivity_ViewBinding(RewardPlanNumberActivity target) {
    // Looks up views under the window's decor view, so the activity's content must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RewardPlanNumberActivity_ViewBinding(final RewardPlanNumberActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_reward_plan_number_toolbar, "field 'toolbar'", Toolbar.class);
    target.numberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.reward_plan_number_input_layout, "field 'numberTextInputLayout'", TextInputLayout.class);
    // This view serves both a field and a listener, so it is found once and then cast; castView
    // throws if it is not an EditText.
    view = Utils.findRequiredView(source, R.id.reward_plan_number_editText, "field 'numberEditText' and method 'onNumberAction'");
    target.numberEditText = Utils.castView(view, R.id.reward_plan_number_editText, "field 'numberEditText'", EditText.class);
    numberEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id reaches the activity; the view and KeyEvent are dropped. The returned
        // boolean tells the editor whether the action was consumed, and false lets its default
        // handling run.
        return target.onNumberAction(p1);
      }
    });
    // Kept as a plain View, so no type check is made.
    target.progressLayout = Utils.findRequiredView(source, R.id.reward_plan_number_progress, "field 'progressLayout'");
    target.instructionsLabel = Utils.findRequiredViewAsType(source, R.id.reward_plan_number_instructions_label, "field 'instructionsLabel'", TextView.class);
    target.forgotPlanText = Utils.findRequiredViewAsType(source, R.id.forgot_plan_number_textview, "field 'forgotPlanText'", TextView.class);
    // Same id as forgotPlanText above; it is looked up a second time here only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.forgot_plan_number_textview, "method 'onClick'");
    forgotPlanTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RewardPlanNumberActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, then both listeners are removed so the views no longer
    // hold anonymous listeners that reference the activity.
    target.toolbar = null;
    target.numberTextInputLayout = null;
    target.numberEditText = null;
    target.progressLayout = null;
    target.instructionsLabel = null;
    target.forgotPlanText = null;

    ((TextView) numberEditTextView).setOnEditorActionListener(null);
    numberEditTextView = null;
    forgotPlanTextView.setOnClickListener(null);
    forgotPlanTextView = null;
  }
}
