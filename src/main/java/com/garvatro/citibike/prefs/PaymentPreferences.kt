/*
 * Backs both the payment and login-purchase payment models with fields stored in the
 * "payment_preferences" file. Every property getter reads straight from SharedPreferences, and
 * every setter writes its single key with apply, so no in-memory copy has to be kept in sync.
 * restartPayment resets all six fields through those same setters.
 */
package com.garvatro.citibike.prefs

import android.content.Context
import android.content.SharedPreferences
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.ui.registration.payment.PaymentMVP
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP

open class PaymentPreferences(@ForApplication context: Context) : PaymentMVP.PaymentModel, LoginPurchaseMVP.PaymentModel {

    private val preferences: SharedPreferences = context.getSharedPreferences("payment_preferences", Context.MODE_PRIVATE)

    /**
     * Reads -1 when never written, while restartPayment stores 0, so the two values tell never set
     * apart from reset.
     */
    override var price: Int
        get() = getIntValue(PRICE)
        set(value) = savePreferenceInt(PRICE, value)

    /**
     * Defaults to true when the key is absent, so it reports a card until restartPayment or a
     * setter writes false.
     */
    override var hasCreditCard: Boolean
        get() = getBooleanValue(HAS_CREDIT_CARD)
        set(value) = savePreferenceBoolean(HAS_CREDIT_CARD, value)

    override var creditCardMaskNumber: String
        get() = getStringValue(CREDIT_CARD_MASK_NUMBER)
        set(value) = savePreferenceString(CREDIT_CARD_MASK_NUMBER, value)

    override var creditCardExpMonth: String
        get() = getStringValue(CREDIT_CARD_EXP_MONTH)
        set(value) = savePreferenceString(CREDIT_CARD_EXP_MONTH, value)

    override var creditCardExpYear: String
        get() = getStringValue(CREDIT_CARD_EXP_YEAR)
        set(value) = savePreferenceString(CREDIT_CARD_EXP_YEAR, value)

    override var creditCardHolder: String
        get() = getStringValue(CREDIT_CARD_HOLDER)
        set(value) = savePreferenceString(CREDIT_CARD_HOLDER, value)

    /**
     * Makes six separate apply calls, so a reader between them can see some fields cleared and
     * others not.
     */
    override fun restartPayment() {
        price = 0
        hasCreditCard = false
        creditCardMaskNumber = ""
        creditCardExpMonth = ""
        creditCardExpYear = ""
        creditCardHolder = ""
    }

    /* SharedPreferences Based Methods */
    private fun savePreferenceString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    private fun savePreferenceInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    private fun savePreferenceBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    private fun getBooleanValue(key: String): Boolean = preferences.getBoolean(key, true)

    /**
     * getString is typed as nullable in Kotlin, and the elvis keeps the non-null String type the
     * properties declare.
     */
    private fun getStringValue(key: String): String = preferences.getString(key, "") ?: ""

    private fun getIntValue(key: String): Int = preferences.getInt(key, INVALID_VALUE)

    companion object {
        private const val INVALID_VALUE = -1
        private const val CREDIT_CARD_MASK_NUMBER = "credit_card_number"
        private const val CREDIT_CARD_EXP_MONTH = "credit_card_exp_month"
        private const val CREDIT_CARD_EXP_YEAR = "credit_card_exp_year"
        private const val CREDIT_CARD_HOLDER = "credit_card_holder"
        private const val HAS_CREDIT_CARD = "has_credit_card"
        private const val PRICE = "price"
    }
}
