/*
 * Screen where a user sets a new password from a voucher and login passed in its start intent,
 * acting as the view half of ResetPasswordMVP. While the activity is resumed, text changes in both
 * password fields go to the presenter, which answers by enabling or disabling the save button.
 * Tapping save sends the voucher, login and both passwords to the presenter, which then drives the
 * progress, error and success callbacks below. The presenter is attached in onCreate and detached
 * in onDestroy.
 */
package com.garvatro.citibike.ui.resetpassword

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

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
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import rx.subscriptions.CompositeSubscription

class ResetPasswordActivity : BaseActivity(), ResetPasswordMVP.View {

    @BindView(R.id.activity_reset_password_toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.save_button) lateinit var saveButton: Button
    @BindView(R.id.progress_bar) lateinit var progress: ProgressBar
    @BindView(R.id.login) lateinit var login: TextView
    @BindView(R.id.new_password) lateinit var newPassword: TextInputEditText
    @BindView(R.id.new_password_layout) lateinit var newPasswordLayout: TextInputLayout
    @BindView(R.id.new_conf_password) lateinit var newConfPassword: TextInputEditText
    @BindView(R.id.new_conf_password_layout) lateinit var newConfPasswordLayout: TextInputLayout

    @BindDrawable(R.drawable.ic_back) lateinit var backIcon: Drawable

    /**
     * Must hold a value by the time onCreate reaches presenter.onCreateView, or the lateinit
     * access throws.
     */
    lateinit var presenter: ResetPasswordMVP.Presenter

    companion object {
        private const val EXTRA_VOUCHER = "voucher"
        private const val EXTRA_LOGIN = "login"

        /**
         * Builds the start intent. The voucher extra is read only in onSave, while login is shown
         * in onCreate and also submitted in onSave.
         */
        fun newIntent(from: Context, voucher: String, login: String): Intent {
            val intent = Intent(from, ResetPasswordActivity::class.java)
            intent.putExtra(EXTRA_VOUCHER, voucher)
            intent.putExtra(EXTRA_LOGIN, login)
            return intent
        }
    }

    /**
     * Holds the text-change subscriptions created in onResume. onPause calls clear rather than
     * unsubscribe, so the same composite can take new subscriptions on the next resume.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        ButterKnife.bind(this)

        backIcon.setColor(this, R.color.gray_darker)
        toolbar.navigationIcon = backIcon
        // The toolbar's back arrow finishes the screen directly, without going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener {
            finish()
        }

        login.text = intent.getStringExtra(EXTRA_LOGIN)

        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()

        subscriptions.add(newPassword.textChangedObservable().subscribe{ onDataChange() })
        subscriptions.add(newConfPassword.textChangedObservable().subscribe{ onDataChange() })

        // Runs one validation right away, so the save button reflects the text already in the
        // fields without waiting for an edit.
        onDataChange()
    }

    override fun onPause() {
        super.onPause()

        subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view so that presenter callbacks arriving after destruction are ignored.
        presenter.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For the home item, the keyboard is hidden first, and the item is still passed to super
        // for its default handling.
        if (item.itemId == android.R.id.home)
            closeKeyboard()
        return super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.save_button)
    fun onSave() {
        clearErrors()
        closeKeyboard()
        // Missing extras become empty strings, so the presenter always receives non-null values.
        presenter.submitData(intent.getStringExtra(EXTRA_VOUCHER) ?: "",
                intent.getStringExtra(EXTRA_LOGIN) ?: "",
                newPassword.text.toString(),
                newConfPassword.text.toString())
    }

    private fun clearErrors() {
        newPasswordLayout.error = null
        newConfPasswordLayout.error = null
    }

    /**
     * Shows the save button again and hides the spinner. The presenter calls this after both an
     * error and normal completion.
     */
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
        // Passes an action that opens the welcome screen through startClearingTask and then
        // finishes this activity.
        showSnackBar(getString(R.string.reset_password_you_are_now_logged_in),
                { WelcomeActivity.startClearingTask(this); finish() })
    }

    override fun enableSaveButton(isEnabled: Boolean) {
        saveButton.isEnabled = isEnabled
        // A disabled button is also marked pressed, and clickability follows the enabled flag.
        saveButton.isPressed = !isEnabled
        saveButton.isClickable = isEnabled
    }

    private fun onDataChange() {
        presenter.onDataChange(newPassword.text.toString(), newConfPassword.text.toString())
    }

    override fun createActivityComponent(): BaseActivityComponent {
        // Builds this activity's component on top of the application-wide component, injects this
        // activity into it, and returns it.
        val component = DaggerResetPasswordComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .resetPasswordModule(ResetPasswordModule())
                .build()
        component.inject(this)
        return component
    }
}
