/*
 * Card-number input that, after every edit, detects the card type, reformats the digits and
 * publishes whether the number is valid through isCreditCardValid. The detected type drives the
 * leading card image. An optional tinted camera image on the trailing edge acts as a scan button,
 * and its taps are reported through onScanClick. With isMaskCreditCard on, a complete number is
 * stored in originalNumber and the field shows it with its start replaced by the mask, so
 * cardNumber returns the stored digits while the screen shows the masked text. showLeftDrawable
 * runs again whenever the type, the enabled state or the scanning flag changes.
 */
package com.garvatro.citibike.views.creditcard

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.helpers.CardType
import com.garvatro.citibike.utils.CreditCardUtil

import rx.Observable
import rx.subjects.PublishSubject

class CreditCardNumberEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        private val UNKNOWN_CREDIT_CARD = R.drawable.unknown_cc
        private val PADDING_DRAWABLE = R.dimen.padding_small
        private val MASK_PREFIX = "**** **"
    }

    private var type: CardType = CardType.INVALID
    /**
     * A PublishSubject only delivers values emitted after a subscriber joins, so a new observer
     * sees no current state until the next edit.
     */
    private var isValidCreditCardSubject = PublishSubject.create<Boolean>()
    var isValidCreditCard = false
    private var originalNumber = ""
    var isMaskCreditCard = false
    var showCreditCardScanning = false
        set(value) {
            field = value
            showLeftDrawable(ContextCompat.getDrawable(context, type.frontResource))
        }
    private var onScanClickSubject = PublishSubject.create<Unit>()
    val onScanClick = onScanClickSubject.asObservable()

    val isCreditCardValid: Observable<Boolean> = isValidCreditCardSubject.asObservable()

    /**
     * Depends on the type found by the last edit, which stays INVALID until at least four
     * characters are entered.
     */
    fun securityCodeLength() = CreditCardUtil.securityCodeLength(type)

    private fun init() {
        setHint(R.string.register_credit_card_number_placeholder)
        compoundDrawablePadding = resources.getDimensionPixelSize(PADDING_DRAWABLE)
        setInputType(InputType.TYPE_CLASS_NUMBER)
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Fewer than four characters are too few for type detection, so the type resets
                // and invalid is emitted.
                if ((editable?.length ?: 0) >= 4) {
                    formatAndSetText(editable.toString())
                } else {
                    type = CardType.INVALID
                    setValid(false)
                }
                showLeftDrawable(ContextCompat.getDrawable(context, type.frontResource))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        showLeftDrawable(ContextCompat.getDrawable(context, type.frontResource))
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // A release at or to the right of the width minus the trailing drawable's width
                // counts as a scan tap and is consumed. That width goes through orElse(0) because
                // the drawable may be absent. Other touches return false, so normal editing
                // handling continues.
                if (event.x >= (width - compoundDrawables[2]?.bounds?.width().orElse(0))) {
                    onScanClickSubject.onNext(Unit)
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * The camera image is shown only while the field is enabled, so the drawables are rebuilt
     * here.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        showLeftDrawable(ContextCompat.getDrawable(context,
                type.frontResource))
    }

    val cardNumber: String
        get() {
            // The stored number is returned only when masking is on, the text still starts with
            // the mask and a number has been stored. In every other case the visible text is
            // returned.
            if (isMaskCreditCard && text.toString().startsWith(MASK_PREFIX)) {
                if (originalNumber.isNotEmpty()) {
                    return originalNumber
                }
            }
            return text.toString()
        }

    private fun getMaskCardNumber(number: String): String {
        // Keeps everything after the first seven characters, so "4111 1111 1111 1111" becomes
        // "**** **11 1111 1111".
        val unmaskedRest = number.substring(MASK_PREFIX.length, number.length)
        return MASK_PREFIX + unmaskedRest
    }

    private fun formatAndSetText(originalNumber: String) {
        // Text that is already masked counts as valid without being parsed again.
        if (originalNumber.startsWith(MASK_PREFIX) && isMaskCreditCard) {
            setValid(true)
        } else {
            type = CreditCardUtil.findCardType(originalNumber)
            if (type != CardType.INVALID) {
                val formatted = CreditCardUtil.formatForViewing(originalNumber, type)
                // setText re-enters afterTextChanged synchronously with the formatted text. That
                // nested pass finds the text already formatted and skips this block, which stops
                // the recursion.
                if (!originalNumber.equals(formatted, ignoreCase = true)) {
                    setText(formatted)
                    setSelection(formatted.length)
                }
                // Only a full-length number for its type is checked or masked; shorter input stays
                // invalid.
                if (formatted.length >= CreditCardUtil.lengthOfFormattedStringForType(type)) {
                    if (isMaskCreditCard) {
                        //save the original value
                        this.originalNumber = originalNumber
                        //set the text with the mask
                        val masked = getMaskCardNumber(originalNumber)
                        setText(masked)
                        //set the mask valid
                        setValid(true)
                    } else {
                        if (CreditCardUtil.isValidNumber(formatted)) {
                            setValid(true)
                        } else {
                            type = CardType.INVALID
                            setValid(false)
                            isValidCreditCardSubject.onNext(false)
                        }
                    }
                } else {
                    setValid(false)
                }
            } else {
                showLeftDrawable(ContextCompat.getDrawable(context, type.frontResource))
                setValid(false)
            }
        }
    }

    private fun showLeftDrawable(frontDrawable: Drawable?) {
        // The camera image is tinted with the primary color using SRC_ATOP.
        val trailing = if (isEnabled && showCreditCardScanning) {
            ContextCompat.getDrawable(context, R.drawable.ico_camera)
                    ?.apply { setColorFilter(ContextCompat.getColor(context, R.color.primary), PorterDuff.Mode.SRC_ATOP) }
        } else {
            null
        }
        // A null card image falls back to the unknown-card drawable. The top and bottom compound
        // drawables are kept as they were.
        frontDrawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            setCompoundDrawablesWithIntrinsicBounds(it, compoundDrawables[1], trailing, compoundDrawables[3])
        } ?: setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                UNKNOWN_CREDIT_CARD), compoundDrawables[1], trailing, compoundDrawables[3])
    }

    private fun setValid(isValid: Boolean) {
        // Subscribers are notified before the field changes, so one that reads isValidCreditCard
        // while handling the value still sees the previous value.
        isValidCreditCardSubject.onNext(isValid)
        this.isValidCreditCard = isValid
    }

    /**
     * Runs after the property initializers above, so the subjects and the type exist when init
     * wires the watcher and draws the first image. It runs for each of the three constructors.
     */
    init {
        init()
    }
}
