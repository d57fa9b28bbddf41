/*
 * Hosts a WebView screen whose header, return icon and link handling are all set by Intent extras,
 * which are built through the companion's start and newIntent overloads. onCreate reads those
 * extras in order: the return icon, then a logo, a title or neither, then the URL to load. A
 * WebViewClient sends each navigation to one of four outcomes: an "action:" callback for
 * subclasses, a swallowed link, a load inside the view, or a hand-off to another app. The close
 * view, the icon view and the toolbar's home item all go back.
 */
package com.garvatro.citibike.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.dagger.DaggerWebViewActivityComponent
import com.garvatro.citibike.extensions.visible

open class WebViewActivity : BaseActivity() {

    @BindView(R.id.activity_webview_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.webview)
    lateinit var webview: WebView

    @BindView(R.id.webview_close)
    lateinit var close: ImageView
    @BindView(R.id.webview_icon)
    lateinit var icon: ImageView
    @BindView(R.id.webview_logo)
    lateinit var logo: ImageView
    @BindView(R.id.webview_title)
    lateinit var title: TextView

    /**
     * Extra keys. Only EXTRA_URL is public, so other code can put or read the URL under the same
     * key.
     */
    companion object {
        private val EXTRA_TITLE = "title"
        private val EXTRA_LOGO = "logo"
        private val EXTRA_ICON = "icon"
        private val EXTRA_FOLLOW_LINKS = "follow_links"
        const val EXTRA_URL = "url"
        private val ACTION_URL_PREFIX = "action:"

        fun start(from: Context, logo: Int, url: String, icon: ReturnIcon = ReturnIcon.CLOSE, followLinks: Boolean = true) {
            from.startActivity(newIntent(from, logo, url, icon, followLinks))
        }

        fun start(from: Context, title: String, url: String, icon: ReturnIcon = ReturnIcon.CLOSE, followLinks: Boolean = true) {
            from.startActivity(newIntent(from, title, url, icon, followLinks))
        }

        /**
         * Puts a logo drawable resource instead of a title. Because only one of the two extras is
         * put, onCreate's logo-or-title choice follows from which overload was called.
         */
        fun newIntent(from: Context, logo: Int, url: String, icon: ReturnIcon = ReturnIcon.CLOSE, followLinks: Boolean = true): Intent {
            return Intent(from, WebViewActivity::class.java)
                .putExtra(EXTRA_LOGO, logo)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_ICON, icon)
                .putExtra(EXTRA_FOLLOW_LINKS, followLinks)
        }

        fun newIntent(from: Context, title: String, url: String, icon: ReturnIcon = ReturnIcon.CLOSE, followLinks: Boolean = true): Intent {
            return Intent(from, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_ICON, icon)
                .putExtra(EXTRA_FOLLOW_LINKS, followLinks)
        }
    }

    enum class ReturnIcon {
        CLOSE, BACK_ARROW
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)

        // Any value other than BACK_ARROW, including a missing extra, shows the close drawable.
        when (intent.getSerializableExtra(EXTRA_ICON)) {
            ReturnIcon.BACK_ARROW -> icon.setImageResource(R.drawable.ic_back)
            else -> icon.setImageResource(R.drawable.ic_close)
        }

        // A logo wins over a title. With neither extra, visible is called with false for the
        // toolbar and true for the close view.
        if (intent.hasExtra(EXTRA_LOGO)) {
            logo.setImageResource(intent.getIntExtra(EXTRA_LOGO, 0))
        } else if (intent.hasExtra(EXTRA_TITLE)) {
            title.text = intent.getStringExtra(EXTRA_TITLE)
        } else {
            visible(toolbar, false)
            visible(close, true)
        }

        // An empty or missing string URL falls back to an int string-resource id read under the
        // same key, defaulting to help_website_url. This lets callers pass either a string or a
        // resource id.
        val url = if (!intent.getStringExtra(EXTRA_URL).isNullOrEmpty()) intent.getStringExtra(EXTRA_URL)
        else {
            getString(intent.getIntExtra(EXTRA_URL, R.string.help_website_url))
        }

        webview.settings.javaScriptEnabled = true
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
                 // For "action:share", split(":") gives ["action", "share"], and "share" is passed
                 // on along with the page currently shown. The method then reaches the final
                 // return true, so the WebView does not navigate.
                 if (urlString.orEmpty().startsWith(ACTION_URL_PREFIX)) {
                    val action = urlString?.split(":")?.get(1).orEmpty()
                    onActionClick(action, view?.url)
                 } else if (URLUtil.isNetworkUrl(urlString) && urlString.orEmpty().contains(getString(R.string.branch_link_domain))) {
                    return true
                 } else if (URLUtil.isNetworkUrl(urlString) && intent.getBooleanExtra(EXTRA_FOLLOW_LINKS, true)) {
                     return false
                 } else {
                    // Non-network schemes, and network links when following is off, are offered to
                    // whichever app handles ACTION_VIEW.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link, so it is ignored.
                    }
                }
                return true
            }
        }
        if (url != null)
            webview.loadUrl(url)
    }

    /**
     * Hook for subclasses to react to "action:" links; it does nothing here.
     */
    open fun onActionClick(action: String, url: String?) {

    }

    @OnClick(R.id.webview_close, R.id.webview_icon)
    open fun onIconClick() {
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the screen's Dagger component on top of the application component and injects this
     * activity into it before returning it.
     */
    override fun createActivityComponent(): BaseActivityComponent {
        return DaggerWebViewActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .build().apply { inject(this@WebViewActivity) }
    }
}
