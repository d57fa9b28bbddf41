/*
 * Holds three RecyclerView adapters that build the rows of the purchase summary. All three inflate
 * the same item layout into the shared ViewHolder and fill a title and a formatted amount for each
 * row. Each adapter starts with an empty array and shows no rows until bindData replaces the array
 * and calls notifyDataSetChanged to redraw every row. Pass rows show the membership name with each
 * line's originalNowAmount. Certificate rows show the gift certificate label with a minus sign
 * before the discount. Tax rows show the tax label with each taxNowAmount.
 */
package com.garvatro.citibike.ui.registration.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.utils.PriceUtils

object SummaryAdapters {

    /**
     * Goes in front of certificate amounts so that they read as deductions.
     */
    const val MINUS = "-"

    /**
     * ButterKnife.bind fills the two lateinit fields, and reading either before the bind throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.title_textView)
        lateinit var titleTextView: TextView
        @BindView(R.id.amount_textView)
        lateinit var amountTextView: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    class PassSummaryAdapter(private var inflater: LayoutInflater,
                             private var memberShipName: String,
                             private val currencyCode: String)
        : RecyclerView.Adapter<ViewHolder>() {
        private var lines = arrayOf<QuotationResponse.Line>()

        /**
         * The id is just the position, so it moves with the row when the data changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = inflater.inflate(R.layout.purchase_summary_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Every row gets the same membership name, and only the amount differs from line to
            // line.
            holder.titleTextView.text = memberShipName
            holder.amountTextView.text = PriceUtils.getPriceStringWithDecimal(
                    lines[position].originalNowAmount,
                    currencyCode)
        }

        override fun getItemCount(): Int {
            return lines.size
        }

        fun bindData(lines: Array<QuotationResponse.Line>) {
            // The caller's array is kept as is rather than copied, and every row is bound again.
            this.lines = lines
            notifyDataSetChanged()
        }
    }

    class CertificateSummaryAdapter(private var context: Context?,
                                    private var inflater: LayoutInflater,
                                    private val currencyCode: String)
        : RecyclerView.Adapter<ViewHolder>() {
        private var discountsDetails = arrayOf<QuotationResponse.DiscountDetail>()

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = inflater.inflate(R.layout.purchase_summary_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // When context is null the title is set to null and the TextView shows nothing.
            holder.titleTextView.text = context?.getString(R.string.purchase_summary_gift_certificate)
            // MINUS goes before the formatted amount without checking its sign.
            holder.amountTextView.text = MINUS +
                    PriceUtils.getPriceStringWithDecimal(discountsDetails[position].nowAmount,
                            currencyCode)
        }

        override fun getItemCount(): Int {
            return discountsDetails.size
        }

        fun bindData(discountDetails: Array<QuotationResponse.DiscountDetail>) {
            this.discountsDetails = discountDetails
            notifyDataSetChanged()
        }
    }

    /**
     * Unlike the other two adapters, this one keeps the default getItemId.
     */
    class TaxSummaryAdapter(private var context: Context?,
                            private var inflater: LayoutInflater,
                            private val currencyCode: String)
        : RecyclerView.Adapter<ViewHolder>() {
        private var taxes = arrayOf<QuotationResponse.Tax>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = inflater.inflate(R.layout.purchase_summary_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Every tax row carries the same label, and only the amount tells rows apart.
            holder.titleTextView.text = context?.getString(R.string.quotation_model_tax)
            holder.amountTextView.text = PriceUtils.getPriceStringWithDecimal(
                    taxes[position].taxNowAmount,
                    currencyCode)
        }

        override fun getItemCount(): Int {
            return taxes.size
        }

        fun bindData(taxes: Array<QuotationResponse.Tax>) {
            this.taxes = taxes
            notifyDataSetChanged()
        }
    }
}
