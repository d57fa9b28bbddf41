/*
 * Connects the WelcomeActivity layout to the activity with Butter Knife. The constructor looks up
 * each required view, stores the ones the activity keeps as fields, and attaches debounced click
 * listeners that call the activity's handlers. It also remembers every clickable view in its own
 * fields, so unbind() can detach the listeners and clear both the activity's fields and its own
 * references.
 */
package com.garvatro.citibike.ui.welcome;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.EnvironmentReminderView;

public final class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * These five references exist only so unbind() can remove the listeners, including those on the
   * pass and map buttons, which the activity never stores.
   */
  private View loginButtonView;

  private View loginV2ButtonView;

  private View welcomeOnboardingButtonView;

  private View getPassButtonView;

  private View goToMapButtonView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_log_in, "field 'loginButton' and method 'onLegacyLoginClick'");
    // castView throws if the view found under this id is not a Button, and the field name is
    // included in the error message.
    target.loginButton = Utils.castView(view, R.id.button_log_in, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid repeated taps do not all reach onLegacyLoginClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLegacyLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_log_in_v2, "field 'loginV2Button' and method 'onLegacyLoginClick'");
    // loginV2Button is assigned without a cast, so it is held as a plain View; it calls the same
    // onLegacyLoginClick handler as the first login button.
    target.loginV2Button = view;
    loginV2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLegacyLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_welcome_onboarding, "field 'welcomeOnboardingButton' and method 'onWelcomeOnboardingClick'");
    target.welcomeOnboardingButton = Utils.castView(view, R.id.button_welcome_onboarding, "field 'welcomeOnboardingButton'", Button.class);
    welcomeOnboardingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWelcomeOnboardingClick();
      }
    });
    target.environmentReminderView = Utils.findRequiredViewAsType(source, R.id.environment_reminder_view, "field 'environmentReminderView'", EnvironmentReminderView.class);
    // Views that have only a click handler get no activity field, but the lookup still throws if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.button_get_pass, "method 'onGetAPassClick'");
    getPassButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGetAPassClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_map_button, "method 'onGoToMapClicked'");
    goToMapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoToMapClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.loginV2Button = null;
    target.welcomeOnboardingButton = null;
    target.environmentReminderView = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through these anonymous listener classes.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginV2ButtonView.setOnClickListener(null);
    loginV2ButtonView = null;
    welcomeOnboardingButtonView.setOnClickListener(null);
    welcomeOnboardingButtonView = null;
    getPassButtonView.setOnClickListener(null);
    getPassButtonView = null;
    goToMapButtonView.setOnClickListener(null);
    goToMapButtonView = null;
  }
}
