/*
 * Shows a screen where the user enters a current password, a new password and a confirmation, and
 * passes edits and button taps to an injected presenter. The presenter calls back through the View
 * methods to show field errors, progress, dialogs and success. Dagger supplies the presenter
 * through createActivityComponent, and ButterKnife binds the views in onCreate. The presenter is
 * attached with onCreateView only after binding and detached in onDestroy. While the screen is
 * resumed, edits in all three fields are merged into one stream that sends the current values to
 * the presenter.
 */
package com.garvatro.citibike.ui.changepassword

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindDrawable
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.setColor
import com.garvatro.citibike.extensions.showSnackBar
import com.garvatro.citibike.extensions.showUrl
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.DialogUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import rx.Observable
import rx.subscriptions.CompositeSubscription

class ChangePasswordActivity : BaseActivity(), ChangePasswordMVP.View {

    @Inject
    lateinit var presenter: ChangePasswordMVP.Presenter

    @BindView(R.id.progress_bar)
    lateinit var progress: ProgressBar

    @BindView(R.id.activity_change_password_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.current_password_layout)
    lateinit var currentPasswordLayout: TextInputLayout

    @BindView(R.id.current_password)
    lateinit var currentPassword: TextInputEditText

    @BindView(R.id.new_password_layout)
    lateinit var newPasswordLayout: TextInputLayout

    @BindView(R.id.new_password)
    lateinit var newPassword: TextInputEditText

    @BindView(R.id.new_conf_password_layout)
    lateinit var newConfPasswordLayout: TextInputLayout

    @BindView(R.id.new_conf_password)
    lateinit var newConfPassword: TextInputEditText

    @BindView(R.id.save_button)
    lateinit var saveButton: Button

    @BindView(R.id.force_password_buttons_layout)
    lateinit var forcePasswordButtons: View

    @BindView(R.id.force_password_forgot_password)
    lateinit var forgotPasswordTextView: TextView

    @BindView(R.id.force_password_forgot_password_progress_bar)
    lateinit var forgotPasswordProgressBar: ProgressBar

    @BindDrawable(R.drawable.ic_back)
    lateinit var backIcon: Drawable

    /**
     * Holds the text-change subscription made in onResume; clear() in onPause unsubscribes it but
     * keeps the container usable, so the next onResume can add a new one.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Picks which input shows an error in showError; a null field shows the message in a dialog
     * instead.
     */
    enum class Field {
        NEW_PASSWORD,
        CONF_PASSWORD,
        CURRENT_PASSWORD
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // Binding must follow setContentView because the bound views are looked up in the layout
        // it inflates; every lateinit view field is unset until this line runs.
        ButterKnife.bind(this)

        // Tints the back drawable before placing it in the toolbar; tapping it finishes the
        // activity directly.
        setColor(backIcon, this, R.color.gray_darker)
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener { finish() }

        // Attaches the view last, so any presenter callback finds the views already bound.
        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()

        // An edit in any of the three fields triggers onDataChange, which reads all three fields
        // and not just the changed one, so the presenter always gets a complete set of values.
        val subscription = Observable.merge(
            currentPassword.textChangedObservable(), newPassword.textChangedObservable(),
            newConfPassword.textChangedObservable()
        )
            .startWith(Observable.empty())
            .subscribe { onDataChange() }
        subscriptions.add(subscription)
    }

    override fun onPause() {
        super.onPause()
        // Stops forwarding edits while paused, so the presenter gets no text events in the
        // background.
        subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with onCreateView in onCreate.
        presenter.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Hides the keyboard on the home action before the default handling runs.
            closeKeyboard(this)
        }
        return super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.force_password_forgot_password)
    fun onForgotPasswordClick() {
        presenter.onForgotPasswordClick()
    }

    @OnClick(R.id.force_password_view_more_information)
    fun onWhatsThisAboutClick() {
        val url = getString(R.string.force_change_password_what_is_this_about_url)
        showUrl(this, url)
    }

    @OnClick(R.id.save_button)
    fun onSaveClick() {
        // Errors from an earlier attempt are removed first, so only the errors the presenter
        // reports for this submit remain.
        clearErrors()
        closeKeyboard(this)
        // Only the current and new passwords are sent; the confirmation field reaches the
        // presenter only through onDataChange.
        presenter.submitData(
            currentPassword.text.toString(),
            newPassword.text.toString()
        )
    }

    private fun clearErrors() {
        currentPasswordLayout.error = null
        newPasswordLayout.error = null
        newConfPasswordLayout.error = null
    }

    /**
     * For example, showError(Field.NEW_PASSWORD, id) puts the string under the new-password input,
     * while showError(errorMessageId = id) uses the interface's default null field and opens a
     * dialog.
     */
    override fun showError(field: Field?, errorMessageId: Int) {
        when (field) {
            Field.NEW_PASSWORD -> {
                newPasswordLayout.error = getString(errorMessageId)
            }
            Field.CONF_PASSWORD -> {
                newConfPasswordLayout.error = getString(errorMessageId)
            }
            Field.CURRENT_PASSWORD -> {
                currentPasswordLayout.error = getString(errorMessageId)
            }
            else -> {
                DialogUtils.showDialog(this, getString(errorMessageId))
            }
        }
    }

    override fun showForgotPasswordProgress(show: Boolean) {
        // Disables the forgot-password link and greys it while a request runs, so it can't be
        // tapped again; show=false restores the primary colour and hides the spinner.
        forgotPasswordTextView.isEnabled = !show
        forgotPasswordTextView.setTextColor(
            ContextCompat.getColor(
                this,
                if (show) R.color.gray_lightest else R.color.primary
            )
        )
        forgotPasswordProgressBar.visible(show)
    }

    override fun showForgotPasswordSuccess() {
        // Tapping the positive button finishes the activity.
        AlertDialogBuilder.with(this)
            .setMessage(R.string.force_change_password_forgot_password_success)
            .setPositiveBtnHandler {
                finish()
            }.show()
    }

    override fun hideProgress() {
        // Swaps the spinner back for the save button; showProgress does the reverse, so only one
        // of the two is shown at a time.
        saveButton.visible(true)
        progress.visible(false)
        closeKeyboard(this)
    }

    override fun showProgress() {
        saveButton.visible(false)
        progress.visible(true)
    }

    override fun showSuccess() {
        // Passes finish as the snackbar callback, so the screen closes through it after the short
        // message.
        showSnackBar(getString(R.string.success_thank_you_toast_no_line_break), {
            finish()
        }, Snackbar.LENGTH_SHORT)
    }

    override fun enableSaveButton(enabled: Boolean) {
        // All three flags change together: when disabled, the button is not clickable and is shown
        // pressed; when enabled, it is clickable and not pressed.
        saveButton.isEnabled = enabled
        saveButton.isPressed = !enabled
        saveButton.isClickable = enabled
    }

    override fun showResetPassword() {
        // Follows the same pattern as showForgotPasswordSuccess with a different message:
        // acknowledging the dialog closes the screen.
        AlertDialogBuilder.with(this)
            .setMessage(R.string.force_change_password_reset_password)
            .setPositiveBtnHandler {
                finish()
            }.show()
    }

    private fun onDataChange() {
        presenter.onDataChange(
            currentPassword.text.toString(), newPassword.text.toString(),
            newConfPassword.text.toString()
        )
    }

    override fun createActivityComponent(): BaseActivityComponent {
        // Builds the component on top of the app component, then injects this activity, which
        // fills presenter; the component is returned to the caller.
        val component = DaggerChangePasswordActivityComponent.builder()
            .appComponent(PolarisApplication.getAppComponent(application))
            .build()

        component.inject(this)

        return component
    }

    companion object {
        val TAG: String = ChangePasswordActivity::class.java.simpleName

        fun start(context: Context) {
            // Opens this screen with a bare intent that carries no extras.
            val intent = Intent(context, ChangePasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
