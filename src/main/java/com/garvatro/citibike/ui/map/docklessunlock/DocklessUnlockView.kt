/*
 * Drives the dockless unlock panel. onCreateView binds views and stores the context and presenter
 * that every click handler uses, so it must run first. Expanding or collapsing plays an animation
 * and publishes the panel height, 96 dp in pixels or 0. The unlock button uses NFC when the device
 * supports it and has it on, asks by dialog when it is off, and otherwise uses the keypad. Each
 * rental path shows progress before calling the presenter.
 */
package com.garvatro.citibike.ui.map.docklessunlock

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import com.garvatro.citibike.R
import com.garvatro.citibike.animations.SmartBikeAnimationManager
import com.garvatro.citibike.extensions.convertDpToPx
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.utils.DialogUtils
import com.garvatro.citibike.utils.NfcUtils
import com.garvatro.citibike.views.WebViewActivity
import rx.Observable
import rx.subjects.PublishSubject

class DocklessUnlockView(
        private val resProvider: ResProvider,
        private val animationManager: SmartBikeAnimationManager,
        private val nfcUtils: NfcUtils,
        private val generalAnalyticsController: GeneralAnalyticsController
) : DocklessUnlockMVP.View {

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.keypad)
    lateinit var keypad: ImageView

    @BindView(R.id.dockless_unlock_button)
    lateinit var unlockButton: TextView

    private lateinit var presenter: DocklessUnlockMVP.Presenter

    private var context: Context? = null
    /**
     * A PublishSubject delivers only heights emitted after subscription, so earlier expand or
     * collapse events are not replayed.
     */
    private val docklessButtonHeightPublishSubject = PublishSubject.create<Int>()

    override fun onCreateView(context: Context, view: View, presenter: DocklessUnlockMVP.Presenter, animate: Boolean) {
        ButterKnife.bind(this, view)
        this.context = context
        this.presenter = presenter

        // The animation manager is set up only when animate is true, and it is told whether NFC is
        // supported.
        if (animate)
            animationManager.onCreateView(context, view, nfcUtils.isNfcSupported())

        unlockButton.text = resProvider.smartBikeSystemName()
    }

    override fun onDestroyView() {
        // Once the context is cleared, showTutorial skips opening the page and the NFC-disabled
        // dialog is not shown until onCreateView runs again. The presenter reference is kept.
        context = null
    }

    override fun setEnabled(enabled: Boolean) {
        when {
            enabled -> animationManager.showFab()
            !enabled -> animationManager.hideFab()
        }
    }

    override fun showProgress() {
        unlockButton.visible(false)
        progressBar.visible(true)
    }

    override fun hideProgress() {
        unlockButton.visible(true)
        progressBar.visible(false)
    }

    override fun expand() {
        onExpandFab()
    }

    override fun collapse() {
        onCollapseFab()
    }

    override fun getDocklessButtonHeightObservable(): Observable<Int> = docklessButtonHeightPublishSubject.asObservable()

    @OnClick(R.id.dockless_toolbar_button)
    @Optional
    fun onExpandFab() {
        // The tutorial opens before the expand animation whenever the presenter asks for it.
        if (presenter.shouldShowDocklessBikeTutorial()) showTutorial()
        animationManager.expandAnimation()
        // The expanded height is converted to pixels so observers can react to the panel's size.
        docklessButtonHeightPublishSubject.onNext(convertDpToPx(96))
    }

    @OnClick(R.id.collapse_fab_button)
    @Optional
    fun onCollapseFab() {
        animationManager.collapseAnimation()
        docklessButtonHeightPublishSubject.onNext(0)
    }

    @OnClick(R.id.how_to_use_tutorial_smart_bike)
    fun showTutorial() {
        // The presenter is told before the page opens, so the showing is recorded even when no
        // context is held.
        presenter.onDocklessTutorialShown()

        context?.let {
            val isNfcSupported = nfcUtils.isNfcSupported()

            // NFC support picks the page: the NFC guide or the bike-number guide. Both use the
            // same title, and link following is off.
            if (isNfcSupported) {
                val title = it.getString(R.string.tutorial_dockless_title)
                val url = it.getString(R.string.tutorial_dockless_nfc_url)
                WebViewActivity.start(from = it, title = title, url = url, followLinks = false)
            } else if (!isNfcSupported) {
                val title = it.getString(R.string.tutorial_dockless_title)
                val url = it.getString(R.string.tutorial_dockless_number_url)
                WebViewActivity.start(from = it, title = title, url = url, followLinks = false)
            }
        }

        generalAnalyticsController.logScreenViewDocklessDetails()
    }

    /**
     * Common button (nfc/keypad)
     */
    @OnClick(R.id.unlock_button)
    fun onUnlock() {
        // Only devices with NFC hardware try NFC; the rest go straight to the keypad flow.
        if (nfcUtils.isNfcSupported()) {
            tryNfcUnlock()
        } else
            keypadUnlock()
    }

    /**
     * Always keypad unlock (separate button)
     */
    @OnClick(R.id.keypad)
    fun keypadUnlock() {
        showProgress()
        presenter.rentSmartBikeWithNumber()
    }

    private fun tryNfcUnlock() {
        if (nfcUtils.isNfcEnabled())
            nfcUnlock()
        else context?.let {
            // If the user declines to turn NFC on, the keypad flow runs instead.
            DialogUtils.showNfcDisabledDialog(context = it, onNfcDialogNegative = { keypadUnlock() })
        }
    }

    private fun nfcUnlock() {
        showProgress()
        presenter.rentSmartBikeWithNfc()
    }
}
