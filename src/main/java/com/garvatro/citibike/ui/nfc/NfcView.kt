/*
 * Shows a bottom sheet that asks the user to scan a tag, listens for NFC text tags while it is
 * open, and passes the decoded text to the presenter. onCreateView binds the layout and must run
 * before show. show expands the sheet, resets it to the scanning state and starts listening.
 * Listening subscribes to the activity's new-intent stream and enables foreground dispatch, and
 * unsubscribing that stream disables dispatch again. A read switches the sheet to the success
 * state, vibrates, and closes the sheet two seconds later, which also stops listening.
 */
package com.garvatro.citibike.ui.nfc

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Handler
import android.os.Vibrator
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.collapse
import com.garvatro.citibike.extensions.expand
import com.garvatro.citibike.extensions.invisible
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.visible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import rx.Subscription
import kotlin.experimental.and

class NfcView : NfcMVP.View {

    private lateinit var presenter: NfcMVP.Presenter

    private var context: Context? = null
    /**
     * Null when the device reports no NFC adapter; the enable and disable calls are then skipped,
     * but the intent subscription is still made.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Holds the current tag-listening subscription; unsubscribing it runs the doOnUnsubscribe
     * block that disables foreground dispatch.
     */
    private var subscription: Subscription? = null
    private var vibrator: Vibrator? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<android.view.View>

    @BindView(R.id.background)
    lateinit var background: android.view.View
    @BindView(R.id.nfc_bottom_sheet)
    lateinit var bottomSheet: android.view.View
    @BindView(R.id.nfc_scan_image)
    lateinit var nfcScanImageView: ImageView
    @BindView(R.id.nfc_scan_title)
    lateinit var nfcScanTitle: TextView
    @BindView(R.id.nfc_scan_message)
    lateinit var nfcScanMessage: TextView
    @BindView(R.id.nfc_success)
    lateinit var nfcScanSuccess: android.view.View

    override fun onCreateView(context: Context, view: android.view.View, presenter: NfcMVP.Presenter) {
        ButterKnife.bind(this, view)

        this.context = context
        this.presenter = presenter

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // A peek height of zero hides a collapsed sheet entirely, so collapsing closes it.
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback)

        nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    override fun onDestroyView() {
        stopNfc()

        context = null
    }

    /**
     * Tapping the dimmed background or the close button both close the sheet and stop listening.
     */
    @OnClick(R.id.background, R.id.nfc_close_fab)
    fun hideBottomSheet() {
        collapse(bottomSheetBehavior)
        stopNfc()
    }

    override fun show(activity: BaseActivity) {
        bottomSheet.measure(0, 0)
        expand(bottomSheetBehavior)

        showScanning()

        startNfc(activity)
    }

    private fun showScanning() {
        nfcScanTitle.visible(true)
        nfcScanImageView.visible(true)
        nfcScanMessage.visible(true)
        nfcScanSuccess.visible(false)
    }

    fun showSuccess() {
        nfcScanTitle.invisible()
        nfcScanImageView.visible(false)
        nfcScanMessage.invisible()
        nfcScanSuccess.visible(true)

        // Short vibration after scan
        vibrator?.vibrate(500)

        Handler().postDelayed(this::hideBottomSheet, 2000)
    }

    @Suppress("DEPRECATION")
    private fun startNfc(activity: BaseActivity) {
        // Drops any earlier subscription first, so repeated show calls leave only one listener.
        subscription.safeUnsubscribe()
        subscription = activity.onNewIntent()
                .filter { it.action == NfcAdapter.ACTION_NDEF_DISCOVERED }
                .map main@{
                    val rawResponses = it.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES) ?: throw Exception()
                    val messages = rawResponses.map { it as NdefMessage }.toTypedArray()
                    // Only the first record of the first message is read.
                    val payload = messages[0]?.records?.get(0)?.payload ?: return@main Unit

                    // Status byte: bit 7 selects the encoding, the low bits hold the language code length
                    val textEncoding = if ((payload[0] and 128.toByte()) == 0.toByte()) Charsets.UTF_8 else Charsets.UTF_16
                    // Masking with 0x3F keeps the low six bits; for example, a status byte of 0x02
                    // selects UTF-8 and a two-byte language code, so the text starts at offset 3.
                    val languageCodeLength: Int = payload[0].toInt() and 0x3F

                    // Get the Text
                    String(payload, languageCodeLength + 1, payload.size - languageCodeLength - 1, textEncoding);
                }
                .doOnUnsubscribe {
                    // Release the foreground dispatch when scanning stops
                    try {
                        nfcAdapter?.disableForegroundDispatch(activity)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
                .subscribe({
                    // The success UI is updated before the presenter receives the text.
                    showSuccess()
                    presenter.onSmartBikeScanned(it as String)
                }, {})

        // FLAG_ACTIVITY_SINGLE_TOP makes the running activity receive the tag intent as a new
        // intent, which the onNewIntent stream above filters.
        val pendingIntent = PendingIntent.getActivity(
                activity.applicationContext, 0,
                Intent(activity.applicationContext, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0)

        val filters = arrayOfNulls<IntentFilter>(1)
        filters[0] = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        try {
            // Restricts dispatch to NDEF tags with a text/plain MIME type; a malformed type is
            // only logged.
            filters[0]?.addDataType("text/plain")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            e.printStackTrace()
        }

        // Dispatch is enabled after the subscription exists, so no tag intent arrives before
        // something is listening.
        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, filters, arrayOf<Array<String>>())
    }

    private fun stopNfc() {
        subscription.safeUnsubscribe()
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: android.view.View, newState: Int) {
            // The background is hidden only when the sheet is fully collapsed; onSlide makes it
            // visible again during any drag.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                background.visible(false)
            }
        }

        override fun onSlide(bottomSheet: android.view.View, slideOffset: Float) {
            background.visible(true)
            // Alpha follows half the slide offset, so a fully expanded sheet (offset 1) dims the
            // background to 0.5 and a collapsed sheet (offset 0) gives 0.
            background.alpha = (slideOffset / 2)
        }
    }

}
