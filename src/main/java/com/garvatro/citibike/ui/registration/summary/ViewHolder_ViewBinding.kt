/*
 * Binds the ViewHolder's two TextViews by their ids. The constructor looks up each required view
 * and casts it to TextView, throwing if it is missing. unbind drops the reference to the target.
 */
package com.garvatro.citibike.ui.registration.summary

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.garvatro.citibike.R

// ButterKnife looks this class up by the name of the bound nested class
class `SummaryAdapters$ViewHolder_ViewBinding` : Unbinder {
    private var target: SummaryAdapters.ViewHolder? = null

    constructor(target: SummaryAdapters.ViewHolder, source: View) {
        this.target = target

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TextView::class.java)
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount_textView, "field 'amountTextView'", TextView::class.java)
    }

    override fun unbind() {
        // Calling unbind a second time finds target null and throws.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
