/*
 * The view is active only between onCreateView and onDestroyView. The context, root view and
 * buttons are held only in that span, and every dialog or sheet method returns early when the
 * context is gone. Sheets are built in code as a vertical LinearLayout and shown in a single
 * BottomSheetDialog. Closing that dialog, whether by code or by the user, clears the purchase
 * button, the progress bar and the bike-count subscription together. A purchase starts at the
 * sheet's button and goes to presenter.onClickPurchase. The presenter answers with
 * showPaymentSuccess or showError.
 */
package com.garvatro.citibike.ui.groupride

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.R
import com.garvatro.citibike.animations.MapAnimationManager
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.extensions.convertDpToPx
import com.garvatro.citibike.extensions.showPaymentSuccess
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.models.GroupRideProduct
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.paymentinfo.PaymentInfoActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import rx.Subscription

/**
 * Group ride part of the map screen: the group ride button in the map's button column, and the
 * sheets for buying group rides for guests or using the ones bought. The presenter decides which
 * state is shown.
 */
class GroupRideView(
        private val presenter: GroupRideMVP.Presenter,
        private val animationManager: MapAnimationManager,
        private val resProvider: ResProvider
) : GroupRideMVP.View {

    /**
     * Null outside the view's lifetime, which is what the early returns in the sheet and dialog
     * methods check.
     */
    private var context: Context? = null
    private var rootView: View? = null
    /**
     * Empty before onCreateView and after onDestroyView, so the visibility calls do nothing then.
     */
    private var groupRideButtons: List<View> = emptyList()
    private var sheet: BottomSheetDialog? = null
    /**
     * Held only while the buy sheet is open, so showError can undo the busy state set by the
     * purchase click.
     */
    private var purchaseButton: Button? = null
    private var purchaseProgress: ProgressBar? = null
    /**
     * Listens to the bike-count list in the buy sheet; released whenever the sheet is dismissed.
     */
    private var bikesSelectionSubscription: Subscription? = null

    override fun onCreateView(context: Context, view: View?) {
        this.context = context
        rootView = view
        // While the onboarding animation runs the placeholder is the button shown, so both react.
        groupRideButtons = listOfNotNull(
                view?.findViewById<View>(R.id.group_ride_fab),
                view?.findViewById<View>(R.id.group_ride_fab_placeholder))
        // Tapping either button first stops the attention animation, so the onboarding ends on the
        // first tap.
        groupRideButtons.forEach { button ->
            button.setOnClickListener {
                animationManager.stopGroupRideFabAnimation()
                presenter.onClickFab()
            }
        }
        // Called after the listeners are wired, so state callbacks from the presenter find the
        // buttons in place.
        presenter.onCreateView(this)
    }

    override fun onDestroyView() {
        // The sheet and its subscription are released before the presenter detaches, and the
        // fields are cleared last so those calls can still use them.
        dismissSheet()
        animationManager.stopGroupRideFabAnimation()
        presenter.onDestroyView()
        groupRideButtons = emptyList()
        rootView = null
        context = null
    }

    override fun groupRideDisabled() {
        animationManager.stopGroupRideFabAnimation()
        // Only the first found button is toggled: the real button when present, otherwise the
        // placeholder.
        groupRideButtons.firstOrNull()?.visible(false)
    }

    override fun groupRideCanUse() {
        groupRideButtons.firstOrNull()?.visible(true)
    }

    override fun groupRideCanBuy() {
        groupRideButtons.firstOrNull()?.visible(true)
    }

    override fun updateGroupRideState() {
        presenter.updateGroupRideState()
    }

    /**
     * Draws attention to the group ride button until it is tapped.
     */
    override fun showGroupRideOnboarding() {
        animationManager.startGroupRideFabAnimation()
    }

    override fun showCanBuySheetLoading() {
        val context = context ?: return
        showSheet(context, sheetLayout(context).apply {
            addView(ProgressBar(context), centeredParams())
        })
    }

    /**
     * The presenter loads the product only for members allowed to buy, so the sheet always offers
     * the purchase.
     */
    override fun onCanBuySheetLoaded(product: GroupRideProduct, isEligibleToPurchase: Boolean) {
        val context = context ?: return
        // Starts at 1 to match the first price shown. The adapter's clicks update it, and the
        // purchase click reads it.
        var numberOfBikes = 1

        val layout = sheetLayout(context)
        layout.addView(titleView(context, product.title))
        layout.addView(textView(context, product.subTitle))

        // The initial price is for one bike. Picking 3 in the list sets numberOfBikes to 3 and
        // replaces this text with costOf(product, 3).
        val price = textView(context, costOf(product, numberOfBikes)).apply {
            setTypeface(typeface, Typeface.BOLD)
        }
        val adapter = NumberOfBikesAdapter(product.maxNumOfConcurrentBikes)
        // A reload of this sheet builds a new adapter, so any earlier subscription is dropped
        // first to avoid two listeners.
        bikesSelectionSubscription?.unsubscribe()
        bikesSelectionSubscription = adapter.itemClickObservable().subscribe { count ->
            numberOfBikes = count
            price.text = costOf(product, count)
        }
        layout.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        })
        layout.addView(price)
        with(product.creditCardDetails) {
            // trim() removes the stray space at either end, for example the leading one when the
            // brand is empty.
            layout.addView(textView(context, "$brand •••• $lastFourDigits".trim()))
        }

        val progress = ProgressBar(context).apply { visible(false) }
        val button = Button(context).apply {
            setText(R.string.map_overlay_new_subscription_ok_button)
            setOnClickListener {
                // Disabled until the presenter answers, so one purchase request is sent per tap.
                // showError re-enables it.
                isEnabled = false
                progress.visible(true)
                presenter.onClickPurchase(numberOfBikes)
            }
        }
        layout.addView(progress, centeredParams())
        layout.addView(button)
        purchaseButton = button
        purchaseProgress = progress
        // Shown through showSheet, so it replaces the loading sheet in the same dialog if that is
        // still open.
        showSheet(context, layout)
    }

    override fun showCanUseSheet(ridesAvailable: Int) {
        val context = context ?: return
        val layout = sheetLayout(context)
        layout.addView(titleView(context, context.getString(R.string.qr_unlock_button_title_group_ride)))
        layout.addView(textView(context, context.getString(R.string.qr_unlock_button_subtitle_group_ride, ridesAvailable)))
        // Group bikes are unlocked from a station like any other bike, so the sheet just makes way
        // for the map.
        layout.addView(Button(context).apply {
            setText(R.string.map_overlay_group_ride_unlock_bikes)
            // Dismissing also runs onSheetDismissed, which clears the purchase references.
            setOnClickListener { dismissSheet() }
        })
        showSheet(context, layout)
    }

    override fun showPaymentSuccess() {
        dismissSheet()
        rootView?.showPaymentSuccess()
        // Asks the presenter to recompute the state, so the button reflects the rides just bought.
        presenter.updateGroupRideState()
    }

    override fun showError(exception: PolarisException) {
        // After a failed purchase the open sheet becomes usable again. If the sheet is already
        // closed these fields are null and nothing changes.
        purchaseButton?.isEnabled = true
        purchaseProgress?.visible(false)
        showGenericError()
    }

    override fun onError() {
        // The sheet is closed before the error dialog appears, unlike showError, which keeps the
        // buy sheet open.
        dismissSheet()
        showGenericError()
    }

    override fun showDocklessDialog() {
        val context = context ?: return
        AlertDialog.Builder(context)
                .setTitle(R.string.qr_unlock_button_title_group_ride)
                .setMessage(context.getString(R.string.group_ride_dockless_area_message, resProvider.smartBikeSystemName()))
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    /**
     * Buying needs a card that is valid for the next purchase; the member is sent to update it.
     */
    override fun showUpdateCreditCard() {
        val context = context ?: return
        AlertDialog.Builder(context)
                .setMessage(R.string.alert_update_payment_info_message)
                .setPositiveButton(R.string.alert_update_payment_info_button) { _, _ -> PaymentInfoActivity.start(context) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * Back closes an open sheet; otherwise it is left to the screen.
     */
    override fun onBackClicked(): Boolean {
        // Compared with true so that a null sheet counts as not showing.
        if (sheet?.isShowing == true) {
            dismissSheet()
            return true
        }
        return false
    }

    private fun showGenericError() {
        val context = context ?: return
        AlertDialog.Builder(context)
                .setTitle(R.string.alert_title_error)
                .setMessage(R.string.alert_message_generic_error)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    /**
     * Replaces any sheet already open, so one group ride sheet is shown at a time.
     */
    private fun showSheet(context: Context, content: View) {
        val current = sheet
        // An open dialog keeps its dismiss listener and only swaps content. A new dialog is
        // created only when none is showing.
        if (current != null && current.isShowing) {
            current.setContentView(content)
        } else {
            sheet = BottomSheetDialog(context).apply {
                setContentView(content)
                setOnDismissListener { onSheetDismissed() }
                show()
            }
        }
    }

    private fun dismissSheet() {
        // dismiss() fires the dismiss listener, so onSheetDismissed can run twice; the second run
        // only repeats the clearing. It also runs when no sheet exists.
        sheet?.dismiss()
        onSheetDismissed()
    }

    private fun onSheetDismissed() {
        bikesSelectionSubscription?.unsubscribe()
        bikesSelectionSubscription = null
        purchaseButton = null
        purchaseProgress = null
        sheet = null
    }

    /**
     * Empty when the product has no price for that many bikes.
     */
    private fun costOf(product: GroupRideProduct, numberOfBikes: Int): String =
            runCatching { product.getCost(numberOfBikes) }.getOrDefault("")

    private fun sheetLayout(context: Context) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // The same padding in pixels on all four sides, converted from 24 dp for the current
        // screen density.
        val padding = convertDpToPx(SHEET_PADDING_DP)
        setPadding(padding, padding, padding, padding)
    }

    private fun titleView(context: Context, text: String) = textView(context, text).apply {
        textSize = TITLE_TEXT_SIZE_SP
        setTypeface(typeface, Typeface.BOLD)
    }

    private fun textView(context: Context, text: String) = TextView(context).apply {
        this.text = text
        // Vertical padding only, so stacked texts get a 4 dp gap above and below each line.
        val padding = convertDpToPx(TEXT_PADDING_DP)
        setPadding(0, padding, 0, padding)
    }

    /**
     * Wrap-content and centered horizontally; used for the progress bars in the sheets.
     */
    private fun centeredParams() = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL }

    companion object {
        /**
         * In dp, converted to pixels where used.
         */
        private const val SHEET_PADDING_DP = 24
        private const val TEXT_PADDING_DP = 4
        /**
         * In sp, since TextView.textSize takes scaled pixels.
         */
        private const val TITLE_TEXT_SIZE_SP = 20f
    }
}
