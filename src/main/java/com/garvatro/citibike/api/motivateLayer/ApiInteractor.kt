/*
 * Declares the backend calls the app makes for accounts, billing, rentals, favorites, alerts,
 * routes, purchases and validation. Each call returns an RxJava 1 Observable or Completable, so
 * nothing runs until a caller subscribes, and the caller gets the result or an error through that
 * subscription. Some calls wrap their result in Retrofit's Response, so the caller checks the
 * status code itself. Others emit only the parsed body. validateEmail is the one call that returns
 * nothing and reports its result through a listener instead.
 */
package com.garvatro.citibike.api.motivateLayer

import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.AlertsResponse
import com.garvatro.citibike.api.model.BikeDefectResponse
import com.garvatro.citibike.api.model.ChangePasswordResponse
import com.garvatro.citibike.api.model.ClosedRentalResponse
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.Discount
import com.garvatro.citibike.api.model.Empty
import com.garvatro.citibike.api.model.GetDiscountRequest
import com.garvatro.citibike.api.model.Location
import com.garvatro.citibike.api.model.LoginResponse
import com.garvatro.citibike.api.model.MemberAccountResponse
import com.garvatro.citibike.api.model.OpenRentalResponse
import com.garvatro.citibike.api.model.ProductResponse
import com.garvatro.citibike.api.model.PurchaseGroupRideRequest
import com.garvatro.citibike.api.model.PurchaseGroupRideResponse
import com.garvatro.citibike.api.model.QuotationRequest
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.api.model.RentRequest
import com.garvatro.citibike.api.model.RentResponse
import com.garvatro.citibike.api.model.RentalLocationRequest
import com.garvatro.citibike.api.model.ShippingAddress
import com.garvatro.citibike.api.model.SignUpRequest
import com.garvatro.citibike.api.model.SignUpResponse
import com.garvatro.citibike.api.model.SubscriptionRequest
import com.garvatro.citibike.api.model.SubscriptionResponse
import com.garvatro.citibike.api.model.UpdateAccountBillingRequest
import com.garvatro.citibike.api.model.UpdateMemberRequest
import com.garvatro.citibike.api.model.ValidatePasswordStrengthResponseBody
import com.garvatro.citibike.api.model.ValidateResponse
import com.garvatro.citibike.api.model.config.ConfigResponse
import com.garvatro.citibike.api.model.ridecodes.RideCodeRequest
import com.garvatro.citibike.api.model.ridecodes.RideCodeResponse
import com.garvatro.citibike.api.model.smartbike.FlexRentResponse
import com.garvatro.citibike.interfaces.EmailValidationListener
import com.garvatro.citibike.models.GroupRideProduct
import com.garvatro.citibike.models.Waypoint
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkToken
import com.mapbox.geojson.Point
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import rx.Completable
import rx.Observable

interface ApiInteractor {

    /**
     * Emits only Unit, so a subscriber learns that the call finished or failed, and gets no card
     * data back.
     */
    fun associateTransitCard(cardNumber: String): Observable<Unit>

    /**
     * Takes no card number, so the caller does not choose which card is unlinked.
     */
    fun unlinkTransitCard(): Observable<Unit>

    /**
     * Location defaults to null, so callers can ask for alerts by the viewed alert ids alone;
     * viewedAlertIds has no default and must always be passed, even if empty.
     */
    fun alerts(location: Point? = null, viewedAlertIds: Set<String>): Observable<Response<AlertsResponse>>

    fun bikeDefect(rentalId: String): Observable<BikeDefectResponse>

    /**
     * Emits Unit, so a subscriber gets only completion or an error.
     */
    fun checkLogin(memberId: String, deviceId: String): Observable<Unit>

    /**
     * The username may be null, but the current password is always required.
     */
    fun deleteAccount(username: String?, currentPassword: String): Observable<Unit>

    fun forgotPassword(email: String): Observable<Unit>

    fun getAccountBilling(): Observable<Response<AccountBillingResponse>>

    fun updateAccountBilling(request: UpdateAccountBillingRequest): Observable<Empty>

    /**
     * Emits the raw response body, so the caller parses the country list itself.
     */
    fun getBillingCountries(): Observable<Response<ResponseBody>>

    fun getConfig(): Observable<Response<ConfigResponse>>

    /**
     * Page and size select one slice of closed rentals, and the caller moves the page forward to
     * read more.
     */
    fun getClosedRentals(page: Int, size: Int): Observable<ClosedRentalResponse>

    fun getDiscount(getDiscountRequest: GetDiscountRequest): Observable<Discount>

    fun applyDiscountPromoCode(promoCode: String, memberId: String): Observable<Unit>

    /**
     * Returns the unparsed body inside a Response, so the caller checks the status code and
     * decodes the favorites.
     */
    fun getFavorites(): Observable<Response<ResponseBody>>

    /**
     * Sends the whole favorites list at once, while addFavorite and deleteFavorite change one
     * entry each; Response of Void carries a status but no body.
     */
    fun saveFavoritesToRemote(favorites: List<String>): Observable<Response<Void>>

    fun getMemberAccount(): Observable<Response<MemberAccountResponse>>

    fun getOpenRentals(): Observable<OpenRentalResponse>

    fun getShippingCountries(): Observable<Response<ResponseBody>>

    /**
     * Location is nullable here but has no default, so callers must pass null explicitly.
     */
    fun getSubscriptionTypes(memberType: String, location: Point?): Observable<ProductResponse>

    /**
     * Needs the device id besides the username and password; checkLogin takes the member id and
     * the device id.
     */
    fun login(username: String, password: String, deviceId: String): Observable<LoginResponse>

    /**
     * Wrapped in Response so the caller can check the status code, since Unit carries no body.
     */
    fun logout(accessToken: String, memberId: String, deviceId: String): Observable<Response<Unit>>

    /**
     * The Bike Angels period id is nullable, and null is a valid argument to this call.
     */
    fun mapInventory(bikeAngelsPeriodId: Int?): Observable<Response<ResponseBody>>

    /**
     * Takes a full RentRequest, while flexRentWithNfcOrDisplayNumber takes a single identifier
     * string plus a location.
     */
    fun rent(requestBody: RentRequest): Observable<RentResponse>

    /**
     * One string carries either an NFC tag number or a display number; the response holds only a
     * rental id, which may be null.
     */
    fun flexRentWithNfcOrDisplayNumber(nfcOrDisplayNumberRequest: String, requestBody: Location): Observable<FlexRentResponse>

    /**
     * The username may be null; both the new and the current password are required.
     */
    fun changePassword(username: String?, newPassword: String, currentPassword: String): Observable<ChangePasswordResponse>

    /**
     * Needs a voucher together with the new password and the login.
     */
    fun resetPassword(voucher: String, password: String, login: String): Observable<Unit>

    /**
     * The open rental's type and the smart-bike flag are passed through with the request.
     */
    fun directions(startWaypoint: Waypoint, endWaypoint: Waypoint, openRideType: String?, isSmartBikesEnabled: Boolean): Observable<Response<ResponseBody>>

    /**
     * Uses the same request and response types as renew, so the two differ only in which call is
     * made.
     */
    fun purchase(body: SubscriptionRequest): Observable<SubscriptionResponse>

    fun updateMember(body: UpdateMemberRequest): Observable<Empty>

    /**
     * Takes no arguments; emits Empty, which signals completion.
     */
    fun updateTermsAndConditionsAcceptanceTime(): Observable<Empty>

    fun purchaseGroupRide(body: PurchaseGroupRideRequest): Observable<PurchaseGroupRideResponse>

    /**
     * Needs both a product id and the member's group ride id to look up a group ride product.
     */
    fun getGroupRideProduct(productId: String, groupRideId: String?): Observable<GroupRideProduct>

    /**
     * Returns a quotation for the request body.
     */
    fun quotation(body: QuotationRequest): Observable<QuotationResponse>

    fun renew(body: SubscriptionRequest): Observable<SubscriptionResponse>

    fun sendRentalLocations(body: RentalLocationRequest): Observable<Unit>

    /**
     * Returns the raw body inside a Response, which the caller must parse.
     */
    fun signupBikeAngels(memberNumber: String): Observable<Response<ResponseBody>>

    fun signUp(signUpRequest: SignUpRequest): Observable<SignUpResponse>

    fun statistics(memberId: String): Observable<ClosedRentalStatistics>

    fun rideCode(rideCodeRequest: RideCodeRequest): Observable<RideCodeResponse>

    fun associateRewardPlanNumber(rewardPlanNumber: String): Observable<Empty>

    fun updateRideInsight(rideInsightToggle: Boolean): Observable<Empty>

    /**
     * Returns nothing itself; the result reaches the caller only through the listener.
     */
    fun validateEmail(email: String, emailValidationListener: EmailValidationListener)

    /**
     * Wrapped in Response, unlike validateMemberAddress, which emits the ValidateResponse
     * directly.
     */
    fun validateMemberEmail(email: String): Observable<Response<ValidateResponse>>

    fun validateMemberAddress(shippingAddress: ShippingAddress): Observable<ValidateResponse>

    fun validatePasswordStrength(password: String): Observable<ValidatePasswordStrengthResponseBody>

    /**
     * Sends the image as one multipart part; Void means no usable body comes back.
     */
    fun saveProfileImageToRemote(profileImage: MultipartBody.Part): Observable<Void>

    /**
     * Emits the unparsed body, so the caller decodes the image bytes.
     */
    fun getProfileImageFromRemote(): Observable<ResponseBody>

    fun getAccountLinkingToken(): Observable<LyftAccountLinkToken>

    /**
     * A Completable signals only success or an error, with no value.
     */
    fun uploadFirebaseToken(token: String): Completable

    fun addFavorite(favorite: String): Observable<Response<Void>>

    fun deleteFavorite(favorite: String): Observable<Response<Void>>
}
