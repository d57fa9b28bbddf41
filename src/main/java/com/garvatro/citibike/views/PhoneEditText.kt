package com.garvatro.citibike.views

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * Text field for a phone number: opens the phone keypad and caps the input at the longest number
 * the phone pattern accepts, e.g. "+123 (123) 1234-1234".
 */
class PhoneEditText : TextInputEditText {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Runs after every constructor, including XML inflation, and replaces any inputType or input
     * filters set in the layout.
     */
    private fun init() {
        inputType = InputType.TYPE_CLASS_PHONE
        filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
    }

    companion object {
        /**
         * 20 characters, the length of "+123 (123) 1234-1234".
         */
        private const val MAX_LENGTH = 20
    }
}
