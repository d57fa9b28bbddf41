/*
 * Builds a fixed list of legal-document rows from string resources and exposes row taps as an Rx
 * stream. The init block walks the Type enum in declaration order, builds one model per type, and
 * keeps only those whose URL string is not blank. Binding hands each model to
 * TermsAndConditionsViewHolder. A tap pushes that model into a PublishSubject, which callers read
 * through itemClickObservable.
 */
package com.garvatro.citibike.ui.map.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvatro.citibike.R

import rx.Observable
import rx.subjects.PublishSubject

class TermsAndConditionsAdapter(private val context: Context) : RecyclerView.Adapter<TermsAndConditionsViewHolder>() {

    enum class Type {
        RENTAL_AGREEMENT,
        LIABILITY_WAIVER,
        PRIVACY_POLICY,
        LICENSES
    }

    data class TermsAndConditionsItemModel(
        val itemType: Type,
        val itemName: String,
        val itemUrl: String
    )

    private val items = ArrayList<TermsAndConditionsItemModel>()
    /**
     * A PublishSubject keeps no history, so taps made while nothing is subscribed are dropped.
     */
    private val clickSubject = PublishSubject.create<TermsAndConditionsItemModel>()

    init {
        for (type in Type.values()) {
            val model = when (type) {
                Type.RENTAL_AGREEMENT -> TermsAndConditionsItemModel(
                    Type.RENTAL_AGREEMENT,
                    context.getString(R.string.terms_agreement_title),
                    context.getString(R.string.rental_agreement_url)
                )
                Type.LIABILITY_WAIVER -> TermsAndConditionsItemModel(
                    Type.LIABILITY_WAIVER,
                    context.getString(R.string.terms_waiver_title),
                    context.getString(R.string.liability_waiver_url)
                )
                Type.PRIVACY_POLICY -> TermsAndConditionsItemModel(
                    Type.PRIVACY_POLICY,
                    context.getString(R.string.privacy_policy_title),
                    context.getString(R.string.privacy_policy_url)
                )
                Type.LICENSES -> TermsAndConditionsItemModel(
                    Type.LICENSES,
                    context.getString(R.string.menu_footer_acknowledgments),
                    context.getString(R.string.branch_uri)
                )
            }

            // A blank URL resource hides that row; for example, if privacy_policy_url is blank,
            // only three rows remain and the licenses row moves up to position 2.
            if (model.itemUrl.isNotBlank()) {
                items.add(model)
            }
        }
    }

    fun itemClickObservable(): Observable<TermsAndConditionsItemModel> = clickSubject.asObservable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsAndConditionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.terms_and_conditions_row, parent, false)
        return TermsAndConditionsViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TermsAndConditionsViewHolder, position: Int) {
        val item = items[position]
        // The divider shows on every row except the last: with three items, position 2 gives 3 >
        // 3, which is false.
        holder.bindData(item, items.size > position + 1)
        // The listener is replaced on each bind and captures this position's item, so a recycled
        // view reports the item it now shows.
        holder.itemView.setOnClickListener {
            clickSubject.onNext(item)
        }
    }

    /**
     * Each type gets its own view type from its ordinal, though onCreateViewHolder inflates the
     * same row layout for all of them.
     */
    override fun getItemViewType(position: Int) = items[position].itemType.ordinal
}
