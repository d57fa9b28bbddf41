/*
 * Shows a full-screen takeover offering to link the user's account with Lyft, filled from the
 * LyftAccountLinkParams passed in the intent. Dagger injects the presenter and analytics
 * controller through createActivityComponent. The presenter is attached only between onResume and
 * onPause, and it answers through onError or handoffAccountLinkingToLyft. The handoff either opens
 * the link in an app that can handle it or sends the user to the Play Store. Every primary and
 * secondary tap, and the initial view, is reported with the takeover type.
 */
package com.garvatro.citibike.ui.lyftaccountlink

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.views.WebViewActivity
import javax.inject.Inject

class LyftAccountLinkActivity : BaseActivity(), LyftAccountLinkMVP.View {
    @BindView(R.id.image)
    lateinit var imageHolder: ImageView
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.description)
    lateinit var description: TextView
    @BindView(R.id.button_link_account_text)
    lateinit var buttonLinkAccountTextView: TextView
    @BindView(R.id.button_more_info_text)
    lateinit var buttonMoreInfoTextView: TextView
    @BindString(R.string.lyft_account_link_failed)
    lateinit var accountLinkFailedMessage: String
    @BindString(R.string.lyft_account_link_more_info_webview_title)
    lateinit var webviewTitle: String

    @Inject
    lateinit var presenter: LyftAccountLinkMVP.Presenter
    @Inject
    lateinit var analyticsController: GeneralAnalyticsController

    /**
     * Holds a default instance only until onCreate replaces it with the params from the intent.
     */
    private var params = LyftAccountLinkParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lyft_account_link)
        ButterKnife.bind(this)
        setStatusBar()
        // Expects the extras written by newIntent under PARAMS; the cast is to a non-null type.
        this.params = intent?.extras?.getSerializable(PARAMS) as LyftAccountLinkParams
        bindViews(params)
        analyticsController.logAccountLinkTakeOverViewed(params.takeOverData.type)
    }

    override fun onResume() {
        super.onResume()
        // Attaching here and detaching in onPause keeps presenter callbacks to the time the screen
        // is in the foreground.
        presenter.onCreateView(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDestroyView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        close()
    }

    @OnClick(R.id.button_link_account)
    fun onClickLinkAccount() {
        analyticsController.logAccountLinkTakeOverPrimaryButtonTap(params.takeOverData.type)
        presenter.initiateAccountLinking(params)
    }

    @OnClick(R.id.button_more_info)
    fun onClickMoreInfo() {
        analyticsController.logAccountLinkTakeOverSecondaryButtonTap(params.takeOverData.type)
        // Opens the takeover's more-info URL inside the app with a back arrow, then logs that the
        // web view was shown.
        WebViewActivity.start(
            this,
            webviewTitle,
            params.takeOverData.moreInfoUrl,
            WebViewActivity.ReturnIcon.BACK_ARROW
        )
        analyticsController.logAccountLinkWeviewViewed()
    }

    @OnClick(R.id.close_button)
    fun close() {
        finish()
    }

    private fun setStatusBar() {
        // The light status bar flag and statusBarColor are set only on API 23 and up; older
        // devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
    }

    override fun onError() {
        Toast.makeText(this, accountLinkFailedMessage, Toast.LENGTH_LONG).show()
    }

    /**
     * Example: if some installed app resolves handoffLink, the attempt is logged as true and that
     * app opens. If none does and appDownloadLink is non-blank, the attempt is logged as false and
     * the link opens only in the Play Store package; if no store activity exists, a toast is
     * shown. A blank download link goes straight to the toast.
     */
    override fun handoffAccountLinkingToLyft(handoffLink: String, appDownloadLink: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(handoffLink)
        }

        val downloadLyftIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(appDownloadLink)
            setPackage("com.android.vending")
        }

        // Flags of 0 ask the package manager for every activity that matches the ACTION_VIEW
        // intent for the handoff URI.
        val resolveInfo = packageManager.queryIntentActivities(intent, 0)
        if (resolveInfo.isNotEmpty()) {
            analyticsController.logAccountLinkAttempt(true, params.tokenHash)
            startActivity(intent)
        } else if (appDownloadLink.isNotBlank()) {
            analyticsController.logAccountLinkAttempt(false, params.tokenHash)
            try {
                startActivity(downloadLyftIntent)
            } catch (e: ActivityNotFoundException) {
                onError()
            }
        } else {
            onError()
        }
        // The screen closes in every branch, including after an error toast.
        finish()
    }

    private fun bindViews(params: LyftAccountLinkParams) {
        imageHolder.setImageResource(params.getImageId())
        title.text = params.takeOverData.title.string
        description.text = params.takeOverData.description.string
        buttonLinkAccountTextView.text = params.takeOverData.buttonLinkAccountText.string
        buttonMoreInfoTextView.text = params.takeOverData.buttonMoreInfoText.string
    }

    /**
     * The component is built from the application-wide component plus this screen's module. The
     * injection call fills the presenter and analyticsController fields before the component is
     * returned.
     */
    override fun createActivityComponent(): BaseActivityComponent {
        val component = DaggerLyftAccountLinkComponent.builder()
            .appComponent(PolarisApplication.getAppComponent(application))
            .lyftAccountLinkModule(LyftAccountLinkModule())
            .build()

        component.inject(this)

        return component
    }

    companion object {
        private const val PARAMS = "lyft_account_link_params"

        /**
         * Writes params under the same PARAMS key that onCreate reads back.
         */
        fun newIntent(context: Context, params: LyftAccountLinkParams): Intent {
            return Intent(context, LyftAccountLinkActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putSerializable(PARAMS, params)
                })
            }
        }
    }
}
