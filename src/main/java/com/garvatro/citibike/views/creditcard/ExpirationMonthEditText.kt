/*
 * Edit field for the card expiry month that, after each edit, checks the typed month against the
 * year read from a paired year listener. It reports the result both to that year side and to its
 * own month listener. Both listeners come from setValidListener, so until it is called every edit
 * leaves the month invalid. When the field loses focus with the value 1, it rewrites the text as
 * "01". The changeFocus flag tells the text watcher that this rewrite is not a user edit, so
 * validity is kept and no listener fires.
 */
package com.garvatro.citibike.views.creditcard

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatEditText

import com.garvatro.citibike.R
import com.garvatro.citibike.utils.DateUtils

class ExpirationMonthEditText : AppCompatEditText {
    private var onValidYearListener: ExpirationYearEditText.OnValidYearListener? = null
    private var previous: String? = null
    private var textWatcher: MonthTextWatcher? = null
    /**
     * Set just before the focus-loss rewrite and cleared by the next afterTextChanged, which
     * setText triggers synchronously.
     */
    private var changeFocus: Boolean = false
    private var listener: OnValidMonthListener? = null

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
        textWatcher = MonthTextWatcher()
        addTextChangedListener(textWatcher)
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setHint(R.string.register_month_placeholder)
        gravity = Gravity.START
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int,
                                previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (!gainFocus) {
            var month = 0
            try {
                // Empty or non-numeric text leaves month at 0, so nothing is padded.
                month = this.getText().toString().toInt()

            } catch (ex: NumberFormatException) {
            }

            // Only the value 1 is padded, so "1" becomes "01". Text already reading "01" parses to
            // 1 and is rewritten the same way.
            if (month == MIN_MONTH) {
                changeFocus = true
                setText(String.format(TWO_DIGITS_FORMAT, month))
            }
        }
    }

    /**
     * Also set from outside through setValid, so a year edit can update it without any month edit.
     */
    var isValidMonth: Boolean = false

    fun setValidListener(listener: OnValidMonthListener, yearListener: ExpirationYearEditText.OnValidYearListener) {
        this.listener = listener
        this.onValidYearListener = yearListener
    }

    fun setValid(isValid: Boolean) {
        isValidMonth = isValid
    }

    private fun callToListener(valid: Boolean) {
        if (listener != null) listener!!.validMonth(valid)
    }

    private inner class MonthTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previous = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val wasValid = this@ExpirationMonthEditText.isValidMonth
            this@ExpirationMonthEditText.isValidMonth = false
            // The padding set on focus loss keeps the earlier validity without notifying listeners
            if (changeFocus) {
                this@ExpirationMonthEditText.isValidMonth = wasValid
                changeFocus = false
                return
            }

            var month = 0
            try {
                // Unparseable or empty text leaves month at 0, which goes to the date check as is.
                month = s.toString().toInt()
            } catch (ex: NumberFormatException) {
            }

            val year = onValidYearListener?.year
            // With no year listener, or one whose year is null, the month counts as invalid
            // whatever was typed.
            isValidMonth = if (year != null) DateUtils.isValidCCDate(month, year) else false
            // Pushes the combined result to the year side before the month listener is told.
            onValidYearListener?.setValid(isValidMonth)

            callToListener(isValidMonth)
        }
    }

    /**
     * Gives the year field read access to the month and a way to set the month validity.
     */
    interface OnValidMonthListener {
        val month: Int?
        fun validMonth(valid: Boolean)
        fun setValid(valid: Boolean)
    }

    companion object {
        private val MIN_MONTH = 1
        private val TWO_DIGITS_FORMAT = "%02d"
    }
}
