/*
 * Builds and shows the app's dialogs from one stateless object: alerts, a phone-number prompt,
 * progress dialogs and date pickers. Each method creates a fresh dialog from its arguments and
 * shows it at once. Button clicks go back to the caller through lambdas or small listener
 * interfaces, some declared at the end of this object and some imported. Several handlers start
 * activities directly, such as settings screens, the Play Store, web pages, sign-up and the main
 * screen. On API level N, date pickers go through a private DatePickerDialog subclass that uses
 * reflection to swap in the spinner delegate, and fall back to the plain dialog if that throws.
 */
package com.garvatro.citibike.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.directions.DirectionsErrorResponse
import com.garvatro.citibike.controllers.quickrenew.QuickRenewDialogListener
import com.garvatro.citibike.extensions.colorToHexString
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.isNullOrEmpty
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.registration.payment.CancelPurchaseDialogListener
import com.garvatro.citibike.ui.registration.signup.SignUpActivity
import com.garvatro.citibike.views.PhoneEditText
import com.garvatro.citibike.views.WebViewActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

object DialogUtils {

    /**
     * Tag for the warning logged by showDatePickerDialog when the reflective picker cannot be
     * built.
     */
    private val TAG = DialogUtils::class.java.simpleName

    /**
     * Defaults for showDatePickerDialog. The month is passed straight to DatePickerDialog, which
     * counts months from zero, so 5 opens the picker on June 15, 1983.
     */
    const val DEFAULT_YEAR = 1983
    const val DEFAULT_MONTH = 5
    const val DEFAULT_DAY = 15

    /**
     * Check whether the user has the play services installed and the app will work properly, otherwise show a prompt to the user to install or update it.
     */
    @SuppressWarnings("unused")
    fun showMissingPlayServicesDialogIfNeeded(activity: Activity) {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        // A prompt appears only when the result is both a failure and resolvable by the user;
        // success and unresolvable codes show nothing.
        if (result != ConnectionResult.SUCCESS && googleAPI.isUserResolvableError(result)) {
            // getErrorDialog can return null, hence the nullable type and the safe call below.
            val dialog: Dialog? = googleAPI.getErrorDialog(activity, result, 2404)
            dialog?.show()
        }
    }

    /**
     * Show an information dialog to the user.
     *
     * @param activity  the activity that will host the dialog as son.
     * @param titleId   the titleId id, use it if the title is a string resource.
     * @param messageId the message id, use it if the message is a string resource.
     */
    @JvmStatic
    fun showInfoDialog(activity: Activity, titleId: Int, messageId: Int) {
        // Resolves both resource ids to strings and delegates to the String overload, so the two
        // overloads always produce the same dialog.
        val title = activity.getString(titleId)
        val message = activity.getString(messageId)

        showInfoDialog(activity, title, message)
    }

    /**
     * Show an information dialog to the user.
     *
     * @param activity the activity that will host the dialog as son.
     * @param title    the dialog title.
     * @param message  the dialog message.
     */
    @JvmStatic
    fun showInfoDialog(activity: Activity, title: String, message: String?) {
        // Not cancelable, so back presses and outside touches are ignored and only the OK button
        // closes it.
        val dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()

        // Skips showing on an activity that is already finishing, because adding a dialog window
        // to a dying activity can throw.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    @JvmStatic
    fun showLoginErrorDialog(activity: Activity) {
        // Same shape as showInfoDialog, except that this dialog is cancelable and uses fixed
        // sign-in and connection-error texts.
        val titleId = R.string.login_view_sign_in
        val messageId = R.string.alert_internet_connection_error

        val dialog = AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()

        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    fun showDirectionsError(activity: Activity, errorResponse: DirectionsErrorResponse?) {
        // A null response falls back to the generic message; otherwise getErrorMessage() supplies
        // a string resource id. Despite its name, messageId holds the resolved text.
        val messageId = if (errorResponse == null)
            activity.getString(R.string.plan_a_ride_generic_error)
        else
            activity.getString(errorResponse.getErrorMessage())

        val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.alert_title_error)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()

        // Unlike showInfoDialog, there is no isFinishing check before showing.
        dialog.show()
    }

    fun showInvalidPhoneNumberDialog(activity: Activity, onPhoneNumberUpdated: (String) -> Unit) {
        val inflater = activity.layoutInflater
        // The positive button is registered with a null listener so that it exists; its click
        // handler is replaced in the show listener, which stops the default auto-dismiss so the
        // dialog stays open on empty input.
        val dialogBuilder = AlertDialog.Builder(activity)
                .setView(inflater.inflate(R.layout.dialog_invalid_phone_number, null))
                .setCancelable(false)
                .setTitle(R.string.alert_title_error)
                .setMessage(R.string.credit_card_input_invalid_phone_number)
                .setPositiveButton(R.string.alert_btn_try_again, null)

        val dialog = dialogBuilder.create()
        // The buttons and inflated views can only be looked up once the dialog is shown, so all
        // wiring happens inside OnShowListener.
        dialog.setOnShowListener { dialogInterface ->
            val alertDialog = dialogInterface as AlertDialog
            val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val editText = alertDialog.findViewById<PhoneEditText>(R.id.new_phone_edit_text)
            val inputLayout = alertDialog.findViewById<TextInputLayout>(R.id.input_layout)
            // Enables the error slot up front so setting an error later does not need to toggle
            // it.
            inputLayout?.isErrorEnabled = true

            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                    // Clears any shown error as soon as the user starts editing the field.
                    inputLayout?.error = null
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {

                }
            })

            button.setOnClickListener {
                // Only emptiness is checked here, and the raw text goes to the callback unchanged.
                // For example, empty input sets the error and keeps the dialog open, while any
                // non-empty text is passed on and closes it.
                if (editText?.text != null && editText.text.toString().isNotEmpty()) {
                    val rawNumber = editText.text.toString()
                    onPhoneNumberUpdated(rawNumber)
                    dialog.dismiss()
                } else {
                    inputLayout?.error = activity.getString(R.string.credit_card_input_enter_valid_phone_number)
                }
            }
        }
        dialog.show()
    }

    @JvmStatic
    fun showInvalidEmailDialog(activity: Activity) {
        // OK restarts sign-up through SignUpActivity.newClearTopIntent instead of just closing the
        // dialog.
        val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.alert_title_error)
                .setCancelable(false)
                .setMessage(R.string.credit_card_input_invalid_email)
                .setPositiveButton(android.R.string.ok)
                { _, _ -> activity.startActivity(SignUpActivity.newClearTopIntent(activity)) }.create()
        dialog.show()
    }

    fun showUpdateVersionDialog(activity: Activity) {
        val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.app_version_alert_title)
                .setMessage(activity.getString(R.string.app_version_alert_message, activity.getString(R.string.app_name)))
                .setCancelable(false)
                .setPositiveButton(R.string.app_version_go_to_play_store) { _, _ ->
                    try {
                        // Tries the Play Store app through a market URI first; if no app handles
                        // it, ActivityNotFoundException switches to the web URL. A failure of the
                        // fallback is not caught.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lyft.android.mexicocityapp")))
                    } catch (exception: android.content.ActivityNotFoundException) {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lyft.android.mexicocityapp")))
                    }
                }.create()

        dialog.show()
    }

    /**
     * checkedItem is preselected. Each tap reports its index at once, OK only closes, and Cancel
     * reports cancelState (INVALID_VALUE, -1, by default). For example, tapping item 3 and then
     * Cancel calls selectState(3) and then selectState(-1).
     */
    fun showStatesDialog(context: Context, states: Array<CharSequence>, checkedItem: Int, listener: StateDialogListener, cancelState: Int = StateDialogListener.INVALID_VALUE) {
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.mailing_address_state_placeholder)
                .setSingleChoiceItems(states, checkedItem) { _, which -> listener.selectState(which) }
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    listener.selectState(cancelState)
                    dialog.dismiss()
                }
                .create()
        dialog.show()
    }

    fun showBelowMinimumAgeDialog(context: Context, minimumAge: Int) {
        // The format string takes minimumAge as its first argument and the colored website HTML as
        // its second.
        val messageFormat = context.resources.getString(R.string.personal_info_visit_website_message_with_url)
        // Prefixes "#" to the hex form of the primary color so it can be used in the font tag that
        // Html.fromHtml renders.
        val hexColor = "#" + colorToHexString(context.resources.getColor(R.color.primary))
        // The website label is wrapped in a font tag with spaces on both sides so it reads as a
        // separate, colored word inside the message.
        val colorSpecificWebsite = " <font color = '" + hexColor + "'>" + context.resources.getString(R.string.website) + "</font> "
        val httpWebsite = context.resources.getString(R.string.http_website)
        // The positive button opens http_website with ACTION_VIEW; the negative button only closes
        // the dialog.
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.personal_info_visit_website_title)
                .setMessage(Html.fromHtml(String.format(messageFormat, minimumAge, colorSpecificWebsite)))
                .setCancelable(true)
                .setPositiveButton(R.string.personal_info_visit_website_button)
                { _, _ -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(httpWebsite))) }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()
        dialog.show()
    }

    @JvmStatic
    fun showErrorLogInDialog(context: Context) {
        val dialog = AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.credit_card_input_error_log_in_purchase_title)
                .setMessage(R.string.credit_card_input_error_log_in_purchase_message)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.create()
        dialog.show()
    }

    fun showCancelPurchaseDialog(activity: Activity, cancelPurchaseDialogListener: CancelPurchaseDialogListener) {
        // The button roles are swapped: the positive button, labelled cancel, only closes the
        // dialog, and the negative button, labelled OK, closes it and then confirms the
        // cancellation through onCancelPurchase.
        AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.credit_card_cancel_title)
                .setMessage(R.string.credit_card_cancel_message)
                .setPositiveButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .setNegativeButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    cancelPurchaseDialogListener.onCancelPurchase()
                }
                .create()
                .show()
    }

    /**
     * onDismiss defaults to a no-op and runs before the dialog is dismissed.
     */
    fun showInternetConnectionError(activity: Activity, onDismiss: () -> Unit = {}) {
        AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.alert_title_error)
                .setMessage(R.string.alert_load_content_error_message)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    onDismiss()
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    /**
     * The settings button opens the system location settings; the OK button only closes the
     * dialog.
     */
    fun showLocationServicesDialog(activity: Activity) {
        val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.location_service_disabled_title)
                .setMessage(R.string.location_service_disabled_message)
                .setPositiveButton(R.string.location_service_disabled_settings_button)
                { _, _ -> activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                .setNegativeButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.create()
        dialog.show()
    }

    @JvmStatic
    fun showValidMembershipMessage(activity: Activity) {
        // OK starts the main screen and then finishAffinity closes this activity and the ones
        // below it in the task that share its affinity, so back cannot return to this flow.
        val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(R.string.email_and_phone_already_have_account)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    MainActivity.startActivity(activity)
                    activity.finishAffinity()
                }.create()
        dialog.show()
    }

    fun showValidateEmailApiCallError(activity: Activity) {
        val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.alert_title_error)
                .setMessage(R.string.alert_error_connecting_server)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // After the server error the host activity is finished as well, not just the
                    // dialog.
                    activity.finish()
                }.create()
        dialog.show()
    }

    fun showDisagreeMessage(activity: Activity, message: String?) {
        val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.terms_agreement_disagree_button)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.create()
        dialog.show()
    }

    /**
     * Uses DialogTheme and returns the dialog it has already shown, so the caller can dismiss it
     * later.
     */
    fun showDialog(context: Context, message: String): AlertDialog {
        val dialog = AlertDialog.Builder(context, R.style.DialogTheme)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.create()
        dialog.show()
        return dialog
    }

    fun updateCreditCardDialog(context: Context, onClickOk: () -> Unit) {
        // The cancel handler is empty; the builder's default button behavior closes the dialog.
        AlertDialog.Builder(context, R.style.DialogTheme)
                .setCancelable(false)
                .setMessage(R.string.alert_update_payment_info_message)
                .setPositiveButton(R.string.alert_update_payment_info_button) { _, _ -> onClickOk() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .create()
                .show()
    }

    /**
     * Cancelable, unlike most dialogs here; onClickOk runs only from the positive button.
     */
    fun confirmLogoutDialog(context: Context, onClickOk: () -> Unit) {
        AlertDialog.Builder(context)
                .setTitle(R.string.alert_logout_title)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .setMessage(R.string.alert_logout_message)
                .setPositiveButton(android.R.string.ok) { _, _ -> onClickOk() }
                .create()
                .show()
    }

    /**
     * The settings button only calls onClickOk, leaving the action to the caller; "maybe later"
     * closes the dialog.
     */
    fun showLocationServicesDialogForRideInsights(context: Context, onClickOk: () -> Unit) {
        val dialog = AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.location_service_disabled_title)
                .setMessage(R.string.alert_ride_insights_need_location_message)
                .setPositiveButton(R.string.location_service_disabled_settings_button) { _, _ -> onClickOk() }
                .setNegativeButton(R.string.alert_maybe_later_button) { dialog, _ -> dialog.dismiss() }
                .create()
        dialog.show()
    }

    /**
     * Hide a progress dialog
     *
     * @param dialog The progress dialog
     */
    @JvmStatic
    fun hideProgressDialog(dialog: ProgressDialog) {
        // The caller owns the ProgressDialog instance; this only dismisses it.
        dialog.dismiss()
    }

    /**
     * Indeterminate and not cancelable, so the dialog stays until the caller passes the same
     * instance to hideProgressDialog.
     */
    fun showProgressDialog(dialog: ProgressDialog, message: String?) {
        dialog.setCancelable(false)
        dialog.isIndeterminate = true
        dialog.setMessage(message)
        dialog.show()
    }

    @SuppressWarnings("unused")
    fun showDatePickerDialog(ctx: Context, year: Int = DEFAULT_YEAR, month: Int = DEFAULT_MONTH, day: Int = DEFAULT_DAY, listener: DatePickerDialog.OnDateSetListener) {
        var dialog: DatePickerDialog? = null
        // Exact equality: only API 24 takes the reflective path, and every other level gets the
        // standard dialog.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            try {
                dialog = DatePickerDialogNougat(ctx, listener, year, month, day)
            } catch (ex: RuntimeException) {
                // fixSpinner wraps its reflection failures in RuntimeException, so catching it
                // here covers them all and falls through to the plain dialog.
                Log.w(TAG, "Tried to create DatePickerDialogNougat but failed, falling back to default DatePickerDialog", ex)
            }

        }
        if (dialog == null) {
            dialog = DatePickerDialog(ctx, listener, year, month, day)
        }
        // dialog is non-null here because the block above assigns it whenever it is still null.
        dialog!!.show()
    }

    fun showQuickRenewDialog(context: Context, listener: QuickRenewDialogListener, subscriptionMsg: String, price: Int, currencyCode: String) {
        val title = context.getString(R.string.map_overlay_new_subscription, subscriptionMsg)
        // The price is an Int that PriceUtils formats with decimals for the given currency code
        // before it is inserted into the message.
        val message = context.getString(R.string.map_overlay_new_subscription_message, PriceUtils.getPriceStringWithDecimal(price, currencyCode))
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.map_overlay_new_subscription_cancel_button)
                { dialog, _ ->
                    dialog.dismiss()
                    // Every button dismisses first and then reports its choice to the listener.
                    listener.onQuickRenewDialogNegative()
                }
                .setPositiveButton(R.string.map_overlay_new_subscription_ok_button)
                { dialog, _ ->
                    dialog.dismiss()
                    listener.onQuickRenewDialogPositive()
                }
                .setNeutralButton(R.string.map_overlay_new_subscription_all_passes)
                { dialog, _ ->
                    dialog.dismiss()
                    listener.onQuickRenewDialogNeutral()
                }
                .create()
                .show()
    }

    fun showQuickRenewDialogMultipleBikes(context: Context, listener: QuickRenewDialogListener, subscriptionMsg: String, price: Int, currencyCode: String, numberOfBikes: Int) {
        // The multibike title format takes the subscription text and the number of bikes.
        val title = context.getString(R.string.map_overlay_new_subscription_multibike, subscriptionMsg, numberOfBikes)
        val message = context.getString(R.string.map_overlay_new_subscription_message, PriceUtils.getPriceStringWithDecimal(price, currencyCode))
        val builder = AlertDialog.Builder(context).setCancelable(false)

        // A custom title TextView is styled like the standard dialog title, then made bold and
        // centered, which setTitle cannot do.
        val titleView = TextView(context)
        // API 23 added setTextAppearance(int); older levels need the deprecated overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            titleView.setTextAppearance(android.R.style.TextAppearance_DialogWindowTitle)
        } else {
            @Suppress("DEPRECATION")
            titleView.setTextAppearance(context, android.R.style.TextAppearance_DialogWindowTitle)
        }
        titleView.setTypeface(null, Typeface.BOLD)
        titleView.gravity = Gravity.CENTER
        // Left and right padding use margin_big, top padding uses margin_regular, and bottom
        // padding is zero so the title sits close to the message.
        titleView.setPadding(context.resources.getDimensionPixelSize(R.dimen.margin_big),
                context.resources.getDimensionPixelSize(R.dimen.margin_regular),
                context.resources.getDimensionPixelSize(R.dimen.margin_big),
                0)
        titleView.text = title

        builder.setCustomTitle(titleView)
                .setMessage(message)
                .setNegativeButton(R.string.map_overlay_new_subscription_cancel_button)
                { dialog, _ ->
                    dialog.dismiss()
                    listener.onQuickRenewDialogNegative()
                }
                .setPositiveButton(R.string.map_overlay_new_subscription_ok_button)
                { dialog, _ ->
                    dialog.dismiss()
                    listener.onQuickRenewDialogPositive()
                }
                .setNeutralButton(R.string.map_overlay_new_subscription_all_passes)
                { dialog, _ ->
                    dialog.dismiss()
                    listener.onQuickRenewDialogNeutral()
                }
                .create()
                .show()
    }

    fun showRateAppDialog(context: Context, listener: RateAppDialogListener, rateSequence: Int, value: String = emptyString()) {
        val title: CharSequence?
        val message: String?
        val positiveText: String?
        val negativeText: String?

        when (rateSequence) {
            // The initial stage renders its title as HTML with value inserted and uses two fixed
            // character literals as button labels; the other stages load every text from
            // resources.
            RATE_INITIAL_SEQUENCE -> {
                title = Html.fromHtml(context.getString(R.string.rate_app_title, value))
                message = context.getString(R.string.rate_app_message)
                positiveText = "\uD83D\uDC4D"
                negativeText = "\uD83D\uDC4E"
            }
            RATE_POSITIVE_SEQUENCE -> {
                title = context.getString(R.string.rate_app_liked_app_title)
                message = context.getString(R.string.rate_app_liked_app_message)
                positiveText = context.getString(R.string.rate_app_liked_app_yes_button)
                negativeText = context.getString(R.string.rate_app_liked_app_no_button)
            }
            RATE_NEGATIVE_SEQUENCE -> {
                title = context.getString(R.string.rate_app_disliked_app_title)
                message = context.getString(R.string.rate_app_disliked_app_message)
                positiveText = context.getString(R.string.rate_app_disliked_app_yes_button)
                negativeText = context.getString(R.string.rate_app_disliked_app_no_button)
            }
            else -> {
                title = null
                message = null
                positiveText = null
                negativeText = null
            }
        }

        // Both buttons pass rateSequence back, so one listener can tell which stage the user
        // answered.
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText) { dialog, _ ->
                    dialog.dismiss()
                    listener.onNegativeClick(rateSequence)
                }
                .setPositiveButton(positiveText) { dialog, _ ->
                    dialog.dismiss()
                    listener.onPositiveClick(rateSequence)
                }
                .create()
                .show()
    }

    fun showNfcDisabledDialog(context: Context, onNfcDialogNegative: () -> Unit = {}) {
        // OK opens the NFC settings without an explicit dismiss; cancel dismisses and then calls
        // onNfcDialogNegative, which defaults to a no-op.
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.smartbike_nfc_disabled_title)
                .setMessage(R.string.smartbike_nfc_disabled_message)
                .setPositiveButton(android.R.string.ok) { _, _ ->  context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                    onNfcDialogNegative()
                }
                .create()
                .show()
    }

    fun showValetServiceDialog(context: Context, description: String?, schedule: String?, moreInfoUrl: String?) {
        // With neither description nor schedule, no dialog is built: a non-empty URL opens
        // WebViewActivity directly, and otherwise nothing happens.
        if (isNullOrEmpty(description) && isNullOrEmpty(schedule)) {
            if (!isNullOrEmpty(moreInfoUrl)) {
                val title = context.getString(R.string.alert_more_info)
                context.startActivity(WebViewActivity.newIntent(context, title, moreInfoUrl!!))
            }
        } else {
            // This branch requires the context to be an Activity; any other Context makes the cast
            // throw ClassCastException.
            val li = (context as Activity).layoutInflater
            val view = li.inflate(R.layout.dialog_valet_service, null)
            val descriptionView = view.findViewById<TextView>(R.id.valet_service_description)!!
            val scheduleView = view.findViewById<TextView>(R.id.valet_service_schedule)!!
            val separator = view.findViewById<View>(R.id.separator)!!

            descriptionView.text = description
            scheduleView.text = schedule
            // The separator shows only when both texts are present. For example, a description
            // with a null schedule hides it.
            separator.visibility = if (isNullOrEmpty(description) || isNullOrEmpty(schedule))  View.GONE else View.VISIBLE

            val dialog = AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }

            // The "more info" neutral button is added only when a URL exists; it opens the same
            // WebViewActivity as the no-content path above.
            if (!isNullOrEmpty(moreInfoUrl)) {
                dialog.setNeutralButton(R.string.alert_more_info) { dialog, _ ->
                    val title = context.getString(R.string.alert_more_info)
                    context.startActivity(WebViewActivity.newIntent(context, title, moreInfoUrl!!))
                    dialog.dismiss()
                }
            }

            dialog.create().show()
        }
    }

    /**
     * Show a system alert dialog
     *
     * @param context the current context in which to show the dialog
     * @param summary the alert dialog's title text
     * @param description the alert dialog's message text
     * @param learnMoreUrl the url for the "Learn more" link
     * @param listener interface method for button is clicked
     */
    fun showSystemAlertDialog(context: Context,
                              summary: String,
                              description: String,
                              learnMoreUrl: String?,
                              listener: DialogInterface.OnClickListener): AlertDialog {
        // OK forwards the click to the caller's listener before dismissing, and the shown dialog
        // is returned to the caller.
        val builder = AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(summary)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    listener.onClick(dialog, which)
                    dialog.dismiss()
                }

        // The learn-more button exists only for a non-empty URL. It opens the URL, then calls the
        // same listener, with which equal to the negative button id, so the caller can tell the
        // two buttons apart.
        if (learnMoreUrl != null && learnMoreUrl.isNotEmpty()) {
            builder.setNegativeButton(context.getString(R.string.learn_more_link_message)) {
                dialog, which ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(learnMoreUrl)))
                listener.onClick(dialog, which)
                dialog.dismiss()
            }
        }

        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    /**
     * Date picker dialog that swaps the picker's delegate for the spinner delegate through reflection.
     */
    private class DatePickerDialogNougat(context: Context, listener: DatePickerDialog.OnDateSetListener, year: Int, month: Int, day: Int) : DatePickerDialog(context, listener, year, month, day) {

        /**
         * Runs after the DatePickerDialog constructor has built its picker, so the mDatePicker
         * field is already filled.
         */
        init {
            fixSpinner(context, listener, year, month, day)
        }

        private fun fixSpinner(context: Context, listener: DatePickerDialog.OnDateSetListener, year: Int, month: Int, day: Int) {
            // The picker is looked up by name, or failing that by type (see getField).
            val datePickerField = getField(DatePickerDialog::class.java, DatePicker::class.java, "mDatePicker")
            // If the picker cannot be read, the dialog keeps its default delegate.
            val datePicker = getFieldValue<DatePicker>(this, datePickerField) ?: return
            val typeClass: Class<*>
            try {
                // Failures in this method are rethrown as RuntimeException, which
                // showDatePickerDialog catches to fall back.
                typeClass = Class.forName("android.widget.DatePicker\$DatePickerDelegate")
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(e)
            }
            val delegateField = getField(DatePicker::class.java, typeClass, "mDelegate")
            // Without a delegate field nothing is changed, and the dialog keeps its default
            // picker.
            if (delegateField == null) {
                return
            }
            // The old delegate is cleared and its child views removed before the spinner delegate
            // is built, so its views do not remain next to the new spinners.
            setFieldValue(datePicker, delegateField, null)
            datePicker.removeAllViews()
            val spinnerClass: Class<*>
            try {
                spinnerClass = Class.forName("android.widget.DatePickerSpinnerDelegate")
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(e)
            }
            val spinnerConstructor = try {
                // The delegate constructor takes (DatePicker, Context, AttributeSet, int, int); it
                // is called with no attributes, datePickerStyle and zero.
                spinnerClass.getDeclaredConstructor(DatePicker::class.java, Context::class.java, AttributeSet::class.java, Integer.TYPE, Integer.TYPE)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            }
            spinnerConstructor.isAccessible = true
            val spinner: Any?
            try {
                spinner = spinnerConstructor.newInstance(datePicker, context, null, android.R.attr.datePickerStyle, 0)
            } catch (e: InstantiationException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
            val setCalMethod = try {
                // The calendar view is hidden so that only the spinners are shown.
                spinnerClass.getMethod("setCalendarViewShown", java.lang.Boolean.TYPE)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            }
            try {
                setCalMethod.invoke(spinner, false)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
            // Installs the spinner delegate and then reapplies the initial date, because the new
            // delegate was built without it.
            setFieldValue(datePicker, delegateField, spinner)
            datePicker.updateDate(year, month, day)
        }

        companion object {

            private val TAG = DatePickerDialogNougat::class.java.simpleName

            /**
             * Returns null when the target or field is null or when access fails; errors are
             * logged, not thrown.
             */
            private fun <T> getFieldValue(`object`: Any?, field: Field?): T? {
                var obj: T? = null
                if (`object` != null && field != null) {
                    field.isAccessible = true
                    try {
                        @Suppress("UNCHECKED_CAST")
                        obj = field.get(`object`) as T
                    } catch (e: ClassCastException) {
                        Log.e(TAG, "failed to get field value", e)
                    } catch (e: IllegalAccessException) {
                        Log.e(TAG, "failed to get field value", e)
                    }

                }
                return obj
            }


            /**
             * Does nothing when the target or field is null; an access failure is logged and the
             * field stays unchanged.
             */
            private fun setFieldValue(`object`: Any?, field: Field?, value: Any?) {
                if (`object` != null && field != null) {
                    field.isAccessible = true
                    try {
                        field.set(`object`, value)
                    } catch (e: IllegalAccessException) {
                        Log.e(TAG, "failed to set field value", e)
                    }

                }
            }


            /**
             * Tries the exact field name first, then the first declared field whose type equals
             * fieldType exactly. Only fields declared on objectClass itself are searched, not
             * inherited ones.
             */
            private fun getField(objectClass: Class<*>, fieldType: Class<*>, name: String): Field? {
                var field: Field?
                try {
                    field = objectClass.getDeclaredField(name)
                } catch (e: NoSuchFieldException) {
                    Log.e(TAG, "failed to get field " + name, e)
                    field = null
                }

                if (field == null) {
                    val fields = objectClass.declaredFields
                    for (f in fields) {
                        if (f.type == fieldType) {
                            field = f
                            break
                        }
                    }
                }

                return field
            }

        }

    }

    /**
     * Receives the tapped item index, or the cancel value when the dialog is cancelled.
     */
    interface StateDialogListener {
        fun selectState(state: Int)

        companion object {
            // Default cancelState for showStatesDialog; it can never be a valid list index.
            const val INVALID_VALUE = -1
        }
    }

    /**
     * Both callbacks receive the RATE_* stage that was showing, so the caller can pick the next
     * stage.
     */
    interface RateAppDialogListener {
        fun onPositiveClick(sequence: Int)
        fun onNegativeClick(sequence: Int)
    }

    /* Rate App */

    const val RATE_INITIAL_SEQUENCE : Int = 1
    /**
     * Values 1 to 3 select the showRateAppDialog branches; any other value reaches its else branch
     * with null texts.
     */
    const val RATE_POSITIVE_SEQUENCE : Int = 2
    const val RATE_NEGATIVE_SEQUENCE : Int = 3

}
