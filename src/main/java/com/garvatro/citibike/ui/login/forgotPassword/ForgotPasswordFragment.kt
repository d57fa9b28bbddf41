/*
 * Shows the forgot-password form: an email field, an error slot on its input layout, and a send
 * button enabled only while the text passes validateEmail. Typing goes to the presenter's
 * onTextChanged, which calls back onTextChanged here to recheck the button and clear the error.
 * Tapping send hands the text to presenter.onSend, which first calls requestPending to hide the
 * keyboard and disable the button. The result arrives as onResetSuccess, which swaps in
 * ForgotPasswordSuccessFragment with the email, or as onResetFailure. The presenter is attached in
 * onViewCreated and detached in onDestroyView before the superclass call.
 */
package com.garvatro.citibike.ui.login.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.validateEmail
import com.garvatro.citibike.ui.login.LoginActivityComponent
import com.garvatro.citibike.utils.DialogUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ForgotPasswordFragment : BaseFragment(), ForgotPasswordMVP.View {
    lateinit var presenter: ForgotPasswordMVP.Presenter

    @BindView(R.id.email_edittext)
    lateinit var emailEditText: TextInputEditText
    @BindView(R.id.input_layout_email)
    lateinit var textInputLayout: TextInputLayout
    @BindView(R.id.forgot_password_fragment_send_btn)
    lateinit var sendButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The instance is retained across activity recreation, and the button stays disabled until
        // the first text change validates an email.
        setRetainInstance(true)
        setSendButtonEnable(false)
        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()
        // Any error left from an earlier failure is cleared each time the screen returns to the
        // foreground.
        showErrorMessage(false)
        
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(getString(R.string.forgot_password_title))
        }
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is closed whenever the fragment stops, including when the success screen
        // replaces it.
        dismissKeyboard()
    }

    @OnClick(R.id.forgot_password_fragment_send_btn)
    fun onSendButtonClicked() {
        presenter.onSend(emailEditText.text.toString())
    }

    @OnTextChanged(R.id.email_edittext)
    fun onTextChangedListener(email: CharSequence) {
        presenter.onTextChanged(email)
    }

    override fun requestPending() {
        dismissKeyboard()
        setSendButtonEnable(false)
    }

    override fun onTextChanged(email: CharSequence) {
        enableSendButton(email.toString())
        showErrorMessage(false)
    }

    override fun onResetSuccess() {
        // The button is recomputed from the current text, undoing the disable done in
        // requestPending.
        enableSendButton(emailEditText.text.toString())
        val fragmentManager = fragmentManager
        fragmentManager?.popBackStack()

        // The email is read from the field again and passed as the success fragment's argument for
        // display.
        ForgotPasswordSuccessFragment.startFragment(
                emailEditText.text.toString(), this)
    }

    override fun onResetFailure(isNetworkingError: Boolean) {
        enableSendButton(emailEditText.text.toString())
        // A non-network failure shows the inline error under the email field. A network failure
        // shows a dialog instead, and only while the fragment is attached to an activity.
        if (!isNetworkingError) {
            showErrorMessage(true)
        } else {
            activity?.let {
                DialogUtils.showValidateEmailApiCallError(it)
            }
        }
    }

    private fun enableSendButton(email: String) {
        sendButton.isEnabled = (email.validateEmail())
    }

    private fun setSendButtonEnable(enabled: Boolean) {
        sendButton.isEnabled = enabled
    }

    private fun showErrorMessage(show: Boolean) {
        // When hiding, passing null removes any message that is shown.
        val errorMessage = if (show) getString(R.string.forgot_password_error) else null
        textInputLayout.isErrorEnabled = show
        textInputLayout.error = errorMessage
    }

    private fun dismissKeyboard() {
        closeKeyboard()
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    /**
     * The host's component is cast to LoginActivityComponent, so this fragment can only be
     * injected inside an activity whose component has that type.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerForgotPasswordFragmentComponent.builder()
                .loginActivityComponent(baseActivityComponent as LoginActivityComponent)
                .build()
                .inject(this)
    }

    companion object {
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }
}
