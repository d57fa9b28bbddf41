/*
 * Drives the purchase summary screen of registration. The presenter fetches a quotation and calls
 * showPurchaseSummary, which fills three vertical lists: pass lines, the discounts from every
 * line, and taxes, and sets the total. A tap on continue goes to the presenter, which either opens
 * the terms screen for a result or asks for payment; an OK result from the terms screen is
 * reported back as acceptance. The presenter is attached in onViewCreated and detached in
 * onDestroyView, so the injected fields must be set before onViewCreated runs or the lateinit
 * access throws.
 */
package com.garvatro.citibike.ui.registration.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.api.model.QuotationResponse.DiscountDetail
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.ui.registration.payment.PaymentActivity
import com.garvatro.citibike.ui.registration.registrationterms.RegistrationTermsActivity
import com.garvatro.citibike.ui.registration.summary.SummaryAdapters.CertificateSummaryAdapter
import com.garvatro.citibike.ui.registration.summary.SummaryAdapters.PassSummaryAdapter
import com.garvatro.citibike.ui.registration.summary.SummaryAdapters.TaxSummaryAdapter
import com.garvatro.citibike.ui.registration.summary.dagger.DaggerSummaryFragmentComponent
import com.garvatro.citibike.ui.registration.summary.dagger.SummaryActivityComponent
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.PriceUtils

import javax.inject.Inject

class SummaryFragment : BaseFragment(), SummaryMVP.View {

    @Inject lateinit var presenter: SummaryMVP.Presenter
    @Inject lateinit var signUpPreferences: SignUpPreferences

    @BindView(R.id.summary_pass_recyclerView) lateinit var passRecyclerView: RecyclerView
    @BindView(R.id.summary_discounts_recyclerView) lateinit var discountsRecyclerView: RecyclerView
    @BindView(R.id.summary_taxes_recyclerView) lateinit var taxesRecyclerView: RecyclerView
    @BindView(R.id.total_amount_textView) lateinit var totalAmountTextView: TextView
    /**
     * An included row, not a single text view; showPurchaseSummary shows or hides all of it from
     * the showBinDiscount flag.
     */
    @BindView(R.id.purchase_summary_discount_include) lateinit var binDiscountTextView: LinearLayout

    /**
     * These are rebuilt and rebound on every showPurchaseSummary call, so a repeated quotation
     * replaces the lists rather than appending to them.
     */
    private var passAdapter: PassSummaryAdapter? = null
    private var discountsAdapter: CertificateSummaryAdapter? = null
    private var taxesAdapter: TaxSummaryAdapter? = null

    companion object {
        /**
         * Tags the terms screen launch so onActivityResult can tell its result from any other.
         */
        const val LIABILITY_WAIVER_AGREEMENT_REQUEST_CODE = 300

        fun newInstance(): SummaryFragment {
            return SummaryFragment()
        }
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // Casting the activity component assumes the host activity supplies a
        // SummaryActivityComponent; any other host throws ClassCastException here.
        DaggerSummaryFragmentComponent
                .builder()
                .summaryActivityComponent(baseActivityComponent as SummaryActivityComponent)
                .build()
                .inject(this)
    }

    override fun showPurchaseSummary(quotation: QuotationResponse, currency: String, membershipName: String, showBinDiscount: Boolean) {
        // Flattens discounts across all quotation lines in line order, so two lines with one and
        // two discount details give a list of three.
        val arrayList: ArrayList<DiscountDetail> = ArrayList()
        quotation.lines.forEach { arrayList.addAll(it.discountDetails) }

        passAdapter = PassSummaryAdapter(layoutInflater, membershipName, currency)
        discountsAdapter = CertificateSummaryAdapter(context, layoutInflater, currency)
        taxesAdapter = TaxSummaryAdapter(context, layoutInflater, currency)

        passAdapter?.bindData(quotation.lines)
        discountsAdapter?.bindData(arrayList.toTypedArray())
        taxesAdapter?.bindData(quotation.taxes)

        passRecyclerView.adapter = passAdapter
        discountsRecyclerView.adapter = discountsAdapter
        taxesRecyclerView.adapter = taxesAdapter

        val passLayoutManager = LinearLayoutManager(context)
        passLayoutManager.orientation = RecyclerView.VERTICAL
        passRecyclerView.layoutManager = passLayoutManager

        // The discount list gets a layout manager and is shown only when at least one line carries
        // a discount; otherwise it stays hidden without one.
        if (!arrayList.isEmpty()) {
            val discountLayoutManager = LinearLayoutManager(context)
            discountLayoutManager.orientation = RecyclerView.VERTICAL
            discountsRecyclerView.layoutManager = discountLayoutManager
            discountsRecyclerView.visible(true)
        } else {
            discountsRecyclerView.visible(false)
        }

        val taxesLayoutManager = LinearLayoutManager(context)
        taxesLayoutManager.orientation = RecyclerView.VERTICAL
        taxesRecyclerView.layoutManager = taxesLayoutManager

        // The total comes from nowAmount, the same value the presenter later stores as the payment
        // price.
        totalAmountTextView.text = PriceUtils.getPriceStringWithDecimal(quotation.nowAmount, currency)
        binDiscountTextView.visible(showBinDiscount)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_purchase_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRetainInstance(false)
        // Starts the quotation load; the outcome returns through showPurchaseSummary or showError.
        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()
        closeKeyboard(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the presenter drop its pending load so no callback reaches a view that
        // has been torn down.
        presenter.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the terms screen continues to payment; a cancel leaves the user
        // on the summary.
        if (requestCode == LIABILITY_WAIVER_AGREEMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.liabilityWaiverAgreementAccepted()
        }
    }

    @OnClick(R.id.finish_payment_button) fun onContinueClick() {
        presenter.onContinueClick()
    }

    override fun showError(messageId: Int) {
        // Resolves the resource id here, then reuses the string overload so both paths show the
        // same dialog.
        val string = resources.getString(messageId)
        showError(string)
    }

    override fun showError(msg: String) {
        val activity = activity
        // No dialog is shown once the fragment has lost its activity, so the message is dropped.
        if (activity != null) {
            AlertDialogBuilder
                    .with(activity)
                    .setMessage(msg)
                    .setPositiveBtnText(android.R.string.ok)
                    .show()
        }
    }

    override fun showLiabilityWaiverAgreement(updateAcceptanceTime: Boolean) {
        // If context is null the intent is null too, and the !! throws.
        val intent = context?.let { RegistrationTermsActivity.newIntent(it, updateAcceptanceTime) }
        startActivityForResult(intent!!, LIABILITY_WAIVER_AGREEMENT_REQUEST_CODE)
    }

    override fun showPayment() {
        // Without a context the navigation is skipped silently rather than failing.
        context?.let {
            val intent = PaymentActivity.newIntent(it)
            startActivity(intent)
        }
    }

    /**
     * Progress is shown by switching the host activity's bar to indeterminate mode; the cast
     * throws if the host is not a SummaryActivity.
     */
    override fun showProgress() {
        (activity as SummaryActivity).progressBar.isIndeterminate = true
    }

    override fun hideProgress() {
        (activity as SummaryActivity).progressBar.isIndeterminate = false
    }

}
