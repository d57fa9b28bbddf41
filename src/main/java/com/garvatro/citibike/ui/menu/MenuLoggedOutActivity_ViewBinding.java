package com.garvatro.citibike.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the logged-out menu buttons to the activity; the close button runs onBackPressed().
 */
public final class MenuLoggedOutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind() sets it to null, which makes a repeat call throw.
   */
  private MenuLoggedOutActivity target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewButtonHaveQuestions;

  private View viewButtonClose;

  private View viewButtonGetStarted;

  private View viewButtonLogIn;

  @UiThread
  public MenuLoggedOutActivity_ViewBinding(MenuLoggedOutActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuLoggedOutActivity_ViewBinding(final MenuLoggedOutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.button_have_questions, "field 'haveQuestionButton' and method 'onHaveQuestionsClick'");
    // castView checks the type of the view already found, naming haveQuestionButton if it is not a
    // TextView.
    target.haveQuestionButton = Utils.castView(view, R.id.button_have_questions, "field 'haveQuestionButton'", TextView.class);
    viewButtonHaveQuestions = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHaveQuestionsClick();
      }
    });
    // The close button has no field. It is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onBackPressed'");
    viewButtonClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The close button goes through onBackPressed, so any change to back handling in the
        // activity applies to it too.
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_started, "method 'onGetStartedClick'");
    viewButtonGetStarted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetStartedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_log_in, "method 'onLogInClick'");
    viewButtonLogIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogInClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resources are resolved once at bind time and are not cleared by unbind().
    target.helpCenterWebsite = res.getString(R.string.help_website_url);
  }

  @Override
  public void unbind() {
    MenuLoggedOutActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is nulled before the fields, so a repeat unbind() fails the check above.
    this.target = null;

    // haveQuestionButton is the only bound field. The other three buttons exist here only as click
    // views.
    target.haveQuestionButton = null;

    // Removing the listeners drops their reference to the target.
    viewButtonHaveQuestions.setOnClickListener(null);
    viewButtonHaveQuestions = null;
    viewButtonClose.setOnClickListener(null);
    viewButtonClose = null;
    viewButtonGetStarted.setOnClickListener(null);
    viewButtonGetStarted = null;
    viewButtonLogIn.setOnClickListener(null);
    viewButtonLogIn = null;
  }
}
