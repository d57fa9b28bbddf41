/*
 * Hosts the password-creation step of sign-up: the fragment shows the field, sends throttled text
 * changes to an injected presenter, and renders the presenter's verdicts as check icons, an error
 * line, a strength meter or a progress spinner. Dependencies arrive through injectComponent, and
 * onViewCreated hands the length limits to the presenter before calling its onCreateView. Text
 * watching runs only between onResume and onPause. The continue button asks the presenter whether
 * the password is acceptable and, only on true, tells the wrapper to move on.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.Strength
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.showKeyboard
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.RegistrationFragment
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent
import com.garvatro.citibike.utils.AndroidUtils
import com.garvatro.citibike.utils.RxUtils
import com.garvatro.citibike.views.FieldStrengthView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class CreatePasswordFragment : RegistrationFragment(), CreatePasswordMVP.View {
    @BindView(R.id.password_editText) lateinit var passwordEditText: TextInputEditText
    @BindView(R.id.checks_container) lateinit var checksContainer: ViewGroup
    @BindView(R.id.input_layout_password) lateinit var passwordInputLayout: TextInputLayout
    @BindView(R.id.step_password_min_length) lateinit var lengthMinCheckText: TextView
    @BindView(R.id.password_error) lateinit var errorTextView: TextView
    @BindView(R.id.step_password_uppercase) lateinit var upperCheckText: TextView
    @BindView(R.id.step_password_lowercase) lateinit var lowerCheckText: TextView
    @BindView(R.id.step_password_number) lateinit var numberCheckText: TextView
    @BindView(R.id.password_strength_view) lateinit var passwordStrengthView: FieldStrengthView
    lateinit var presenter: CreatePasswordMVP.Presenter
    lateinit var resProvider: ResProvider
    lateinit var wrapper: CreatePasswordFragmentWrapper

    /**
     * Placeholders until onViewCreated reads both limits from integer resources; they feed the
     * presenter and the two formatted messages.
     */
    private var passwordMinLength: Int = 1
    private var passwordMaxLength: Int = 1
    /**
     * Holds the text-change subscription; cleared, not unsubscribed, in onPause so the same
     * composite can take a new subscription on the next onResume.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Spinner built in onViewCreated and swapped into the password toggle slot by
     * showFieldProgress; null before that.
     */
    private var circularProgressDrawable: Drawable? = null

    companion object {
        fun newInstance(): CreatePasswordFragment {
            return CreatePasswordFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retainInstance = false
        showKeyboard(passwordEditText)
        circularProgressDrawable = with(AndroidUtils) { view.context.getProgressBarDrawable() }

        // Only one checker is shown: the remote strength meter when the flag is set, otherwise the
        // local list of rule checks.
        passwordStrengthView visible resProvider.isRemotePasswordStrengthValidation
        checksContainer visible !resProvider.isRemotePasswordStrengthValidation

        passwordMinLength = resources.getInteger(R.integer.password_length_min)
        passwordMaxLength = resources.getInteger(R.integer.password_length_max)
        lengthMinCheckText.text = getString(R.string.password_min_length, passwordMinLength)
        // Limits go to the presenter before onCreateView, so any check it runs there already knows
        // them.
        presenter.setPasswordLength(passwordMinLength, passwordMaxLength)

        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()
        // throttleLast passes on only the newest text at the end of each window, so typing a, ab,
        // abc inside one window sends just abc; distinctUntilChanged then drops a repeat of the
        // last value, and results come back on the main thread because the presenter calls into
        // views.
        subscriptions.add(passwordEditText.textChangedObservable()
                .throttleLast(presenter.getPasswordThrottleTime(), TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(RxUtils.mainThread())
                .subscribe { presenter.checkPassword(it) })
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    @OnClick(R.id.continue_button) fun onContinueButtonPress() {
        // Navigation happens only when passwordChoose returns true, so a rejected password keeps
        // the user on this screen.
        if (presenter.passwordChoose()) {
            wrapper.passwordCreated()
        }
    }

    private fun changeLeftDrawable(view: TextView, res: Int) {
        view.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
    }

    override fun validMinLength(valid: Boolean) = changeLeftDrawable(lengthMinCheckText,
            if (valid) R.drawable.ic_check_circle_green else R.drawable.ic_check_circle_gray)

    override fun validMaxLength(valid: Boolean) {
        // validMaxLength and hasSpace share this one TextView, so whichever the presenter calls
        // last sets both its text and visibility; INVISIBLE keeps its space in the layout.
        errorTextView.visibility = if (valid) View.INVISIBLE else View.VISIBLE
        errorTextView.text = getString(R.string.create_password_requirements_min_max_length, passwordMinLength, passwordMaxLength)
    }

    override fun hasUpperCase(valid: Boolean) = changeLeftDrawable(upperCheckText,
            if (valid) R.drawable.ic_check_circle_green else R.drawable.ic_check_circle_gray)

    override fun hasLowerCase(valid: Boolean) = changeLeftDrawable(lowerCheckText,
            if (valid) R.drawable.ic_check_circle_green else R.drawable.ic_check_circle_gray)

    override fun hasNumber(valid: Boolean) = changeLeftDrawable(numberCheckText,
            if (valid) R.drawable.ic_check_circle_green else R.drawable.ic_check_circle_gray)

    override fun hasSpace(valid: Boolean) {
        // The error shows when the flag is true, the reverse of validMaxLength above.
        errorTextView.visibility = if (valid) View.VISIBLE else View.INVISIBLE
        errorTextView.setText(R.string.create_password_space_error)
    }

    override fun enableButton(enabled: Boolean) = buttonEnable(enabled)

    override fun setPasswordEditText(password: String) {
        passwordEditText.setText(password)
    }

    override fun showPasswordStrength(strength: Strength?, error: String?) {
        passwordStrengthView.strength = strength
        passwordStrengthView.hint = error
    }

    override fun showFieldProgress(showProgress: Boolean) {
        var progressAnimatable: Animatable? = null
        if (showProgress) {
            // Reassigns only when the spinner is not already installed and starts it only if
            // stopped, so repeated true calls add nothing; a drawable that is not Animatable is
            // shown but never animated.
            if (passwordInputLayout.passwordVisibilityToggleDrawable != circularProgressDrawable)
                passwordInputLayout.passwordVisibilityToggleDrawable = circularProgressDrawable
            progressAnimatable = circularProgressDrawable as? Animatable
            progressAnimatable?.let {
                if (!it.isRunning) it.start()
            }
        } else {
            progressAnimatable = circularProgressDrawable as? Animatable
            progressAnimatable?.stop()
            passwordInputLayout.setPasswordVisibilityToggleDrawable(R.drawable.toggle_password_button)
        }
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // The cast throws ClassCastException unless the host supplies a SignUpActivityComponent.
        DaggerCreatePasswordFragmentComponent.builder()
                .signUpActivityComponent(baseActivityComponent as SignUpActivityComponent)
                .build()
                .inject(this)
    }
}
