/*
 * Callback for checking form fields against edited text, which may be null.
 */
package com.garvatro.citibike.interfaces

import android.text.Editable

interface FieldsCheckerInterface {

    fun checkFields(editable: Editable?)
}
