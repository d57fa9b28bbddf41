package com.garvatro.citibike.ui.lyftaccountlink

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.ResProvider
import rx.Observable

class LyftAccountLinkControllerImpl(
        private val firebaseInteractor: FirebaseInteractor,
        private val userPreferences: UserPreferences,
        private val userController: UserController,
        private val resProvider: ResProvider
) : LyftAccountLinkController {

    override fun observeQrUnlockTakeOverParams(): Observable<LyftAccountLinkParams> {
        return firebaseInteractor.observeLyftAccountLinkParams(isAttemptingQrUnlock = true)
                .onErrorReturn { LyftAccountLinkParams() }
    }

    override fun observeOneTimeTakeOverParams(): Observable<LyftAccountLinkParams> {
        return firebaseInteractor.observeLyftAccountLinkParams()
                .doOnNext { it.canShowOneTimeTakeOver = canShowOneTimeTakeOver(it) }
                .onErrorReturn { LyftAccountLinkParams() }
    }

    override fun observeBannerParams(): Observable<LyftAccountLinkParams> {
        return firebaseInteractor.observeLyftAccountLinkParams()
                .doOnNext { it.canShowBanner = canShowBanner(it) }
                .onErrorReturn { LyftAccountLinkParams() }
    }

    override fun getProfileParams(): LyftAccountLinkParams {
        // Synchronous, with the parameters of the profile screen.
        return firebaseInteractor.getLyftAccountLinkParams(isProfile = true)
    }

    private fun canShowOneTimeTakeOver(params: LyftAccountLinkParams): Boolean {
        // All four must hold; default params fail hasValidTakeOverParams, so a fallback object
        // never triggers the take-over.
        return userController.isLoggedIn()
                && resProvider.isLyftAccountLinkingEnabled()
                && !userPreferences.accountLinkOneTimeTakeOverSeen
                && params.hasValidTakeOverParams()
    }

    private fun canShowBanner(params: LyftAccountLinkParams): Boolean {
        val isAlreadyLinked = userController.getUser()?.isLyftAccountAlreadyLinked ?: false
        // Banner shows only while it has not been dismissed: if the feature is on and the user is
        // logged out, or if the user is not linked and a banner message exists. A user who is not
        // loaded counts as not linked.
        return !userPreferences.accountLinkingBannerHasBeenDismissed
                && ((resProvider.isLyftAccountLinkBannerEnabled && !userController.isLoggedIn())
                || (!isAlreadyLinked && params.hasValidBannerParams()))
    }
}
