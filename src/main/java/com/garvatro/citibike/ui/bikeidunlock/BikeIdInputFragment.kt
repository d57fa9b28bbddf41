/*
 * Builds a bike ID from five single-character fields and publishes it as digits are typed. Views
 * are bound when the layout is inflated, and the delete-key listener is attached once the view
 * exists. Focusing a field clears it and switches its background. Typing one digit moves focus to
 * the field's right neighbour and emits all five fields joined, through the subject that
 * observeBikeId exposes. Pressing delete in an empty field moves focus to its left neighbour.
 */
package com.garvatro.citibike.ui.bikeidunlock

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnFocusChange
import butterknife.OnTextChanged

import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.emptyString

import rx.Observable
import rx.subjects.PublishSubject

class BikeIdInputFragment : Fragment() {

    /**
     * Subscribers get only the IDs emitted after they subscribe.
     */
    private val bikeIdPublishSubject: PublishSubject<String> = PublishSubject.create<String>()

    @BindView(R.id.number1) lateinit var number1EditText: EditText
    @BindView(R.id.number2) lateinit var number2EditText: EditText
    @BindView(R.id.number3) lateinit var number3EditText: EditText
    @BindView(R.id.number4) lateinit var number4EditText: EditText
    @BindView(R.id.number5) lateinit var number5EditText: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bike_id_input, container, false)
        view?.let { ButterKnife.bind(this, view) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEditTextKeyEvent()
    }

    @OnFocusChange(R.id.number1, R.id.number2, R.id.number3, R.id.number4, R.id.number5)
    fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bike_id_input_background_focused)
            (view as EditText).setText(emptyString())
        } else if (!hasFocus) {
            view.setBackgroundResource(R.drawable.bike_id_input_background)
        }
    }

    @OnTextChanged(R.id.number1, R.id.number2, R.id.number3, R.id.number4, R.id.number5)
    fun afterTextChanged() {
        // The handler gets no view, so the focused field is treated as the one that changed.
        val focusedEditText: EditText? = this.view?.rootView?.findFocus() as? EditText
        focusedEditText?.let {
            val string = it.text.toString()
            // "7" passes, but "", "12" or "a" do not, so clearing a field or pasting two
            // characters neither advances nor emits.
            val isDigit = (string.length == 1) && string.all { char -> Character.isDigit(char) }
            if (isDigit) {
                // Focus moves before emitting, so the next field is already cleared and its old
                // digit never appears in the emitted ID.
                focusNextField(it.nextFocusRightId)
                bikeIdPublishSubject.onNext(getBikeId())
            }
        }
    }

    private fun getBikeId(): String {
        // Empty fields add nothing, so "1", "2" and three blanks give "12".
        return "" + number1EditText.text + number2EditText.text + number3EditText.text + number4EditText.text + number5EditText.text
    }

    private fun focusNextField(nextFocusId: Int) {
        // -1 (View.NO_ID) means no neighbour is set, so focus stays put.
        if (nextFocusId != -1) {
            val viewById = view?.rootView?.findViewById<EditText>(nextFocusId)
            viewById?.requestFocus()
        }
    }

    private val onKeyListener = View.OnKeyListener { v, keyCode, event ->
        if (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_DEL) {
            val editText = v as EditText
            if (editText.text.toString() == "") {
                focusNextField(editText.nextFocusLeftId)
                // Returning true consumes the event.
                return@OnKeyListener true
            }
        }
        false
    }

    // Sets an OnKeyListener on each EditText after the first in order to go to the previous EditText when the user
    // presses the Delete button.
    private fun setEditTextKeyEvent() {
        number2EditText.setOnKeyListener(onKeyListener)
        number3EditText.setOnKeyListener(onKeyListener)
        number4EditText.setOnKeyListener(onKeyListener)
        number5EditText.setOnKeyListener(onKeyListener)
    }

    fun observeBikeId(): Observable<String> {
        // asObservable keeps callers from pushing values into the subject.
        return bikeIdPublishSubject.asObservable()
    }
}
