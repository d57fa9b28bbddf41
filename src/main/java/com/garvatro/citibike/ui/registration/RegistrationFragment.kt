/*
 * Base for registration step fragments that opens the keyboard when the view is created and gives
 * subclasses one helper to toggle the shared continue button.
 */
package com.garvatro.citibike.ui.registration

import android.os.Bundle
import android.view.View
import android.widget.Button

import butterknife.BindView

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.showKeyboard

abstract class RegistrationFragment : BaseFragment() {
    @BindView(R.id.continue_button) lateinit var continueButton: Button

    /**
     * Shows the keyboard once the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showKeyboard(this)
    }

    /**
     * Disabling also marks the button pressed and not focusable, and enabling reverses both.
     */
    protected fun buttonEnable(enabled: Boolean) {
        continueButton.isEnabled = enabled
        continueButton.isPressed = !enabled
        continueButton.isFocusable = enabled
    }
}
