/*
 * Shows the bike angel signup page in a web view and passes page actions to an injected presenter,
 * which decides the outcome. createActivityComponent builds the Dagger component and injects the
 * presenter. onCreate then binds this activity as the presenter's view, and onDestroy unbinds it
 * before teardown. On success it sets RESULT_OK and finishes from a snackbar; on error a dialog
 * finishes it.
 */
package com.garvatro.citibike.ui.bikeangelsignup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.showSnackBar
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.views.WebViewActivity
import javax.inject.Inject

class BikeAngelSignupActivity : WebViewActivity(), BikeAngelSignupMVP.View {

    @Inject
    lateinit var presenter: BikeAngelSignupMVP.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so injection must already have happened when super.onCreate
        // returns, or this line throws.
        presenter.onCreateView(this)
    }

    override fun onDestroy() {
        presenter.onDestroyView()
        super.onDestroy()
    }

    /**
     * The base handling runs first, then the raw action name goes to the presenter, which ignores
     * names it does not match.
     */
    override fun onActionClick(name: String, data: String?) {
        super.onActionClick(name, data)
        presenter.onAction(name)
    }

    override fun showSuccess() {
        // The result is set before finishing so the launching screen receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        val msg = getString(R.string.success_thank_you_toast_no_line_break)
        showSnackBar(msg, { finish() })
    }

    override fun showError(errorId: Int) {
        AlertDialogBuilder.with(this)
                .setMessage(getString(errorId))
                .setPositiveBtnFinishActivity()
                .show()
    }

    override fun dismiss() {
        finish()
    }

    override fun onBackPressed() {
        val handled = webview.canGoBack()
        // Back first steps through the web view's own history and leaves the activity only when
        // there is no earlier page.
        if (handled) webview.goBack() else if (!handled) super.onBackPressed()
    }

    companion object {

        val TAG: String = BikeAngelSignupActivity::class.java.simpleName

        const val BA_SIGNUP_SUCCESSFUL: Int = 200
        private const val EXTRA_ICON: String = "icon"
        private const val EXTRA_LOGO: String = "logo"
        private const val EXTRA_URL: String = "url"

        /**
         * Builds the launch intent with the logo, url and return icon as extras. The icon defaults
         * to CLOSE.
         */
        fun newIntent(from: Context, @DrawableRes logo: Int, url: String,
                      icon: WebViewActivity.ReturnIcon = WebViewActivity.ReturnIcon.CLOSE)
                = Intent(from, BikeAngelSignupActivity::class.java)
                .putExtra(EXTRA_LOGO, logo)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_ICON, icon)

    }

    override fun createActivityComponent(): BaseActivityComponent {
        return DaggerBikeAngelSignupComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .bikeAngelSignupModule(BikeAngelSignupModule())
                .build().also { it.inject(this) }
    }
}
