/*
 * Numeric edit field for a card security code that caps input at a configurable length, four by
 * default, and publishes each accepted text through textChangedObservable. A text watcher records
 * the text before every change and restores it when an edit would exceed the cap. setLength trims
 * existing text when the cap shrinks, and isValid requires exactly the cap.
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

import rx.Observable
import rx.subjects.PublishSubject

class SecurityCodeEditText : AppCompatEditText {
    private var previous: String? = null
    private var length = DEFAULT_LENGTH

    private var textChangedPublishSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Backed by a PublishSubject, so subscribers receive only texts emitted after they subscribe.
     */
    val textChangedObservable: Observable<String> = textChangedPublishSubject.asObservable()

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
        gravity = Gravity.START
        inputType = InputType.TYPE_CLASS_NUMBER
        setHint(R.string.register_cvv_placeholder)
        addTextChangedListener()
    }

    private fun addTextChangedListener() {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // With a cap of 4, typing a fifth digit into "1234" restores "1234" and moves the
                // cursor to the end. That setText re-enters this watcher, which then emits the
                // restored text.
                if ((editable?.length ?: 0) > length) {
                    setText(previous)
                    setSelection(text?.length ?: 0)
                } else if (editable?.toString() != null) {
                    textChangedPublishSubject.onNext(editable.toString())
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                previous = sequence.toString()
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun setLength(length: Int) {
        this.length = length
        text?.let { cvvInput ->
            if (cvvInput.length > length) {
                // Keeps the leading characters, so "1234" with a new length of 3 becomes "123",
                // and the watcher emits the trimmed text.
                setText(cvvInput.toString().take(length))
                setSelection(text?.length ?: 0)
            }
        }
    }

    /**
     * True only for exactly length characters, so a shorter code is invalid, and null text counts
     * as invalid.
     */
    fun isValid(): Boolean = text?.let { cvvInput ->
        cvvInput.length == length
    } ?: false

    companion object {
        private val DEFAULT_LENGTH = 4
    }
}
