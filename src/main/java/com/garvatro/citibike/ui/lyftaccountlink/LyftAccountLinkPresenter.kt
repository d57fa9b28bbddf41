/*
 * Runs Lyft account linking for a screen. A signed-in user gets a linking token from the API, a
 * hash of that token is stored on the params, and the token goes into a deep link with the region
 * and the QR-unlock flag. A signed-out user gets the same link with an empty token. The view is
 * kept only between onCreateView and onDestroyView, and pending requests are collected so that
 * teardown can cancel them.
 */
package com.garvatro.citibike.ui.lyftaccountlink

import android.util.Base64
import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.UrlBuilder
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.prefs.UserPreferences
import java.security.MessageDigest
import rx.Subscription
import rx.subscriptions.CompositeSubscription

class LyftAccountLinkPresenter(
    private val userPreferences: UserPreferences,
    private val apiInteractor: ApiInteractor
) : LyftAccountLinkMVP.Presenter {

    private var view: LyftAccountLinkMVP.View? = null
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(view: MVP.View) {
        // The cast throws ClassCastException if the view is of any other type.
        this.view = view as LyftAccountLinkMVP.View
    }

    override fun onDestroyView() {
        view = null
        // clear() unsubscribes pending requests but leaves the composite usable, so a later
        // onCreateView can start new ones.
        subscriptions.clear()
    }

    override fun initiateAccountLinking(params: LyftAccountLinkParams) {
        if (userPreferences.isLoggedIn) {
            continueInitiateAccountLinking(params)
        } else {
            view?.handoffAccountLinkingToLyft(createHandoffLink(params),
                appDownloadLink = params.appDownloadLink)
        }
    }

    private fun continueInitiateAccountLinking(params: LyftAccountLinkParams) {
        // doOnNext runs before map, so tokenHash is set on params before the link is built. Errors
        // from the API call or from hashing reach the onError branch.
        val subscription: Subscription = apiInteractor.getAccountLinkingToken()
            .doOnNext { result ->
                params.tokenHash = getTokenHash(result)
            }
            .map {
                createHandoffLink(params = params, token = it.token)
            }
            .subscribe(
                { result ->
                    view?.handoffAccountLinkingToLyft(result, appDownloadLink = params.appDownloadLink)
                },
                {
                    view?.onError()
                }
            )
        subscriptions.add(subscription)
    }

    /**
     * The signed-out path passes no token, so jwt takes the empty default.
     */
    private fun createHandoffLink(params: LyftAccountLinkParams, token: String = ""): String {
        val uriBuilder = UrlBuilder(params.takeOverData.deepLinkBaseUrl)
        return uriBuilder
            .addQueryParam("jwt", token)
            .addQueryParam("region", params.region)
            .addQueryParam("qrUnlockAfterLink", params.isAttemptingQrUnlock)
            .build()
    }

    /** Base64 (no wrap) SHA-256 hash of the token, or an empty string when there is no token. */
    internal fun getTokenHash(token: LyftAccountLinkToken) : String {
        // An empty token returns "" rather than the hash of an empty string.
        return if (token.token.isNotEmpty()) token.token.hashToString() else ""
    }

    private fun String.hashToString(): String {
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(this.toByteArray(Charsets.UTF_8))
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }

}
