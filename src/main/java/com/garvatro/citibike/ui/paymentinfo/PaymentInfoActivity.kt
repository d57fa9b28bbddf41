/*
 * Shows and edits the rider's payment method, acting as the passive view for
 * PaymentInfoMVP.Presenter. The presenter pushes state in through setCreditCard,
 * setCardHolderName, setApplePay and showCountryFieldWithZip. The view sends user input back
 * through checkInput on every text change, savePayment on save and updatePayment on the update
 * link. Rx streams built in onCreate drive auto-advancing focus, card scanning and form
 * validation. They all live in one CompositeSubscription that onDestroy clears. mHasZip is state
 * set by showCountryFieldWithZip and read on every validation pass.
 */
package com.garvatro.citibike.ui.paymentinfo

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.R
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.countryCodeToEmoji
import com.garvatro.citibike.extensions.setEnabledFocusable
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.registration.signup.createaddress.CountryPicker
import com.garvatro.citibike.utils.CreditCardUtil
import com.garvatro.citibike.utils.DialogUtils
import com.garvatro.citibike.views.creditcard.CreditCardNumberEditText
import com.garvatro.citibike.views.creditcard.ExpirationMonthEditText
import com.garvatro.citibike.views.creditcard.ExpirationYearEditText
import com.garvatro.citibike.views.creditcard.SecurityCodeEditText

import io.card.payment.CreditCard

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.subscriptions.CompositeSubscription

class PaymentInfoActivity : BaseActivity(), PaymentInfoMVP.View {

    companion object {
        val TAG: String = PaymentInfoActivity::class.java.simpleName

        /**
         * Builds a plain explicit intent with no extras, so the screen needs no input from the
         * caller.
         */
        fun newIntent(from: Context): Intent {
            return Intent(from, PaymentInfoActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @BindView(R.id.activity_payment_info_toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.credit_card_form)

    lateinit var creditCardNumberEditText: CreditCardNumberEditText
    @BindView(R.id.card_holder_editText)
    lateinit var mHolderEditText: EditText
    @BindView(R.id.expirationMonthEditText)
     lateinit var expirationMonthEditText: ExpirationMonthEditText
    @BindView(R.id.expirationYearEditText)
     lateinit var expirationYearEditText: ExpirationYearEditText
    @BindView(R.id.securityCodeEditText)
     lateinit var securityCodeEditText: SecurityCodeEditText
    @BindView(R.id.zipCodeEditText)
     lateinit var mZipCodeEditText: EditText

    @BindView(R.id.countryEditTextNoZip)
     lateinit var mCountryEditTextNoZip: TextView

    @BindView(R.id.countryEditTextZip)
    lateinit var mCountryEditTextWithZip: TextView

    @BindView(R.id.save_button)
     lateinit var mSaveButton: TextView

    @BindView(R.id.update_payment_textView)
     lateinit var mUpdatePaymentTextView: TextView

    @BindView(R.id.credit_card_layout)
     lateinit var mCreditCardLayout: View

    @BindView(R.id.apple_pay_layout)
     lateinit var mApplePayLayout: View

    @BindView(R.id.countryWithZipLayout)
     lateinit var mCountryWithZipLayout: View

    /**
     * Tells the presenter whether the selected country uses a postal code. It stays false until
     * the presenter calls showCountryFieldWithZip.
     */
    private var mHasZip = false

    /**
     * Holds the scan, valid-number and form-check subscriptions so they can all be released
     * together in onDestroy.
     */
    private val subscriptions = CompositeSubscription()

    @Inject
     lateinit var analytics: GeneralAnalyticsController

    @Inject
     lateinit var presenter: PaymentInfoMVP.Presenter

    @Inject
     lateinit var abTestsController: ABTestsController

    /**
     * Created in onCreate, so it is null only before then. Callers still guard it with let.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payment_info)
        // Must run before any @BindView field is touched, otherwise the lateinit views throw on
        // access.
        ButterKnife.bind(this)
        onCreateActionBar(toolbar, this.getString(R.string.payment_info_view_title))
        progressDialog = ProgressDialog(this, R.style.DialogTheme)

        // Comes after binding and the progress dialog setup, so the presenter can call back into
        // any view method straight away.
        presenter.onCreateView(this)
        creditCardNumberEditText.showCreditCardScanning = abTestsController.isCreditCardScanningEnabled()
        // proceed next if credit card number is valid
        val validCardNumber = creditCardNumberEditText.isCreditCardValid.distinctUntilChanged().filter { it }
        val validCardNumberSubscription = validCardNumber.subscribe({
            expirationMonthEditText.requestFocus()
            // The required security code length depends on the card type detected from the number,
            // so it is updated each time the number becomes valid.
            securityCodeEditText.setLength(creditCardNumberEditText.securityCodeLength())
            val imm = this@PaymentInfoActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(expirationMonthEditText, InputMethodManager.SHOW_IMPLICIT)
        }) {}

        subscriptions.add(validCardNumberSubscription)

        // credit card scanning
        val creditCardScan = creditCardNumberEditText.onScanClick
                .debounce(300, TimeUnit.MILLISECONDS)
                .doOnNext { CreditCardUtil.scanCreditCard(this) }
                .flatMap { _ -> onActivityResult() }.filter { it.requestCode == CreditCardUtil.SCAN_CREDIT_CARD_REQUEST_CODE }
                .filter({ it.data?.hasExtra("io.card.payment.scanResult") })
                .map { it.data?.getParcelableExtra<CreditCard>("io.card.payment.scanResult") }
                .doOnNext {
                    // Logged only for results that carried a scanned card, not for every tap.
                    analytics.logECommerceEventsScanCreditCard()
                }.retry()

        val onScanCreditCardSubscription = creditCardScan.subscribe(
                { card ->
                    card?.let {
                        // A null card (a result without the parcelable) is skipped by let, leaving
                        // the fields untouched.
                        creditCardNumberEditText.setText(it.formattedCardNumber)
                        // Expiry fields are filled only when the scanned expiry is valid. A month
                        // of 3 is written as "3", not "03".
                        if (it.isExpiryValid) {
                            expirationMonthEditText.setText(it.expiryMonth.toString())
                            expirationYearEditText.setText(it.expiryYear.toString())
                        }
                    }
                }

        ) { creditCardNumberEditText.setText(emptyString()) }

        subscriptions.add(onScanCreditCardSubscription)

        // Each field gets its own listener first and the other field's listener second. This lets
        // it read both month and year through the listeners' getters.
        val onExpMonthValid = OnExpMonthValid()
        val onExpYearValid = OnExpYearValid()
        expirationMonthEditText.setValidListener(onExpMonthValid, onExpYearValid)
        expirationYearEditText.setValidListener(onExpYearValid, onExpMonthValid)

        // check if input is valid
        val checkForm = Observable.merge(creditCardNumberEditText.textChangedObservable(),
                expirationMonthEditText.textChangedObservable(),
                expirationYearEditText.textChangedObservable(),
                securityCodeEditText.textChangedObservable(),
                mZipCodeEditText.textChangedObservable(),
                mHolderEditText.textChangedObservable(),
                mCountryEditTextNoZip.textChangedObservable(),
                mCountryEditTextWithZip.textChangedObservable())

        // Every change in any of the eight fields re-sends the state of the whole form, not just
        // the changed field. The country text views are included so a new country selection also
        // triggers a re-check.
        val checkFormSubscription = checkForm.subscribe { _ ->
            presenter.checkInput(mHolderEditText.text.toString(),
                    creditCardNumberEditText.isValidCreditCard,
                    expirationMonthEditText.isValidMonth,
                    expirationYearEditText.isValidYear,
                    securityCodeEditText.isValid(),
                    mZipCodeEditText.text.toString(),
                    mHasZip)
        }

        subscriptions.add(checkFormSubscription)
    }

    override fun onDestroy() {
        // Subscriptions are cleared first so no Rx callback reaches the views or the presenter
        // after the presenter is detached.
        subscriptions.clear()
        presenter.onDestroyView()
        super.onDestroy()
    }

    /**
     * Shows a stored card read-only: the number is masked, and the security code and both country
     * rows are hidden. The update link replaces the save button.
     */
    override fun setCreditCard(creditCardNumber: String, creditCardExpMonth: String, creditCardExpYear: String,
                               creditCardHolder: String) {
        mCreditCardLayout.visibility = View.VISIBLE
        mApplePayLayout.visibility = View.GONE
        // While this flag is true, hideProgress leaves the number field disabled.
        creditCardNumberEditText.isMaskCreditCard = true
        securityCodeEditText.visibility = View.GONE
        mCountryWithZipLayout.visibility = View.GONE
        mCountryEditTextNoZip.visibility = View.GONE
        setCardForm(creditCardNumber, creditCardExpMonth, creditCardExpYear, creditCardHolder)
        mUpdatePaymentTextView.visibility = View.VISIBLE
        mSaveButton.visibility = View.GONE
    }

    /**
     * Fills only the holder name. Other card fields and their enabled state are left as they are.
     */
    override fun setCardHolderName(cardHolderName: String) {
        mCreditCardLayout.visibility = View.VISIBLE
        mApplePayLayout.visibility = View.GONE
        mHolderEditText.setText(cardHolderName)
        mUpdatePaymentTextView.visibility = View.VISIBLE
        mSaveButton.visibility = View.GONE
    }

    /**
     * Swaps the card form for mApplePayLayout and offers the update link instead of saving.
     */
    override fun setApplePay() {
        mCreditCardLayout.visibility = View.GONE
        mApplePayLayout.visibility = View.VISIBLE
        mUpdatePaymentTextView.visibility = View.VISIBLE
        mSaveButton.visibility = View.GONE
    }

    override fun showCountryFieldWithZip(hasZip: Boolean, alphanumericPostalCode: Boolean, country: Country) {

        // Assigned before the country text changes. The text-change validation triggered below
        // then already sees the new value.
        mHasZip = hasZip
        val countryCode = country.code
        if (hasZip) {
            // Uses a numeric keyboard unless the country's postal codes contain letters.
            mZipCodeEditText.inputType = if (alphanumericPostalCode) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER

            mCountryWithZipLayout.visibility = View.VISIBLE
            mCountryEditTextNoZip.visibility = View.GONE

            // Produces the flag emoji, two spaces, then the country name. For code "US" and name
            // "United States", that is the flag followed by "  United States".
            val countryDisplay = String.format("%s  %s", countryCode?.let { it.countryCodeToEmoji() }, country.name)

            mCountryEditTextWithZip.text = countryDisplay
        } else {
            mCountryWithZipLayout.visibility = View.GONE
            mCountryEditTextNoZip.visibility = View.VISIBLE

            val countryDisplay = String.format("%s  %s", countryCode?.let { it.countryCodeToEmoji() }, country.name)
            mCountryEditTextNoZip.text = countryDisplay


        }
    }

    override fun hideProgress() {
        // A masked, stored card stays locked after a request ends. Only an editable number field
        // is re-enabled.
        if (!creditCardNumberEditText.isMaskCreditCard) {
            creditCardNumberEditText.isEnabled = true
        }
        progressDialog?.let { DialogUtils.hideProgressDialog(it) }
    }

    override fun showProgress(stringResId: Int) {
        // Locks the number field for the duration of the request, so it cannot change while the
        // presenter is saving.
        creditCardNumberEditText.isEnabled = false
        progressDialog?.let { DialogUtils.showProgressDialog(it, getString(stringResId)) }
    }

    override fun enableButton(enable: Boolean) {
        mSaveButton.isEnabled = enable
        // isClickable false stops the @OnClick handler from firing while the button is disabled.
        mSaveButton.isPressed = !enable
        mSaveButton.isClickable = enable
    }

    override fun showError(messageResId: Int) {
        // Dismisses any running progress dialog first, so it is not left on top of the error
        // dialog.
        hideProgress()
        DialogUtils.showInfoDialog(this, this.getString(R.string.alert_title_error), this.getString(messageResId))
    }

    override fun createActivityComponent(): BaseActivityComponent {
        val component = DaggerPaymentInfoActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .paymentInfoActivityModule(PaymentInfoActivityModule())
                .build()
        // Fills the @Inject fields, which are analytics, presenter and abTestsController, before
        // the component is returned.
        component.inject(this)
        return component
    }

    @OnClick(R.id.countryEditTextNoZip, R.id.countryEditTextZip)
    fun onCountryPickerClicked() {
        // If the presenter has no country list yet, the tap is ignored.
        if (presenter.countries != null) {

            val countryPicker = CountryPicker.newInstance()
            countryPicker.setCountriesList(presenter.countries!!)
            countryPicker.setListener(object : CountryPicker.CountryPickerListener {
                override fun onSelectCountry(country: Country) {
                    // The choice is handed to the presenter, then the picker closes itself.
                    presenter.selectCountry(country)
                    countryPicker.dismiss()
                }
            })
            countryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER")
        }
    }

    @OnClick(R.id.update_payment_textView)
    fun updatePaymentClicked() {
        presenter.updatePayment()
    }

    @OnClick(R.id.save_button)
    fun onSaveClicked() {
        // The argument order here (zip, security code, holder, number, month, year) differs from
        // checkInput's order. Keep it matched to savePayment's parameters.
        presenter.savePayment(mZipCodeEditText.text.toString(),
                securityCodeEditText.text.toString(),
                mHolderEditText.text.toString(),
                creditCardNumberEditText.cardNumber,
                expirationMonthEditText.text.toString(),
                expirationYearEditText.text.toString())
    }

    /**
     * Resets to an empty, editable form. Masking is turned off before the number is cleared, and
     * the security code and zip row are shown again.
     */
    override fun updatePayment() {
        mCreditCardLayout.visibility = View.VISIBLE
        mApplePayLayout.visibility = View.GONE

        creditCardNumberEditText.isMaskCreditCard = false
        creditCardNumberEditText.setText("")
        expirationMonthEditText.setText("")
        expirationYearEditText.setText("")
        securityCodeEditText.setText("")
        mZipCodeEditText.setText("")
        mHolderEditText.setText("")

        enableCreditCardFields(true)

        securityCodeEditText.visibility = View.VISIBLE
        mCountryWithZipLayout.visibility = View.VISIBLE

        creditCardNumberEditText.requestFocus()

        mUpdatePaymentTextView.visibility = View.GONE
        mSaveButton.visibility = View.VISIBLE
    }

    private fun setCardForm(creditCardNumber: String, creditCardExpMonth: String, creditCardExpYear: String, creditCardHolder: String) {
        // The form is filled and locked only when all four values are non-empty. If, for example,
        // the holder is "", nothing is filled and focus goes to the number field instead.
        if (!TextUtils.isEmpty(creditCardNumber) && !TextUtils.isEmpty(creditCardExpMonth)
                && !TextUtils.isEmpty(creditCardExpYear) && !TextUtils.isEmpty(creditCardHolder)) {

            creditCardNumberEditText.setText(creditCardNumber)
            expirationMonthEditText.setText(creditCardExpMonth)
            expirationYearEditText.setText(creditCardExpYear)
            mHolderEditText.setText(creditCardHolder)

            enableCreditCardFields(false)

        } else {
            creditCardNumberEditText.requestFocus()
        }
    }

    private fun enableCreditCardFields(enable: Boolean) {
        // Covers the five card fields only. The zip field and country rows stay enabled.
        creditCardNumberEditText.setEnabledFocusable(enable)
        expirationMonthEditText.setEnabledFocusable(enable)
        expirationYearEditText.setEnabledFocusable(enable)
        securityCodeEditText.setEnabledFocusable(enable)
        mHolderEditText.setEnabledFocusable(enable)
    }

    /**
     * Exposes the typed month to the expiration fields. The validMonth callback does nothing, so
     * focus does not move on from the month.
     */
    inner class OnExpMonthValid : ExpirationMonthEditText.OnValidMonthListener {

        override val month: Int?
            get() {
                // Parses the current text. For example, "07" gives 7, while "" or "ab" throws
                // NumberFormatException and yields null.
                try {
                    val month = Integer.parseInt(expirationMonthEditText.text.toString())

                    return Integer.valueOf(month)
                } catch (ignore: NumberFormatException) {

                    return null
                }

            }

        override fun setValid(valid: Boolean) {
            expirationMonthEditText.setValid(valid)
        }

        override fun validMonth(valid: Boolean) {}
    }

    /**
     * Exposes the typed year and continues the focus chain started by the valid-number
     * subscription.
     */
    inner class OnExpYearValid : ExpirationYearEditText.OnValidYearListener {

        override val year: Int?
            get() {
                // Parses the current text the same way as the month. Blank or non-numeric input
                // yields null.
                try {
                    val year = Integer.parseInt(expirationYearEditText.text.toString())
                    return Integer.valueOf(year)
                } catch (ignore: NumberFormatException) {
                    return null
                }

            }

        override fun validYear(valid: Boolean) {
            // A valid year moves focus on to the security code.
            if (valid) {
                securityCodeEditText.requestFocus()
            }
        }

        override fun setValid(valid: Boolean) {
            expirationYearEditText.setValid(valid)
        }
    }
}
