/*
 * Binds the five digit boxes of a BikeIdInputFragment, found under a given root view by ids
 * number1 to number5, to the fragment's fields and routes their events to the fragment. For each
 * box, the constructor registers a focus listener that forwards to onFocusChanged and a
 * TextWatcher whose onTextChanged calls the fragment's afterTextChanged. It keeps each view and
 * watcher so unbind can detach exactly those listeners. unbind clears the fragment's fields and
 * listeners, and calling it a second time throws.
 */
package com.garvatro.citibike.ui.bikeidunlock;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class BikeIdInputFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private BikeIdInputFragment target;

  /**
   * Each numberNView is the same object as the matching numberNEditText field, held here so unbind
   * can still reach it after the fragment's fields are cleared.
   */
  private View number1View;

  /**
   * Each watcher is kept because removeTextChangedListener must be given the same instance that
   * was added.
   */
  private TextWatcher number1TextWatcher;

  private View number2View;

  private TextWatcher number2TextWatcher;

  private View number3View;

  private TextWatcher number3TextWatcher;

  private View number4View;

  private TextWatcher number4TextWatcher;

  private View number5View;

  private TextWatcher number5TextWatcher;

  public BikeIdInputFragment_ViewBinding(final BikeIdInputFragment target, View source) {
    this.target = target;

    View view;
    // The root must contain all five ids; findRequiredView throws when one is missing, and the
    // quoted text names the field and methods the view was meant for.
    view = Utils.findRequiredView(source, R.id.number1, "field 'number1EditText', method 'onFocusChanged', and method 'afterTextChanged'");
    // castView throws if the view with this id is not an EditText, so a layout that swaps in
    // another widget type fails at bind time rather than on first use.
    target.number1EditText = Utils.castView(view, R.id.number1, "field 'number1EditText'", EditText.class);
    number1View = view;
    // All five boxes share the one onFocusChanged handler, and the fragment tells them apart by
    // the focusedView argument.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    number1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The fragment's afterTextChanged is called from onTextChanged on each edit with no
        // arguments, so the fragment must read the text from its own fields; the other two
        // callbacks are left empty.
        target.afterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(number1TextWatcher);
    // The remaining four boxes repeat the same steps, each with its own id, field, view and
    // watcher.
    view = Utils.findRequiredView(source, R.id.number2, "field 'number2EditText', method 'onFocusChanged', and method 'afterTextChanged'");
    target.number2EditText = Utils.castView(view, R.id.number2, "field 'number2EditText'", EditText.class);
    number2View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    number2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.afterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(number2TextWatcher);
    view = Utils.findRequiredView(source, R.id.number3, "field 'number3EditText', method 'onFocusChanged', and method 'afterTextChanged'");
    target.number3EditText = Utils.castView(view, R.id.number3, "field 'number3EditText'", EditText.class);
    number3View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    number3TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.afterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(number3TextWatcher);
    view = Utils.findRequiredView(source, R.id.number4, "field 'number4EditText', method 'onFocusChanged', and method 'afterTextChanged'");
    target.number4EditText = Utils.castView(view, R.id.number4, "field 'number4EditText'", EditText.class);
    number4View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    number4TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.afterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(number4TextWatcher);
    view = Utils.findRequiredView(source, R.id.number5, "field 'number5EditText', method 'onFocusChanged', and method 'afterTextChanged'");
    target.number5EditText = Utils.castView(view, R.id.number5, "field 'number5EditText'", EditText.class);
    number5View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    number5TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.afterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(number5TextWatcher);
  }

  @Override
  public void unbind() {
    BikeIdInputFragment target = this.target;
    // A second unbind call throws here rather than failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above trips on any later call.
    this.target = null;

    // After unbind the fragment's numberNEditText fields are null, so any fragment code that uses
    // them must run before unbind.
    target.number1EditText = null;
    target.number2EditText = null;
    target.number3EditText = null;
    target.number4EditText = null;
    target.number5EditText = null;

    // The focus listener and the watcher are both removed from each view, so neither calls into
    // the fragment after unbind.
    number1View.setOnFocusChangeListener(null);
    ((TextView) number1View).removeTextChangedListener(number1TextWatcher);
    number1TextWatcher = null;
    number1View = null;
    number2View.setOnFocusChangeListener(null);
    ((TextView) number2View).removeTextChangedListener(number2TextWatcher);
    number2TextWatcher = null;
    number2View = null;
    number3View.setOnFocusChangeListener(null);
    ((TextView) number3View).removeTextChangedListener(number3TextWatcher);
    number3TextWatcher = null;
    number3View = null;
    number4View.setOnFocusChangeListener(null);
    ((TextView) number4View).removeTextChangedListener(number4TextWatcher);
    number4TextWatcher = null;
    number4View = null;
    number5View.setOnFocusChangeListener(null);
    ((TextView) number5View).removeTextChangedListener(number5TextWatcher);
    number5TextWatcher = null;
    number5View = null;
  }
}
