/*
 * Shows one terms page in a WebView and lets the user agree or disagree. Page load results flow
 * through a PublishSubject: a finished page emits, and a main-frame error ends it with a
 * networking exception. The subscription made in onViewCreated then hides progress and either
 * enables Agree or shows a connection error dialog that reports to the wrapper. Agree stays
 * disabled until a page finishes, and pressing it calls wrapper.next(). Disagree only shows the
 * configured message. Screen views and both buttons are logged to analytics when the URL matches a
 * known page.
 */
package com.garvatro.citibike.ui.registration.registrationterms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.utils.DialogUtils
import javax.inject.Inject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class RegistrationTermsFragment : BaseFragment() {

    @Inject lateinit var wrapper: RegistrationTermsFragmentWrapper

    @Inject lateinit var generalAnalyticsController: GeneralAnalyticsController

    sealed class TermAnalyticType {
        object Agree : TermAnalyticType()
        object Disagree : TermAnalyticType()
        object ScreenView : TermAnalyticType()
    }

    @BindView(R.id.liability_waiver_agreement_webView)
    lateinit var liabilityWaiverAgreementWebView: WebView

    @BindView(R.id.agree_button)
    lateinit var agreeButton: Button

    private var url: String? = null
    private var disagree: String? = null
    /**
     * Created with the fragment rather than the view. Once onError ends it, any later subscriber,
     * such as one from a recreated view, receives only that error.
     */
    private val onPageFinishedSubject = PublishSubject.create<Unit>()
    /**
     * Cleared rather than unsubscribed in onDestroyView, so it can still take subscriptions when
     * the view is created again.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments come from newInstance; a null url means no page is loaded.
        url = arguments?.getString(URL_KEY)
        disagree = arguments?.getString(DISAGREE_MESSAGES_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_registration_terms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendAnalytics(TermAnalyticType.ScreenView)
        // JavaScript is on, the cache is bypassed so the page is fetched fresh, and wide viewport
        // with overview mode fits the page to the screen width.
        liabilityWaiverAgreementWebView.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        liabilityWaiverAgreementWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // Every finished load emits, and each emission hides progress and enables Agree
                // again.
                onPageFinishedSubject.onNext(Unit)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)

                // A failed main page ends the subject with a network error; failed sub-resources
                // are ignored.
                if (request.isForMainFrame) {
                    onPageFinishedSubject.onError(PolarisException.makeNetworkingException())
                }
            }
        }

        // On success, progress is hidden and Agree enabled. On error, progress is hidden and, if
        // still attached to an activity, a connection dialog is shown whose action calls
        // wrapper.networkError().
        val onPageLoadSubscription = onPageFinishedSubject.asObservable().subscribe({
            wrapper.hideProgress()
            enableAgreeButton(true)
        }) {
            wrapper.hideProgress()
            activity?.let { DialogUtils.showInternetConnectionError(it) { wrapper.networkError() } }
        }
        subscriptions.add(onPageLoadSubscription)
        // The loading state is set after subscribing and before loadUrl, so it is in place before
        // any page callback arrives.
        wrapper.showProgress()
        enableAgreeButton(false)
        url?.let { liabilityWaiverAgreementWebView.loadUrl(it) }
        // Puts back the scroll offset saved by onSaveInstanceState when the view is recreated.
        savedInstanceState?.getInt(SCROLL_VIEW_POSITION)?.let { liabilityWaiverAgreementWebView.scrollY = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SCROLL_VIEW_POSITION, liabilityWaiverAgreementWebView.scrollY)
    }

    override fun onDestroyView() {
        // Drops this view's subscription before the view goes away.
        subscriptions.clear()
        super.onDestroyView()
    }

    @OnClick(R.id.agree_button)
    fun onAgreePressed() {
        sendAnalytics(TermAnalyticType.Agree)
        wrapper.next()
    }

    @OnClick(R.id.disagree_button)
    fun onDisagreePressed() {
        sendAnalytics(TermAnalyticType.Disagree)
        // The disagree message can be null and is passed on as is.
        activity?.let { DialogUtils.showDisagreeMessage(it, disagree) }
    }

    /**
     * Clickable and enabled are switched together. The text colour changes only while a context is
     * attached.
     */
    private fun enableAgreeButton(enable: Boolean) {
        agreeButton.isClickable = enable
        agreeButton.isEnabled = enable

        context?.let {
            if (enable) {
                agreeButton.setTextColor(ContextCompat.getColor(it, R.color.primary_button))
            } else if (!enable) {
                agreeButton.setTextColor(ContextCompat.getColor(it, R.color.gray_lighter))
            }
        }
    }

    companion object {
        const val URL_KEY = "url"
        const val DISAGREE_MESSAGES_KEY = "disagree-message"
        private const val SCROLL_VIEW_POSITION = "scroll_y"

        /**
         * The URL is required, while the disagree message is optional.
         */
        fun newInstance(url: String, disagree_message: String?) = RegistrationTermsFragment().apply {
            arguments = Bundle().apply {
                putString(URL_KEY, url)
                putString(DISAGREE_MESSAGES_KEY, disagree_message)
            }
        }
    }

    /**
     * The cast requires the host activity's component to be a RegistrationTermsActivityComponent,
     * otherwise it throws ClassCastException.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerRegistrationTermsFragmentComponent.builder()
                .registrationTermsActivityComponent(baseActivityComponent as RegistrationTermsActivityComponent)
                .build().inject(this)
    }

    // Only the liability waiver and rental agreement pages are tracked.
    private fun sendAnalytics(type: TermAnalyticType) {
        // The URL is compared by string equality with the resource values, so a null or any other
        // URL falls through without logging.
        when (url) {
            getString(R.string.liability_waiver_url) -> {
                when (type) {
                    TermAnalyticType.Agree -> generalAnalyticsController.logECommerceEventsWaiverAgree()
                    TermAnalyticType.Disagree -> generalAnalyticsController.logECommerceEventsWaiverDisagree()
                    TermAnalyticType.ScreenView -> generalAnalyticsController.logScreenView("screen_view_liability_waiver")
                }
            }
            getString(R.string.rental_agreement_url) -> {
                when (type) {
                    TermAnalyticType.Agree -> generalAnalyticsController.logECommerceEventsRentalAgreementAgree()
                    TermAnalyticType.Disagree -> generalAnalyticsController.logECommerceEventsRentalAgreementDisagree()
                    TermAnalyticType.ScreenView -> generalAnalyticsController.logScreenView("screen_view_rental_agreement")
                }
            }
        }
    }
}
