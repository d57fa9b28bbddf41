/*
 * Passes each finished edit to a FieldsCheckerInterface and ignores the other two TextWatcher
 * callbacks; because mFieldChecker is a var, a replaced checker receives the next edit.
 */
package com.garvatro.citibike.helpers

import android.text.Editable
import android.text.TextWatcher
import com.garvatro.citibike.interfaces.FieldsCheckerInterface

/**
 * Helper for change behavior of TextWatcher interface
 */
open class FieldsCheckerTextWatcher(var mFieldChecker: FieldsCheckerInterface) :
    TextWatcher {

    override fun afterTextChanged(s: Editable) {
        mFieldChecker.checkFields(s)
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

}
