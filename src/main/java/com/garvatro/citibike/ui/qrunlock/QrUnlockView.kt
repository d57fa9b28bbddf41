/*
 * Android side of the QR unlock button: binds its widgets with ButterKnife, turns taps into a
 * click stream and redraws icon, title and subtitle for each QrUnlockState. It passes lifecycle
 * and onboarding events straight to the presenter. The presenter calls back to toggle progress,
 * open QrScannerActivity or show errors through the hosting BaseActivity. The context captured in
 * onCreateView is used for strings, intents and casts to the host activity.
 */
package com.garvatro.citibike.ui.qrunlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.qrscanner.QrScannerActivity
import rx.Observable
import rx.subjects.PublishSubject

class QrUnlockView(private val presenter: QrUnlockMVP.Presenter) : QrUnlockMVP.View {

    private var context: Context? = null
    @BindView(R.id.qr_unlock_views)
    lateinit var views: View
    @BindView(R.id.qr_unlock_progress)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.qr_unlock_button)
    lateinit var qrUnlockButton: View
    @BindView(R.id.qr_unlock_icon)
    lateinit var icon: ImageView
    @BindView(R.id.qr_unlock_title)
    lateinit var title: TextView
    @BindView(R.id.qr_unlock_subtitle)
    lateinit var subTitle: TextView

    private var clickSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Binding must come first, because the presenter's startWith emits Disabled synchronously and
     * setState touches qrUnlockButton at once.
     */
    override fun onCreateView(view: View) {
        ButterKnife.bind(this, view)
        context = view.context
        presenter.onCreateView(this)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
    }

    /**
     * Renew and BuyAPass render exactly like Default, the plain scan button; only MultiBikes and
     * GroupRide show a subtitle, formatted with numberOfBikes.
     */
    override fun setState(state: QrUnlockState) {
        when (state) {
            is QrUnlockState.Renew,
            QrUnlockState.BuyAPass,
            QrUnlockState.Default -> {
                qrUnlockButton.visible(true)
                icon.setImageResource(R.drawable.ic_btn_qr_code)
                title.text = context?.getString(R.string.qr_unlock_button_title_scan)
                subTitle.visible(false)
            }
            is QrUnlockState.MultiBikes -> {
                qrUnlockButton.visible(true)
                icon.setImageResource(R.drawable.ic_btn_qr_code)
                title.text = context?.getString(R.string.qr_unlock_button_title_scan)
                subTitle.visible(true)
                subTitle.text =
                        context?.getString(R.string.qr_unlock_button_subtitle_multi, state.numberOfBikes)
            }
            is QrUnlockState.GroupRide -> {
                qrUnlockButton.visible(true)
                icon.setImageResource(R.drawable.ic_group_ride)
                title.text =
                        context?.getString(R.string.qr_unlock_button_title_group_ride)
                subTitle.visible(true)
                subTitle.text =
                        context?.getString(R.string.qr_unlock_button_subtitle_group_ride, state.numberOfBikes)
            }
            // Only the button is hidden; icon and texts keep whatever the last visible state set.
            QrUnlockState.Disabled -> qrUnlockButton.visible(false)
        }
    }

    override fun onOnBoardingShown() {
        presenter.onOnBoardingShown()
    }

    /**
     * ButterKnife routes button taps here; each tap becomes one Unit on clickSubject.
     */
    @OnClick(R.id.qr_unlock_button)
    override fun onQrUnlockClick() {
        clickSubject.onNext(Unit)
    }

    override fun observeClick(): Observable<Unit> = clickSubject.asObservable()

    /**
     * Progress and button content are mutually exclusive: true hides views and shows the bar.
     */
    override fun showProgress(show: Boolean) {
        views.visible(!show)
        progressBar.visible(show)
    }

    override fun showQrScanner() {
        // Needs onCreateView to have run with a view whose context is an Activity.
        val intent = Intent(context, QrScannerActivity::class.java)
        (context as Activity).startActivity(intent)
    }

    /**
     * Errors are shown by the host, so the view's context must be a BaseActivity.
     */
    override fun showError(exception: PolarisException) {
        (context as BaseActivity).showError(exception)
    }
}
