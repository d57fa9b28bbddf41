/*
 * A text view that is created gone and fully transparent, so it takes no layout space and draws
 * nothing until both are changed.
 */
package com.garvatro.citibike.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garvatro.citibike.dagger.ApiEnvironmentHolder

class EnvironmentReminderView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatTextView(context, attrs) {

    init {
        visibility = View.GONE

        alpha = 0f
    }

    fun init(holder: ApiEnvironmentHolder) {
    }

}
