/*
 * Keeps an in-progress member sign-up in the shared-preferences file named "new_user", and serves
 * as the model for every registration screen, so each step reads and writes the same keys. Scalar
 * fields go through small private helpers. Writes use apply(), and reads fall back to fixed
 * defaults: an empty string, INVALID_VALUE or -1L. Tax regions and identification are stored as
 * JSON through Gson and kept in the inherited cache after the first successful parse.
 * populateMemberData, saveProductForSignup and saveDataForSignup fill many fields at once from
 * server objects, and restartSignUp writes blank or sentinel values back over most of them.
 */
package com.garvatro.citibike.prefs

import android.content.Context
import android.util.Log
import com.garvatro.citibike.R
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.AdditionalField
import com.garvatro.citibike.api.model.Birthday
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.api.model.Promotion
import com.garvatro.citibike.api.model.TaxRegion
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.extensions.applyString
import com.garvatro.citibike.extensions.emptyJson
import com.garvatro.citibike.extensions.emptyJsonArray
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.ui.registration.PurchaseProductBundle
import com.garvatro.citibike.ui.registration.discount.DiscountMVP
import com.garvatro.citibike.ui.registration.payment.PaymentMVP
import com.garvatro.citibike.ui.registration.registrationterms.RegistrationTermsMVP
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP
import com.garvatro.citibike.ui.registration.signup.createaddress.CreateAddressMVP
import com.garvatro.citibike.ui.registration.signup.createpassword.CreatePasswordMVP
import com.garvatro.citibike.ui.registration.signup.identityverification.IdentityVerificationMVP
import com.garvatro.citibike.ui.registration.signup.userinformation.UserInformationMVP
import com.garvatro.citibike.utils.StringUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.UUID
import kotlin.Pair

/**
 * One instance implements eight screen model interfaces, so a value saved on one screen is read
 * back by the next through the shared preferences rather than being passed between screens.
 */
class SignUpPreferences(
    @ForApplication private val context: Context,
    private val firebaseInteractor: FirebaseInteractor,
    gson: Gson
) : BasePreferences(
    context,
    gson,
    "new_user"
),
    CreatePasswordMVP.Model, PaymentMVP.SignUpModel, CreateAccountMVP.Model, DiscountMVP.Model, UserInformationMVP.Model,
    RegistrationTermsMVP.SignupModel, CreateAddressMVP.Model, IdentityVerificationMVP.Model {

    /**
     * Generated once when the object is created and never stored, so it stays fixed for this
     * instance and differs for every new instance.
     */
    private val sessionUUID = UUID.randomUUID().toString()

    /**
     * Reads true until the key is first written, and restartSignUp writes false explicitly, so
     * after a restart the getter returns false rather than the default.
     */
    override var isBikeshareOnlySignup: Boolean
        get() = preferences.getBoolean(IS_BIKESHARE_ONLY_SIGNUP, true)
        set(value) {
            savePreferenceBoolean(IS_BIKESHARE_ONLY_SIGNUP, value)
        }

    /**
     * Defaults to false when the key has never been written.
     */
    override var isCorrespondenceOptInRequested: Boolean
        get() = preferences.getBoolean(CORRESPONDENCE_OPT_IN, false)
        set(value) {
            savePreferenceBoolean(CORRESPONDENCE_OPT_IN, value)
        }

    /**
     * True until saveProductForSignup records a product, and restartSignUp sets it back to true.
     */
    override var isFirstTime: Boolean
        get() = preferences.getBoolean(IS_FIRST_TIME, true)
        set(value) {
            savePreferenceBoolean(IS_FIRST_TIME, value)
        }

    override fun getAvailableTaxRegions(): List<TaxRegion> {
        // The cache is checked with containsKey rather than a null test, so a null stored in the
        // cache still counts as a hit and skips parsing.
        val taxRegions: List<TaxRegion>? = if (cache.containsKey(AVAILABLE_TAX_REGIONS)) {
            cache[AVAILABLE_TAX_REGIONS] as List<TaxRegion>?
        } else {
            // A missing key and a null string both fall back to emptyJsonArray(), so Gson always
            // receives a string.
            val json = preferences.getString(AVAILABLE_TAX_REGIONS, emptyJsonArray()).orElse(emptyJsonArray())
            try {
                // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson
                // builds TaxRegion objects instead of generic maps.
                gson.fromJson<List<TaxRegion>>(json, object : TypeToken<List<TaxRegion>>() {}.type).also {
                    cache[AVAILABLE_TAX_REGIONS] = it
                }
            } catch (e: JsonParseException) {
                Log.w(BasePreferences.TAG, "failed to convert $AVAILABLE_TAX_REGIONS: ", e)
                // Reset the stored value so the broken JSON is not parsed again
                preferences.applyString(AVAILABLE_TAX_REGIONS, emptyJsonArray())
                // The failed result is not cached, so the next call reads the reset value back
                // from preferences.
                null
            }
        }
        // Callers never get null: a failed parse or a null from Gson both turn into an empty list.
        return taxRegions ?: emptyList()
    }

    override fun setAvailableTaxRegions(taxRegions: List<TaxRegion>) {
        // Serialised by the inherited toJson under the same key that the getter parses.
        toJson(AVAILABLE_TAX_REGIONS, taxRegions)
    }

    override fun getFirstBikeKeyFree(): Boolean {
        // Defaults to true when no product has been saved yet.
        return preferences.getBoolean(FIRST_BIKE_KEY_FREE, true)
    }

    fun setFirstBikeKeyFree(freeKey: Boolean) {
        savePreferenceBoolean(FIRST_BIKE_KEY_FREE, freeKey)
    }

    override fun hasBINDiscount(): Boolean {
        // Its setter is private, so this flag is written only by saveProductForSignup and
        // restartSignUp.
        return preferences.getBoolean(BIN_DISCOUNT, false)
    }

    override fun setNumberOfConcurrentBikes(numberOfConcurrentBikes: Int) {
        savePreferenceInt(NUMBER_OF_CONCURRENT_BIKES, numberOfConcurrentBikes)
    }

    override fun getNumberOfConcurrentBikes(): Int {
        // Defaults to 1, unlike the other Int fields, which default to INVALID_VALUE.
        return preferences.getInt(NUMBER_OF_CONCURRENT_BIKES, 1)
    }

    override fun getNeedsAddress(): Boolean {
        // Either source is enough. For example, a stored false combined with
        // firebaseInteractor.isAddressRequired() returning true still gives true, so
        // setNeedsAddress(false) alone cannot make this false.
        return preferences.getBoolean(NEEDS_ADDRESS, true) || firebaseInteractor.isAddressRequired()
    }

    fun setNeedsAddress(needsAddress: Boolean) {
        savePreferenceBoolean(NEEDS_ADDRESS, needsAddress)
    }

    override fun getPublicKey(): String {
        // getStringValue returns an empty string when the key is absent, so callers never see
        // null.
        return getStringValue(PUBLIC_KEY)
    }

    fun setPublicKey(publicKey: String) {
        savePreferenceString(PUBLIC_KEY, publicKey)
    }

    override fun getMembershipId(): String {
        return getStringValue(MEMBERSHIP_ID)
    }

    fun setMembershipId(membershipId: String) {
        savePreferenceString(MEMBERSHIP_ID, membershipId)
    }

    override fun getMembershipName(): String {
        return getStringValue(MEMBERSHIP_NAME)
    }

    fun setMembershipName(membershipName: String) {
        savePreferenceString(MEMBERSHIP_NAME, membershipName)
    }

    override fun getRenewalType(): String {
        return getStringValue(RENEWAL_TYPE)
    }

    fun setRenewalType(renewalType: String) {
        savePreferenceString(RENEWAL_TYPE, renewalType)
    }

    override fun getSessionUUID(): String {
        // Comes from memory only, never from preferences, so restartSignUp does not change it.
        return sessionUUID
    }

    override fun getPaymentStrategy(): String {
        return getStringValue(PAYMENT_STRATEGY)
    }

    fun setPaymentStrategy(paymentStrategy: String) {
        savePreferenceString(PAYMENT_STRATEGY, paymentStrategy)
    }

    fun getConfirmationUrl(): String {
        // Not part of any model interface. Its value is written only by saveProductForSignup
        // through the private setConfirmationUrl.
        return getStringValue(CONFIRMATION_URL)
    }

    override fun getAddressFormat(): String {
        return getStringValue(ADDRESS_FORMAT)
    }

    fun setAddressFormat(addressFormat: String) {
        savePreferenceString(ADDRESS_FORMAT, addressFormat)
    }

    override fun restartSignUp() {
        // Overwrites the product, gift code and personal fields with blanks, false or
        // INVALID_VALUE, so the getters read as if nothing had been entered. Each scalar setter
        // calls its own apply(), so these are separate edits rather than one batch.
        isFirstTime = true
        setPublicKey("")
        setMembershipId("")
        setMembershipName("")
        setPaymentStrategy("")
        setRenewalType("")
        setNeedsAddress(false)
        setAddressFormat("")
        setFirstBikeKeyFree(false)
        setBINDiscount(false)
        setGiftCode("")
        setGiftCodeName("")
        // Two nulls match the fallback that getIdentification returns when nothing parses.
        setIdentification(AdditionalField(null, null))
        // INVALID_VALUE marks a missing amount, which matches what getIntValue returns for an
        // absent key.
        setAmount(INVALID_VALUE)
        setUserEmail("")
        setUserPhone("")
        setUserPassword("")
        setUserHouseNumber("")
        setUserStreet("")
        setUserApartment("")
        setUserZipcode("")
        setUserCity("")
        setUserState("")
        setUserFirstName("")
        setUserLastName("")
        setUserLanguage("")
        setUserLogin("")
        setUserDateOfBirthMonth(INVALID_VALUE)
        setUserDateOfBirthDay(INVALID_VALUE)
        setUserDateOfBirthYear(INVALID_VALUE)
        setUserGender(INVALID_VALUE)
        isBikeshareOnlySignup = false
    }

    override fun getGiftCode(): String {
        return getStringValue(GIFT_CODE)
    }

    override fun setGiftCode(giftCode: String) {
        savePreferenceString(GIFT_CODE, giftCode)
    }

    override fun getGiftCodeName(): String {
        return getStringValue(GIFT_CODE_NAME)
    }

    override fun setGiftCodeName(giftCodeName: String) {
        savePreferenceString(GIFT_CODE_NAME, giftCodeName)
    }

    override fun getAmount(): Int {
        // Returns INVALID_VALUE (-1) when no amount has been stored.
        return getIntValue(GIFT_CODE_AMOUNT)
    }

    override fun setAmount(amount: Int) {
        savePreferenceInt(GIFT_CODE_AMOUNT, amount)
    }

    override fun getUserEmail(): String {
        return getStringValue(USER_EMAIL)
    }

    override fun setUserEmail(userEmail: String) {
        savePreferenceString(USER_EMAIL, userEmail)
    }

    override fun getUserPhone(): String {
        return getStringValue(USER_PHONE)
    }

    override fun setUserPhone(userPhone: String) {
        savePreferenceString(USER_PHONE, userPhone)
    }

    override fun getUserHouseNumber(): String {
        return getStringValue(USER_HOUSE_NUMBER)
    }

    override fun setUserHouseNumber(userHouseNumber: String) {
        savePreferenceString(USER_HOUSE_NUMBER, userHouseNumber)
    }

    override fun getUserStreet(): String {
        return getStringValue(USER_STREET)
    }

    override fun setUserStreet(userStreet: String) {
        savePreferenceString(USER_STREET, userStreet)
    }

    override fun getUserApartment(): String {
        return getStringValue(USER_APARTMENT)
    }

    override fun setUserApartment(userApartment: String) {
        savePreferenceString(USER_APARTMENT, userApartment)
    }

    override fun getUserZipcode(): String {
        return getStringValue(USER_ZIPCODE)
    }

    override fun setUserZipcode(zipcode: String) {
        savePreferenceString(USER_ZIPCODE, zipcode)
    }

    override fun getUserCity(): String {
        return getStringValue(USER_CITY)
    }

    override fun setUserCity(userCity: String) {
        savePreferenceString(USER_CITY, userCity)
    }

    override fun getUserCountry(): String {
        return getStringValue(USER_COUNTRY)
    }

    override fun setUserCountry(userCountry: String) {
        savePreferenceString(USER_COUNTRY, userCountry)
    }

    override fun getUserState(): String {
        return getStringValue(USER_STATE)
    }

    override fun setUserState(userState: String) {
        savePreferenceString(USER_STATE, userState)
    }

    override fun getUserFirstName(): String {
        return getStringValue(USER_FIRST_NAME)
    }

    override fun setUserFirstName(firstName: String) {
        savePreferenceString(USER_FIRST_NAME, firstName)
    }

    override fun getUserLastName(): String {
        return getStringValue(USER_LAST_NAME)
    }

    override fun setUserLastName(lastName: String) {
        savePreferenceString(USER_LAST_NAME, lastName)
    }

    override fun getUserLanguage(): String {
        return getStringValue(USER_LANGUAGE)
    }

    override fun setUserLanguage(language: String) {
        savePreferenceString(USER_LANGUAGE, language)
    }

    /**
     * Not an interface override. It is written here only by restartSignUp, which clears it.
     */
    fun getUserLogin(): String {
        return getStringValue(USER_LOGIN)
    }

    fun setUserLogin(userLogin: String) {
        savePreferenceString(USER_LOGIN, userLogin)
    }

    override fun getUserDateOfBirthMonth(): Int {
        return getIntValue(USER_DATE_OF_BIRTH_MONTH)
    }

    override fun setUserDateOfBirthMonth(dateOfBirthMonth: Int) {
        savePreferenceInt(USER_DATE_OF_BIRTH_MONTH, dateOfBirthMonth)
    }

    override fun getUserDateOfBirthDay(): Int {
        return getIntValue(USER_DATE_OF_BIRTH_DAY)
    }

    override fun setUserDateOfBirthDay(dateOfBirthDay: Int) {
        savePreferenceInt(USER_DATE_OF_BIRTH_DAY, dateOfBirthDay)
    }

    override fun getUserDateOfBirthYear(): Int {
        return getIntValue(USER_DATE_OF_BIRTH_YEAR)
    }

    override fun setUserDateOfBirthYear(dateOfBirthYear: Int) {
        savePreferenceInt(USER_DATE_OF_BIRTH_YEAR, dateOfBirthYear)
    }

    override fun getUserGender(): Int {
        return getIntValue(USER_GENDER)
    }

    override fun setUserGender(gender: Int) {
        savePreferenceInt(USER_GENDER, gender)
    }

    override fun getUserPassword(): String {
        return getStringValue(USER_PASSWORD)
    }

    override fun setUserPassword(userPassword: String) {
        savePreferenceString(USER_PASSWORD, userPassword)
    }

    override fun getUserBirthday(): Birthday {
        // Builds a new Birthday from the three stored ints. Any part that was never set comes back
        // as INVALID_VALUE, so storing only the year 1990 gives day -1, month -1 and year 1990.
        return Birthday().apply {
            day = getUserDateOfBirthDay()
            month = getUserDateOfBirthMonth()
            year = getUserDateOfBirthYear()
        }
    }

    override fun setUserBirthday(birthday: Birthday) {
        // Three independent keys are written, so their order does not matter to readers.
        setUserDateOfBirthMonth(birthday.month)
        setUserDateOfBirthDay(birthday.day)
        setUserDateOfBirthYear(birthday.year)
    }

    override fun getTermsAndConditionsAccepted(): Long {
        // Returns -1L when the value was never stored, by way of getLongValue.
        return getLongValue(TERMS_CONDITIONS_ACCEPTED)
    }

    override fun getIdentification(): AdditionalField {
        // Follows the same cache-then-parse path as getAvailableTaxRegions, but falls back to an
        // empty JSON object and returns an AdditionalField of two nulls in place of an empty list.
        val identification: AdditionalField? = if (cache.containsKey(USER_IDENTIFICATION)) {
            cache[USER_IDENTIFICATION] as AdditionalField?
        } else {
            val json = preferences.getString(USER_IDENTIFICATION, emptyJson()).orElse(emptyJson())
            try {
                gson.fromJson<AdditionalField>(json, object : TypeToken<AdditionalField>() {}.type).also {
                    cache[USER_IDENTIFICATION] = it
                }
            } catch (e: JsonParseException) {
                Log.w(BasePreferences.TAG, "failed to convert $USER_IDENTIFICATION: ", e)
                // Reset the stored value so the broken JSON is not parsed again
                preferences.applyString(USER_IDENTIFICATION, emptyJson())
                // Left out of the cache, so the reset value is read on the next call.
                null
            }
        }
        return identification ?: AdditionalField(null, null)
    }

    override fun setIdentification(identification: AdditionalField) {
        toJson(USER_IDENTIFICATION, identification)
    }

    fun populateMemberData(member: Member?) {
        // A null member leaves every stored field unchanged.
        if (member == null) {
            return
        }
        // Each string goes through StringUtils.nullToEmpty before saving, because the setters take
        // a non-null String.
        setMembershipId(StringUtils.nullToEmpty(member.id))
        setUserEmail(StringUtils.nullToEmpty(member.email))
        setUserPhone(StringUtils.nullToEmpty(member.phoneNumber))
        setUserFirstName(StringUtils.nullToEmpty(member.firstName))
        setUserLastName(StringUtils.nullToEmpty(member.lastName))
        val gender = StringUtils.nullToEmpty(member.gender)
        val genderCodes = context.resources.getStringArray(R.array.gender_code)
        // Gender is stored as its index in the gender_code array, not as text. With an array of
        // [a, b, c] and member.gender "b", the saved value is 1. A gender that is not in the array
        // gives -1, which takeIf replaces with INVALID_VALUE.
        setUserGender(genderCodes.indexOfFirst { gender == it }.takeIf { it > -1 } ?: INVALID_VALUE)
        with(member.birthday) {
            // A null birthday resets all three parts to INVALID_VALUE instead of leaving earlier
            // values in place.
            if (this == null) {
                setUserDateOfBirthMonth(INVALID_VALUE)
                setUserDateOfBirthDay(INVALID_VALUE)
                setUserDateOfBirthYear(INVALID_VALUE)
            } else {
                setUserDateOfBirthMonth(month)
                setUserDateOfBirthDay(day)
                setUserDateOfBirthYear(year)
            }
        }
    }

    fun saveProductForSignup(productData: Pair<Product, Int>) {
        // Stores the details that the chosen product implies for later steps, then clears
        // isFirstTime last, so only a completed call marks a product as chosen.
        val (product, numberOfBikes) = productData
        setMembershipId(product.id)
        setNumberOfConcurrentBikes(numberOfBikes)
        setMembershipName(product.productExtras.title)
        // The same value "o" is stored for every product.
        setPaymentStrategy("o")
        setFirstBikeKeyFree(product.firstBikeKeyFree)
        setRenewalType(product.renewalConfiguration.renewal)
        // True when at least one promotion has type Promotion.CREDIT_CARD_BIN, and false for an
        // empty promotion list.
        setBINDiscount(product.promotions.any { it.type == Promotion.CREDIT_CARD_BIN })
        setConfirmationUrl(product.productExtras.androidConfirmationUrl)
        isFirstTime = false
    }

    fun saveDataForSignup(purchaseProductBundle: PurchaseProductBundle) {
        // Stores the server-provided signup settings. Unlike saveProductForSignup, it leaves
        // isFirstTime untouched.
        setPublicKey(purchaseProductBundle.publicKey)
        setAvailableTaxRegions(purchaseProductBundle.taxRegions)
        setAddressFormat(purchaseProductBundle.addressFormat)
        // Only the language part of the default locale is compared, so a Spanish (Mexico) device
        // gives "es". If that code is in supportedLanguages it is stored, and otherwise "en" is
        // stored, which also happens when the list is empty.
        val deviceLanguage = Locale.getDefault().language
        setUserLanguage(
            purchaseProductBundle.supportedLanguages
                .firstOrNull { it == deviceLanguage }
                ?: "en"
        )
    }

    private fun setBINDiscount(hasBINDiscount: Boolean) {
        // Private, so outside code can only change this flag through saveProductForSignup or
        // restartSignUp.
        savePreferenceBoolean(BIN_DISCOUNT, hasBINDiscount)
    }

    fun setTermsConditionsAccepted(termsConditionsAccepted: Long) {
        // Stored as a Long, and read back as -1L until this is called.
        savePreferenceLong(TERMS_CONDITIONS_ACCEPTED, termsConditionsAccepted)
    }

    private fun setConfirmationUrl(confirmationUrl: String) {
        savePreferenceString(CONFIRMATION_URL, confirmationUrl)
    }

    private fun savePreferenceString(key: String, value: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight after this call already sees the new value.
        preferences.edit().putString(key, value).apply()
    }

    private fun savePreferenceBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    private fun savePreferenceInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    private fun savePreferenceLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    private fun getStringValue(key: String): String {
        // getString can return null on Android, so a null result is also turned into an empty
        // string.
        return preferences.getString(key, "") ?: ""
    }

    private fun getIntValue(key: String): Int {
        // An absent key reads as INVALID_VALUE, which is the sentinel restartSignUp writes for the
        // birth-date, gender and amount fields.
        return preferences.getInt(key, INVALID_VALUE)
    }

    private fun getLongValue(key: String): Long {
        return preferences.getLong(key, -1L)
    }

    companion object {
        /**
         * Public so callers can test the Int getters for an unset value. Its value of -1 also
         * equals what indexOfFirst returns when nothing matches.
         */
        const val INVALID_VALUE = -1
        /**
         * These strings are the keys stored on disk. Renaming one leaves any value already saved
         * under the old name unread.
         */
        private const val IS_FIRST_TIME = "first_time"
        private const val NEEDS_ADDRESS = "needs_address"
        private const val IS_BIKESHARE_ONLY_SIGNUP = "is_bikeshare_only_signup"
        private const val CONFIRMATION_URL = "confirmation_url"
        private const val USER_LOGIN = "login"
        private const val PUBLIC_KEY = "public_key"
        private const val MEMBERSHIP_ID = "membership_id"
        private const val MEMBERSHIP_NAME = "membership_name"
        private const val AVAILABLE_TAX_REGIONS = "available_tax_regions"
        private const val PAYMENT_STRATEGY = "payment"
        private const val ADDRESS_FORMAT = "address_format"
        private const val FIRST_BIKE_KEY_FREE = "first_bike_key_free"
        private const val GIFT_CODE = "gift_code"
        private const val GIFT_CODE_NAME = "gift_code_name"
        private const val GIFT_CODE_AMOUNT = "gift_code_amount"
        private const val USER_EMAIL = "email"
        private const val RENEWAL_TYPE = "renewal"
        private const val TERMS_CONDITIONS_ACCEPTED = "terms_conditions"
        private const val USER_PHONE = "phone"
        private const val CORRESPONDENCE_OPT_IN = "correspondence_opt_in"
        private const val USER_LANGUAGE = "language"
        private const val USER_STREET = "street"
        private const val NUMBER_OF_CONCURRENT_BIKES = "number_of_concurrent_bikes"
        private const val USER_DATE_OF_BIRTH_DAY = "date_of_birth_day"
        private const val USER_DATE_OF_BIRTH_MONTH = "date_of_birth_month"
        private const val USER_DATE_OF_BIRTH_YEAR = "date_of_birth_year"
        private const val USER_LAST_NAME = "last_name"
        private const val USER_IDENTIFICATION = "identification"
        private const val USER_FIRST_NAME = "name"
        private const val USER_GENDER = "gender"
        private const val USER_CITY = "city"
        private const val USER_STATE = "state"
        private const val USER_APARTMENT = "apartment"
        private const val USER_HOUSE_NUMBER = "houseNumber"
        private const val BIN_DISCOUNT = "citi_bank_discount"
        private const val USER_COUNTRY = "country"
        private const val USER_PASSWORD = "password"
        private const val USER_ZIPCODE = "zipcode"
    }
}
