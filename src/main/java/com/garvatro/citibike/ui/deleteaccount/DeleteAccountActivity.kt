/*
 * Hosts the account-deletion screen. It binds its views with ButterKnife and gets its presenter
 * from a Dagger component. It forwards password edits, the save click and the forgot-password
 * click to that presenter, which answers through the View methods below. Typing toggles the save
 * button, and saving swaps the button for a spinner until the presenter hides it again. A finished
 * deletion opens a dialog whose dismissal logs out and returns to the welcome screen. A wrong
 * password is shown under the field, and other errors in a dialog.
 */
package com.garvatro.citibike.ui.deleteaccount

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
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.DialogUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import rx.Observable
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class DeleteAccountActivity : BaseActivity(), DeleteAccountMVP.View {

    @BindView(R.id.activity_change_password_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.current_password)
    lateinit var currentPassword: TextInputEditText

    @BindView(R.id.current_password_layout)
    lateinit var currentPasswordLayout: TextInputLayout

    @BindView(R.id.save_button)
    lateinit var saveButton: Button

    @BindView(R.id.progress_bar)
    lateinit var progress: ProgressBar

    @BindView(R.id.delete_account_forgot_password_progress_bar)
    lateinit var forgotPasswordProgressBar: ProgressBar

    @BindView(R.id.delete_account_forgot_password)
    lateinit var forgotPasswordTextView: TextView

    @BindView(R.id.delete_account_buttons_layout)
    lateinit var forcePasswordButtons: View

    @BindDrawable(R.drawable.ic_back)
    lateinit var backIcon: Drawable

    /**
     * Holds the text-change subscription while the screen is resumed; onPause clears it rather
     * than unsubscribing it, so the same composite can take a new subscription on the next
     * onResume.
     */
    private val subscriptions = CompositeSubscription()

    @Inject
    lateinit var presenter: DeleteAccountMVP.Presenter

    /**
     * Names the input an error belongs to; WRONG_PASSWORD sends a message to the password field
     * instead of a dialog.
     */
    enum class Field {
        WRONG_PASSWORD
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account)
        ButterKnife.bind(this)

        backIcon.setColor(this, R.color.gray_darker)
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener { finish() }

        // Hands this activity to the presenter as its view; onDestroy detaches it again, so later
        // presenter callbacks find no view.
        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()
        // Each text change asks the presenter whether the save button should be enabled; the
        // subscription lives only between onResume and onPause.
        subscriptions.add(
            currentPassword.textChangedObservable().startWith(Observable.empty<String>()).subscribe { onDataChange() }
        )
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) closeKeyboard()
        return super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.delete_account_forgot_password)
    fun onForgotPasswordClick() {
        presenter.onForgotPasswordClick()
    }

    @OnClick(R.id.save_button)
    fun onSaveClick() {
        // Drops any earlier wrong-password message before a new attempt, so only the result of
        // this submit is shown.
        clearErrors()
        closeKeyboard()
        presenter.submitData(currentPassword.text.toString())
    }

    private fun clearErrors() {
        currentPasswordLayout.error = null
    }

    override fun showForgotPasswordProgress(show: Boolean) {
        forgotPasswordTextView.isEnabled = !show
        // Greys the link while a request runs and restores the primary color when it ends.
        forgotPasswordTextView.setTextColor(ContextCompat.getColor(this, if (show) R.color.gray_lightest else R.color.primary))
        forgotPasswordProgressBar.visible(show)
    }

    override fun showForgotPasswordSuccess() {
        AlertDialogBuilder.with(this)
            .setMessage(R.string.force_change_password_forgot_password_success)
            .show()
    }

    override fun hideProgress() {
        saveButton.visible(true)
        progress.visible(false)
        closeKeyboard()
    }

    override fun showProgress() {
        saveButton.visible(false)
        progress.visible(true)
    }

    override fun showSuccess() {
        AlertDialogBuilder.with(this)
            .setTitle(R.string.account_deletion_done_subtitle)
            .setMessage(R.string.account_deletion_done_message)
            .setOnDismissListener {
                presenter.logOut()
                WelcomeActivity.startClearingTask(this)
                finish()
            }
            .show()
    }

    override fun enableSaveButton(enable: Boolean) {
        saveButton.isEnabled = enable
        saveButton.isPressed = !enable
        saveButton.isClickable = enable
    }

    override fun showError(field: DeleteAccountActivity.Field?, message: Int) {
        // Example: a 401 from the presenter arrives with WRONG_PASSWORD and sets the layout's
        // error text; a null field, as for other failures, shows the message in a dialog instead.
        if (field === DeleteAccountActivity.Field.WRONG_PASSWORD) {
            currentPasswordLayout.error = getString(message)
        } else {
            val error = getString(message)
            DialogUtils.showDialog(this, error)
        }
    }

    override fun showResetPassword() {
        AlertDialogBuilder.with(this)
            .setMessage(R.string.force_change_password_reset_password)
            .setPositiveBtnHandler { finish() }
            .show()
    }


    private fun onDataChange() {
        presenter.onDataChange(currentPassword.text.toString())
    }

    override fun createActivityComponent(): BaseActivityComponent {
        // Builds the screen's component on top of the application component and injects this
        // activity, which fills presenter; this must happen before onCreate calls presenter, since
        // reading an unset lateinit throws.
        val delComponent = DaggerDeleteAccountActivityComponent.builder()
                                                               .appComponent(PolarisApplication.getAppComponent(application))
                                                               .build()
        delComponent.inject(this)
        return delComponent
    }

    companion object {

        val TAG = DeleteAccountActivity::class.java.simpleName

        fun start(context: Context) {
            context.startActivity(Intent(context, DeleteAccountActivity::class.java))
        }
    }

}
