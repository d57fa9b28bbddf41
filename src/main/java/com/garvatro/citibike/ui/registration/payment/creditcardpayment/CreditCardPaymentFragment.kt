/*
 * Shows the credit card form for a pass purchase and acts as the view that a PaymentMVP presenter
 * drives. Edits to the form fields go through one FieldsCheckerTextWatcher into checkFields, which
 * hands validity flags to presenter.checkInput. The presenter answers through the override
 * methods, which toggle layouts, the note area and the continue button. The continue button sends
 * the raw field text to presenter.buyPass. Card validity and card scanning are Rx streams held in
 * one CompositeSubscription, which onDestroyView clears. The injected lateinit fields must be set
 * through injectComponent before onViewCreated reads them.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment

import android.app.ProgressDialog
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher
import com.garvatro.citibike.extensions.countryCodeToEmoji
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.getColor
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.extensions.setEnabledFocusable
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.FieldsCheckerTextWatcher
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.interfaces.FieldsCheckerInterface
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.registration.payment.CancelPurchaseDialogListener
import com.garvatro.citibike.ui.registration.payment.PaymentActivityComponent
import com.garvatro.citibike.ui.registration.payment.PaymentMVP
import com.garvatro.citibike.ui.registration.signup.createaddress.CountryPicker
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.garvatro.citibike.utils.CreditCardUtil
import com.garvatro.citibike.utils.DialogUtils
import com.garvatro.citibike.utils.PriceUtils
import com.garvatro.citibike.views.creditcard.CreditCardNumberEditText
import com.garvatro.citibike.views.creditcard.ExpirationMonthEditText
import com.garvatro.citibike.views.creditcard.ExpirationYearEditText
import com.garvatro.citibike.views.creditcard.SecurityCodeEditText

import io.card.payment.CreditCard

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

/**
 * Serves as the payment view, receives field-change callbacks through FieldsCheckerInterface, and
 * receives confirmation from the cancel-purchase dialog.
 */
class CreditCardPaymentFragment : BaseFragment(), PaymentMVP.View, FieldsCheckerInterface, CancelPurchaseDialogListener {
    @Inject
    lateinit var billingCountryDataFetcher: BillingCountryDataFetcher
    @Inject
    lateinit var presenter: PaymentMVP.Presenter
    /**
     * Used only by showError, which hands it the error type after hiding progress.
     */
    @Inject
    lateinit var wrapper: CreditCardPaymentFragmentWrapper
    @Inject
    lateinit var abTestsController: ABTestsController
    @Inject
    lateinit var configDataProvider: ConfigDataProvider
    @Inject
    lateinit var analytics: GeneralAnalyticsController
    @Inject
    lateinit var signUpPreferences: SignUpPreferences
    /**
     * Created in onCreateView; while it is still null, showPurchaseProgress does nothing.
     */
    private var progressDialog: ProgressDialog? = null

    @BindView(R.id.total_price_textView)
    lateinit var totalPriceTextView: TextView

    @BindView(R.id.purchase_total_textView)
    lateinit var purchaseTotalTextView: TextView

    @BindView(R.id.total_relative_layout)
    lateinit var totalLayout: RelativeLayout

    @BindView(R.id.credit_card_form)
    lateinit var creditCardNumberEditText: CreditCardNumberEditText

    @BindView(R.id.expirationMonthEditText)
    lateinit var expirationMonthEditText: ExpirationMonthEditText

    @BindView(R.id.expirationYearEditText)
    lateinit var expirationYearEditText: ExpirationYearEditText

    @BindView(R.id.securityCodeEditText)
    lateinit var securityCodeEditText: SecurityCodeEditText

    @BindView(R.id.zipCodeEditText)
    lateinit var zipCodeEditText: EditText

    @BindView(R.id.card_holder_editText)
    lateinit var holderEditText: EditText

    /**
     * Only one of the two country labels is visible at a time, as chosen by
     * showCountryFieldWithZip.
     */
    @BindView(R.id.countryEditTextZip)
    lateinit var countryEditTextWithZip: TextView

    @BindView(R.id.countryEditTextNoZip)
    lateinit var countryEditTextNoZip: TextView

    @BindView(R.id.continue_button)
    lateinit var continueButton: Button

    @BindView(R.id.different_card_textView)
    lateinit var useDifferentCardTextView: TextView

    @BindView(R.id.countryWithZipLayout)
    lateinit var countryWithZipLayout: View

    @BindView(R.id.purchase_note_layout)
    lateinit var purchaseNoteLayout: LinearLayout

    @BindView(R.id.purchase_note_textview)
    lateinit var purchaseNoteTextView: TextView

    @BindView(R.id.auto_renew_checkbox)
    lateinit var autoRenewCheckBox: CheckBox

    @BindView(R.id.scroll_indicator_img)
    lateinit var scrollIndicator: ImageView

    @BindView(R.id.note_separator)
    lateinit var noteSeparator: View

    @BindView(R.id.auto_renew_checkbox_container)
    lateinit var autoRenewCheckBoxContainer: View

    /**
     * Set from the fetched country list in onViewCreated and reused by useDifferentCardClicked to
     * restore the country selection.
     */
    private var defaultCountry: Country? = null

    /**
     * Non-null only while attached to the fields, so unsetFieldsTextWatcher can tell whether there
     * is anything to remove.
     */
    private var mFieldsCheckerTextWatcher: FieldsCheckerTextWatcher? = null

    /**
     * Recorded by showCountryFieldWithZip and passed to both checkInput and buyPass, so the
     * presenter knows whether the zip field counts.
     */
    private var mHasZip: Boolean = false

    /**
     * Emptied with clear() in onDestroyView rather than unsubscribed, so the same composite still
     * accepts subscriptions when the view is created again.
     */
    private val subscriptions = CompositeSubscription()

    companion object {
        private val COUNTRY_PICKER_TAG = "COUNTRY_PICKER"
        // Intent extra key under which the scanner result Parcelable is read back.
        private const val EXTRA_SCAN_RESULT = "io.card.payment.scanResult"

        fun newInstance(): CreditCardPaymentFragment {
            return CreditCardPaymentFragment()
        }
    }

    /**
     * Read by the presenter; it reflects the checkbox, which is only shown in
     * showAutoRenewOptInRequired.
     */
    override val isAutoRenewOptInRequested: Boolean
        get() = autoRenewCheckBox.isChecked

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh dialog is created with each view, styled with DialogTheme.
        progressDialog = ProgressDialog(activity, R.style.DialogTheme)
        return inflater.inflate(R.layout.fragment_credit_card_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each expiry field gets its own listener first and the other field's listener second, so
        // either field can reach both the month and the year values.
        val onExpMonthValid = OnExpMonthValid()
        val onExpYearValid = OnExpYearValid()

        expirationMonthEditText.setValidListener(onExpMonthValid, onExpYearValid)
        expirationYearEditText.setValidListener(onExpYearValid, onExpMonthValid)

        // The scan entry point on the card field is shown only when the A/B test flag is on.
        creditCardNumberEditText.showCreditCardScanning = abTestsController.isCreditCardScanningEnabled()

        // distinctUntilChanged plus the filter let only a change from invalid to valid through.
        // For example, typing the last digit fires once, and a later edit that keeps the number
        // valid does not fire again. Each such change asks the presenter to check eligibility. If
        // the stream errors, onErrorReturn emits one final true, so the focus move below still
        // runs once.
        val creditCardValidSubscription = creditCardNumberEditText
                .isCreditCardValid
                .distinctUntilChanged()
                .filter { valid -> valid }
                .doOnNext { presenter.checkIsEligibleCard(creditCardNumberEditText.cardNumber) }
                .onErrorReturn { true }
                .subscribe({
                    // The security code length depends on the card type detected from the number,
                    // so it is set before the user reaches that field.
                    securityCodeEditText.setLength(creditCardNumberEditText.securityCodeLength())
                    expirationMonthEditText.requestFocus()
                    (activity?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(expirationMonthEditText, SHOW_IMPLICIT)
                }, {
                    // No-op
                })
        subscriptions.add(creditCardValidSubscription)

        // The 300 ms debounce collapses rapid taps into one scanner launch. Results from
        // onActivityResult are filtered to the scan request code and to intents that carry the
        // scan extra. retry() resubscribes after any error, so later taps still launch the
        // scanner.
        val onScanClickSubscription = creditCardNumberEditText
                .onScanClick
                .debounce(300, TimeUnit.MILLISECONDS)
                .doOnNext { CreditCardUtil.scanCreditCard(this) }
                .flatMap { onActivityResult() }
                .filter { it.requestCode == CreditCardUtil.SCAN_CREDIT_CARD_REQUEST_CODE }
                .filter { it.data?.hasExtra(EXTRA_SCAN_RESULT)!! }
                .map { it.data?.getParcelableExtra<CreditCard>(EXTRA_SCAN_RESULT) }
                .doOnNext { analytics.logECommerceEventsScanCreditCard() }
                .retry()
                .subscribe({ creditCard ->
                    if (creditCard != null) {
                        // The scanner's formatted number is written into the field, which again
                        // drives the validity stream above.
                        creditCardNumberEditText.setText(creditCard.formattedCardNumber)
                        // Expiry month and year are copied only when the scan reports a valid
                        // expiry; otherwise the user types them.
                        if (creditCard.isExpiryValid) {
                            expirationMonthEditText.setText(creditCard.expiryMonth.toString())
                            expirationYearEditText.setText(creditCard.expiryYear.toString())
                        }
                    }
                }, { creditCardNumberEditText.setText(emptyString()) })
        subscriptions.add(onScanClickSubscription)

        // Set the fragment to be able to interact with the menu
        setHasOptionsMenu(true)

        presenter.onViewCreated(this)

        // Shows the price in the configured currency. If the config has no currency, the price
        // text is left unchanged.
        configDataProvider.getConfig(false)
                .subscribe({ config ->
                    config.keyValues.currency?.let {
                        totalPriceTextView.text = PriceUtils.getPriceStringWithDecimal(presenter.price, it)
                    }
                }, {
                    // No-op
                })

        // Picks the country whose code matches the device locale, for example locale country "US"
        // matches code "US", and otherwise the first in the list. countries.first() is evaluated
        // as an argument even when a match exists, so an empty list throws before defaultCountry
        // is assigned.
        billingCountryDataFetcher.fetchCountries().subscribe({ countries ->
            defaultCountry = countries
                    .firstOrNull { it.code == Locale.getDefault().country }
                    .orElse(countries.first())

            // Hands the chosen country to the presenter, the same path as a manual pick.
            defaultCountry?.let { selectCountry(it) }

        }, {
            // No-op
        })

        // From here on, any edit to the eight watched fields reruns checkFields.
        setFieldsTextWatcher()

        // Checking auto-renew reveals the note text; unchecking hides it again.
        autoRenewCheckBox.setOnCheckedChangeListener { _, isChecked ->
            purchaseNoteTextView.visible(isChecked)
        }
    }

    /**
     * One shared watcher instance goes on all eight fields, so unsetFieldsTextWatcher can remove
     * it with the same reference.
     */
    private fun setFieldsTextWatcher() {
        mFieldsCheckerTextWatcher = FieldsCheckerTextWatcher(this)

        creditCardNumberEditText.addTextChangedListener(mFieldsCheckerTextWatcher)
        expirationMonthEditText.addTextChangedListener(mFieldsCheckerTextWatcher)
        expirationYearEditText.addTextChangedListener(mFieldsCheckerTextWatcher)
        securityCodeEditText.addTextChangedListener(mFieldsCheckerTextWatcher)
        zipCodeEditText.addTextChangedListener(mFieldsCheckerTextWatcher)
        holderEditText.addTextChangedListener(mFieldsCheckerTextWatcher)
        countryEditTextNoZip.addTextChangedListener(mFieldsCheckerTextWatcher)
        countryEditTextWithZip.addTextChangedListener(mFieldsCheckerTextWatcher)
    }

    private fun unsetFieldsTextWatcher() {
        // Returns early if already detached. Setting the watcher to null at the end makes a
        // repeated call do nothing.
        if (mFieldsCheckerTextWatcher == null) return

        creditCardNumberEditText.removeTextChangedListener(mFieldsCheckerTextWatcher)
        expirationMonthEditText.removeTextChangedListener(mFieldsCheckerTextWatcher)
        expirationYearEditText.removeTextChangedListener(mFieldsCheckerTextWatcher)
        securityCodeEditText.removeTextChangedListener(mFieldsCheckerTextWatcher)
        zipCodeEditText.removeTextChangedListener(mFieldsCheckerTextWatcher)
        holderEditText.removeTextChangedListener(mFieldsCheckerTextWatcher)
        countryEditTextNoZip.removeTextChangedListener(mFieldsCheckerTextWatcher)
        countryEditTextWithZip.removeTextChangedListener(mFieldsCheckerTextWatcher)
        mFieldsCheckerTextWatcher = null
    }

    /**
     * Cancel opens a confirmation dialog whose listener is this fragment (see onCancelPurchase).
     * Home acts as back. Both return true to mark the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.action_cancel_purchase ->
                activity?.let { DialogUtils.showCancelPurchaseDialog(it, this) }
            item.itemId == android.R.id.home -> activity?.onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroyView() {
        // Detaches the watcher and the Rx streams before the presenter is told the view is gone.
        unsetFieldsTextWatcher()
        subscriptions.clear()
        presenter.onViewDestroy()
        super.onDestroyView()
    }

    override fun onCancelPurchase() {
        presenter.cancelPurchase()
    }

    /**
     * Both country labels open the same picker. It is filled from the fetcher's getCountries(),
     * and each pick is forwarded and then closes the dialog. If there is no fragmentManager, the
     * picker is not shown.
     */
    @OnClick(R.id.countryEditTextZip, R.id.countryEditTextNoZip)
    fun onCountryPickerCLicked() {
        val countryPicker = CountryPicker.newInstance()

        countryPicker.setCountriesList(billingCountryDataFetcher.getCountries())
        countryPicker.setListener(object : CountryPicker.CountryPickerListener {
            override fun onSelectCountry(countryCode: Country) {
                selectCountry(countryCode)
                countryPicker.dismiss()
            }
        })

        fragmentManager?.let { countryPicker.show(it, COUNTRY_PICKER_TAG) }
    }

    /**
     * Sends the raw text of zip, expiry, holder and security code together with the zip flag; the
     * card number is not among these arguments.
     */
    @OnClick(R.id.continue_button)
    fun onContinueClicked() {
        presenter.buyPass(
                zipCodeEditText.text.toString(),
                mHasZip,
                expirationMonthEditText.text.toString(),
                expirationYearEditText.text.toString(),
                holderEditText.text.toString(),
                securityCodeEditText.text.toString())
    }

    @OnClick(R.id.different_card_textView)
    fun useDifferentCardClicked() {
        // Only react while the view is shown
        if (useDifferentCardTextView.visibility == VISIBLE) {
            // Resets the card on the presenter and re-sends the default country so the country and
            // zip fields are rebuilt, then turns off masking so the new number is shown in full.
            presenter.useDifferentCard()
            defaultCountry?.let {
                presenter.selectCountry(it)
            }
            creditCardNumberEditText.isMaskCreditCard = false
        }
    }

    /**
     * Shows a stored card: masks the number, hides both country rows and fills the form read-only
     * through setCardForm.
     */
    override fun setCreditCard(creditCardNumber: String, creditCardExpMonth: String,
                               creditCardExpYear: String, creditCardHolder: String) {
        creditCardNumberEditText.isMaskCreditCard = true
        countryWithZipLayout.visible(false)
        countryEditTextNoZip.visible(false)
        setCardForm(creditCardNumber, creditCardExpMonth, creditCardExpYear, creditCardHolder)
    }

    override fun setCardHolderName(cardHolderName: String) {
        holderEditText.setText(cardHolderName)
    }

    /**
     * Re-enables the number field if it is unmasked, then restyles the total.
     */
    override fun isCCEligibleCardResponse(isEligible: Boolean, purchasable: Boolean) {
        hideProgress()
        isCCEligible(isEligible, purchasable)
    }

    /**
     * showMain selects between the plain main intent and the purchase-success intent. The
     * clear-task and new-task flags replace the whole back stack, and this activity is finished.
     */
    override fun subscriptionPurchased(showMain: Boolean) {
        hideProgress()
        val intent =
                if (showMain)
                    context?.let { MainActivity.newIntent(it) }
                else
                    context?.let { MainActivity.newPurchaseSuccessIntent(it) }
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent!!)
        activity?.finish()
    }

    /**
     * Zero-purchase state: the note is shown with the warning text on a tinted background, and the
     * auto-renew checkbox is hidden.
     */
    override fun showZeroPurchase() {
        noteSeparator.visible(true)
        scrollIndicator.visible(true)
        purchaseNoteTextView.visible(true)
        purchaseNoteLayout.setBackgroundColor(requireContext().getColor(R.color.bg_medium))
        autoRenewCheckBoxContainer.visible(false)
        purchaseNoteTextView.text = getString(R.string.credit_card_input_zero_purchase_warning)
    }

    /**
     * Base state: the whole note area is hidden and its background is removed.
     */
    override fun showDefault() {
        autoRenewCheckBoxContainer.visible(false)
        noteSeparator.visible(false)
        scrollIndicator.visible(false)
        purchaseNoteTextView.visible(false)
        purchaseNoteLayout.background = null
    }

    /**
     * Auto-renew applies without opt-in, so the note names the stored membership and no checkbox
     * is shown.
     */
    override fun showAutoRenewOptInNotRequired() {
        noteSeparator.visible(true)
        scrollIndicator.visible(true)
        purchaseNoteTextView.visible(true)
        purchaseNoteLayout.setBackgroundColor(requireContext().getColor(R.color.bg_medium))
        autoRenewCheckBoxContainer.visible(false)
        purchaseNoteTextView.text = getString(R.string.credit_card_input_auto_renew_notify_membership_name, signUpPreferences.getMembershipName())
    }

    /**
     * Opt-in state: the checkbox is shown and the note text is prepared but kept hidden until the
     * checkbox is checked (see the listener in onViewCreated).
     */
    override fun showAutoRenewOptInRequired() {
        noteSeparator.visible(true)
        scrollIndicator.visible(true)
        purchaseNoteLayout.setBackgroundColor(requireContext().getColor(R.color.bg_medium))
        autoRenewCheckBoxContainer.visible(true)
        purchaseNoteTextView.text = getString(R.string.credit_card_input_auto_renew_notify_membership_name, signUpPreferences.getMembershipName())
        purchaseNoteTextView.visible(false)
    }

    /**
     * Does nothing for an ineligible card. For an eligible card, both total labels turn bold:
     * white when purchasable, gray_dark when not. Only the purchasable case refreshes the price
     * and turns the total row green.
     */
    private fun isCCEligible(isEligible: Boolean, purchasable: Boolean) {
        if (isEligible) {
            purchaseTotalTextView.setTypeface(null, Typeface.BOLD)
            if (purchasable) {
                purchaseTotalTextView.setTextColor(requireContext().getColor(R.color.white))
            } else if (!purchasable) {
                purchaseTotalTextView.setTextColor(requireContext().getColor(R.color.gray_dark))
            }
            totalPriceTextView.setTypeface(null, Typeface.BOLD)

            if (purchasable) {
                totalPriceTextView.setTextColor(requireContext().getColor(R.color.white))
            } else if (!purchasable) {
                totalPriceTextView.setTextColor(requireContext().getColor(R.color.gray_dark))
            }

            if (purchasable) {
                // Here the currency comes from a direct getCurrencyCode() call, not from the
                // config stream used in onViewCreated.
                totalPriceTextView.text = PriceUtils.getPriceStringWithDecimal(presenter.price, configDataProvider.getCurrencyCode())
                totalLayout.setBackgroundColor(requireContext().getColor(R.color.green_dark))
            }
        }
    }

    override fun showError(errorType: Int) {
        hideProgress()
        wrapper.showError(errorType)
    }

    override fun onInvalidPhoneNumber() {
        hideProgress()
        // The dialog collects a corrected phone number and passes it to the presenter.
        activity?.let { DialogUtils.showInvalidPhoneNumberDialog(it) { phone -> presenter.onResolveInvalidPhoneNumber(phone) } }
    }

    override fun onInvalidEmail() {
        hideProgress()
        activity?.let { DialogUtils.showInvalidEmailDialog(it) }
    }

    /**
     * Resubmits the current form through the same path as the continue button.
     */
    override fun onResolveInvalidPhoneNumber() {
        onContinueClicked()
    }

    override fun showLogInError() {
        hideProgress()
        // Re-enables continue so the user can retry after the login error dialog.
        enableButton(true)
        context?.let {
            DialogUtils.showErrorLogInDialog(it)
        }
    }

    /**
     * With a zip, the zip input type is text or number as required, and the zip row with its
     * country label is shown. Either way the label is the flag emoji, two spaces and the name. A
     * null code formats as the word null.
     */
    override fun showCountryFieldWithZip(hasZip: Boolean, isTextZip: Boolean, country: Country) {
        mHasZip = hasZip

        if (hasZip) {
            zipCodeEditText.inputType = if (isTextZip) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
            countryWithZipLayout.visible(true)
            countryEditTextNoZip.visible(false)
            countryEditTextWithZip.text = String.format("%s  %s",
                    country.code?.countryCodeToEmoji(), country.name)
        } else {
            countryWithZipLayout.visible(false)
            countryEditTextNoZip.visible(true)
            countryEditTextNoZip.text = String.format("%s  %s",
                    country.code?.countryCodeToEmoji(), country.name)
        }
    }

    override fun hideProgress() {
        // A masked stored card stays disabled; only an unmasked number field is re-enabled.
        // Neither this method nor showProgress touches the purchase dialog.
        if (!creditCardNumberEditText.isMaskCreditCard) {
            creditCardNumberEditText.isEnabled = true
        }
    }

    override fun showProgress() {
        creditCardNumberEditText.isEnabled = false
    }

    override fun cancelPurchase() {
        context?.let { WelcomeActivity.startClearingTask(it) }
        activity?.finish()
    }

    override fun checkFields() {
        checkFields(null)
    }

    /**
     * The Editable is ignored; the presenter receives the holder text, validity flags from the
     * custom fields, the zip text and the zip flag.
     */
    override fun checkFields(s: Editable?) {
        presenter.checkInput(
                holderEditText.text.toString(),
                creditCardNumberEditText.isValidCreditCard,
                expirationMonthEditText.isValidMonth,
                expirationYearEditText.isValidYear,
                securityCodeEditText.isValid(),
                zipCodeEditText.text.toString(), mHasZip)
    }

    private fun setCardForm(creditCardNumber: String, expirationMonth: String, expirationYear: String, creditCardHolder: String) {
        // If any stored value is empty, the user is sent to type the number instead. Otherwise the
        // form is filled and locked, but the security code and zip stay editable.
        if (TextUtils.isEmpty(creditCardNumber) || TextUtils.isEmpty(expirationMonth) ||
                TextUtils.isEmpty(expirationYear) || TextUtils.isEmpty(creditCardHolder)) {
            creditCardNumberEditText.requestFocus()
        } else {
            creditCardNumberEditText.setText(creditCardNumber)
            expirationMonthEditText.setText(expirationMonth)
            expirationYearEditText.setText(expirationYear)
            holderEditText.setText(creditCardHolder)
            enableCreditCardFields(false)
        }
    }

    override fun enableButton(enabled: Boolean) {
        // isPressed is the inverse of enabled, so a disabled button is also drawn pressed.
        continueButton.isEnabled = enabled
        continueButton.isPressed = !enabled
        continueButton.isClickable = enabled
    }

    override fun holderTextLength(): Int {
        return holderEditText.text.length
    }

    /**
     * Clears all six inputs, unlocks the card fields, shows the zip row and focuses the number
     * field. The no-zip country label is not changed here.
     */
    override fun useDifferentCard() {
        creditCardNumberEditText.setText("")
        expirationMonthEditText.setText("")
        expirationYearEditText.setText("")
        securityCodeEditText.setText("")
        zipCodeEditText.setText("")
        holderEditText.setText("")

        enableCreditCardFields(true)
        countryWithZipLayout.visible(true)

        creditCardNumberEditText.requestFocus()
    }

    override fun showUseDifferentCard(show: Boolean) {
        useDifferentCardTextView.visibility = if (show) VISIBLE else GONE
    }

    private fun selectCountry(country: Country) {
        presenter.selectCountry(country)
    }

    /**
     * Covers number, expiry and holder only; the security code and zip stay editable on a stored
     * card.
     */
    private fun enableCreditCardFields(enable: Boolean) {
        creditCardNumberEditText.setEnabledFocusable(enable)
        expirationMonthEditText.setEnabledFocusable(enable)
        expirationYearEditText.setEnabledFocusable(enable)
        holderEditText.setEnabledFocusable(enable)
    }

    /**
     * The message is resolved from the activity, so it is null when the fragment is detached.
     */
    override fun showPurchaseProgress(show: Boolean) {
        if (show) {
            progressDialog?.let { DialogUtils.showProgressDialog(it, activity?.getString(R.string.credit_card_input_completing_purchase)) }
        } else if (!show) {
            progressDialog?.let { DialogUtils.hideProgressDialog(it) }
        }
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // Throws ClassCastException unless the host supplies a PaymentActivityComponent, which the
        // Dagger builder needs as its parent.
        baseActivityComponent as PaymentActivityComponent

        DaggerCreditCardPaymentFragmentComponent.builder()
                .paymentActivityComponent(baseActivityComponent)
                .creditCardPaymentFragmentModule(CreditCardPaymentFragmentModule())
                .build()
                .inject(this)
    }

    /**
     * Parses the month text and yields null for empty or non-numeric input. A valid month moves
     * focus to the year field.
     */
    inner class OnExpMonthValid : ExpirationMonthEditText.OnValidMonthListener {
        override val month: Int?
            get() {
                try {
                    return Integer.valueOf(expirationMonthEditText.text.toString())
                } catch (e: NumberFormatException) {
                    return null
                }

            }

        override fun validMonth(valid: Boolean) {
            if (valid) {
                expirationYearEditText.requestFocus()
            }
        }

        override fun setValid(valid: Boolean) {
            expirationMonthEditText.setValid(valid)
        }
    }

    /**
     * Same parsing as the month listener. A valid year moves focus to the security code field.
     */
    inner class OnExpYearValid : ExpirationYearEditText.OnValidYearListener {
        override val year: Int?
            get() {
                try {
                    return Integer.valueOf(expirationYearEditText.text.toString())
                } catch (e: NumberFormatException) {
                    return null
                }

            }

        override fun validYear(valid: Boolean) {
            if (valid) {
                securityCodeEditText.requestFocus()
            }
        }

        override fun setValid(valid: Boolean) {
            expirationYearEditText.setValid(valid)
        }
    }
}
