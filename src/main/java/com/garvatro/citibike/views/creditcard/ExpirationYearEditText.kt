/*
 * Edit field for the card expiry year that, after every edit, combines the typed year with the
 * month read from a paired month listener and checks the pair with DateUtils.isValidCCDate. The
 * result is stored in isValidYear, pushed to the month side through its setValid and then reported
 * to the year listener. It mirrors the month field but does no reformatting on focus loss.
 * setValidListener must be called first, or every edit leaves the year invalid.
 */
package com.garvatro.citibike.views.creditcard

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatEditText

import com.garvatro.citibike.R
import com.garvatro.citibike.utils.DateUtils

class ExpirationYearEditText : AppCompatEditText {
    private var textWatcher: YearTextWatcher? = null
    private var listener: OnValidYearListener? = null
    private var onValidMonthListener: ExpirationMonthEditText.OnValidMonthListener? = null
    private var previous: String? = null

    /**
     * Can also be set by the month side through setValid when a month edit changes whether the
     * combined date is valid.
     */
    var isValidYear: Boolean = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        textWatcher = YearTextWatcher()
        addTextChangedListener(textWatcher)
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setHint(R.string.register_year_placeholder)
        gravity = Gravity.START
    }

    fun setValidListener(listener: OnValidYearListener, monthValidator: ExpirationMonthEditText.OnValidMonthListener) {
        this.listener = listener
        onValidMonthListener = monthValidator
    }

    fun setValid(isValid: Boolean) {
        isValidYear = isValid
    }

    private fun callToListener(valid: Boolean) {
        listener?.validYear(valid)
    }

    private inner class YearTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previous = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            this@ExpirationYearEditText.isValidYear = false
            var year = 0
            try {
                // Empty or non-numeric text leaves year at 0.
                year = s.toString().toInt()
            } catch (ex: NumberFormatException) {
            }

            val month = onValidMonthListener?.month
            // A missing month listener or a null month makes the year invalid.
            isValidYear = if (month != null) DateUtils.isValidCCDate(month, year) else false
            onValidMonthListener?.setValid(isValidYear)

            callToListener(isValidYear)
        }
    }

    /**
     * Exposes the current year and accepts the combined validity computed by the month field.
     */
    interface OnValidYearListener {
        val year: Int?
        fun validYear(valid: Boolean)
        fun setValid(valid: Boolean)
    }
}
