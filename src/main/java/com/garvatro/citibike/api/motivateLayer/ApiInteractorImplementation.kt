/*
 * Implements ApiInteractor by forwarding each call to an ApiService obtained from the injected
 * Provider, adding the fixed system code "mex" to every call, plus the TOGC_TOKEN value and the
 * access token stored in UserPreferences wherever the service method takes them. Most methods then
 * compose applyPolarisException(gson) followed by applyNetworkSchedulers() and return the
 * resulting Observable to the caller. Five calls write back to UserPreferences after a success,
 * replacing the stored member with a copy that carries the new terms acceptance time, reward plan
 * field, ride insight setting or transit card. validateEmail is the only method that subscribes by
 * itself, turning the email validation response into listener callbacks through isEmailInUse.
 */
package com.garvatro.citibike.api.motivateLayer

import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.AdditionalField
import com.garvatro.citibike.api.model.AdditionalFieldsRequest
import com.garvatro.citibike.api.model.AlertsResponse
import com.garvatro.citibike.api.model.ApplyPromoCodeRequest
import com.garvatro.citibike.api.model.AssociateTransitCardRequest
import com.garvatro.citibike.api.model.BikeAngelsSignupRequest
import com.garvatro.citibike.api.model.BikeDefectRequest
import com.garvatro.citibike.api.model.BikeDefectResponse
import com.garvatro.citibike.api.model.ChangePasswordRequest
import com.garvatro.citibike.api.model.ChangePasswordResponse
import com.garvatro.citibike.api.model.CheckLoginRequest
import com.garvatro.citibike.api.model.ClosedRentalResponse
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.CurrentTransitCard
import com.garvatro.citibike.api.model.DeleteAccountRequest
import com.garvatro.citibike.api.model.Discount
import com.garvatro.citibike.api.model.Empty
import com.garvatro.citibike.api.model.FirebaseTokenRequest
import com.garvatro.citibike.api.model.ForgotPasswordRequest
import com.garvatro.citibike.api.model.GetDiscountRequest
import com.garvatro.citibike.api.model.Location
import com.garvatro.citibike.api.model.LoginRequest
import com.garvatro.citibike.api.model.LoginResponse
import com.garvatro.citibike.api.model.LogoutRequest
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
import com.garvatro.citibike.api.model.ResetPasswordRequest
import com.garvatro.citibike.api.model.RideInsightConfigRequest
import com.garvatro.citibike.api.model.ShippingAddress
import com.garvatro.citibike.api.model.SignUpRequest
import com.garvatro.citibike.api.model.SignUpResponse
import com.garvatro.citibike.api.model.SubscriptionRequest
import com.garvatro.citibike.api.model.SubscriptionResponse
import com.garvatro.citibike.api.model.TermsAndConditionsRequest
import com.garvatro.citibike.api.model.UpdateAccountBillingRequest
import com.garvatro.citibike.api.model.UpdateMemberRequest
import com.garvatro.citibike.api.model.ValidatePasswordStrengthRequest
import com.garvatro.citibike.api.model.ValidatePasswordStrengthResponseBody
import com.garvatro.citibike.api.model.ValidateRequest
import com.garvatro.citibike.api.model.ValidateResponse
import com.garvatro.citibike.api.model.config.ConfigResponse
import com.garvatro.citibike.api.model.ridecodes.RideCodeRequest
import com.garvatro.citibike.api.model.ridecodes.RideCodeResponse
import com.garvatro.citibike.api.model.smartbike.FlexRentRequest
import com.garvatro.citibike.api.model.smartbike.FlexRentResponse
import com.garvatro.citibike.helpers.TelemetryHelper
import com.garvatro.citibike.interfaces.EmailValidationListener
import com.garvatro.citibike.models.GroupRideProduct
import com.garvatro.citibike.models.Waypoint
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.favorites.FavoriteStationIds
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkToken
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.utils.RxUtils.applyNetworkSchedulers
import com.garvatro.citibike.utils.RxUtils.applyPolarisException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mapbox.geojson.Point
import java.io.IOException
import java.util.Calendar
import javax.inject.Provider
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import rx.Completable
import rx.Observable

/**
 * The class keeps no mutable state of its own. The access token, member id and member are read
 * from userPreferences when a method is invoked, because they are evaluated as arguments while the
 * Observable is built. A token that changes after that point is not used by a request that was
 * already built.
 */
class ApiInteractorImplementation(
        private val apiService: Provider<ApiService>,
        private val telemetryHelper: TelemetryHelper,
        private val resProvider: ResProvider,
        private val gson: Gson,
        private val userPreferences: UserPreferences) : ApiInteractor {

    companion object {
        const val TAG = "ApiInteractor"
    }

    override fun login(username: String, password: String, deviceId: String): Observable<LoginResponse> {
        // A new telemetry value is generated for each call and sent as the request id. login,
        // logout and checkLogin are the only methods here that send one.
        val requestId = telemetryHelper.newTelemetryValue()
        val body = LoginRequest(username, password, deviceId)
        val systemCode = "mex"
        // Sends no TOGC_TOKEN and no stored access token, only the request id, the credentials
        // body and the system code.
        return apiService.get().login(requestId, body, systemCode).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    /**
     * The access token to end is passed in by the caller rather than read from preferences.
     */
    override fun logout(accessToken: String, memberId: String, deviceId: String): Observable<Response<Unit>> {
        val requestId = telemetryHelper.newTelemetryValue()
        val body = LogoutRequest(accessToken, memberId, deviceId)
        val systemCode = "mex"

        // Only the network schedulers are composed, and the raw Response<Unit> is returned, so the
        // caller reads the HTTP status itself.
        return apiService.get()
                .logout(requestId, body, systemCode)
                .compose(applyNetworkSchedulers())
    }

    override fun checkLogin(memberId: String, deviceId: String): Observable<Unit> {
        val requestId = telemetryHelper.newTelemetryValue()
        val body = CheckLoginRequest(memberId, deviceId)
        val systemCode = "mex"
        // Sends the request id, TOGC_TOKEN and the stored access token together, in that order.
        return apiService.get().checkLogin(requestId, TOGC_TOKEN, userPreferences.accessToken, body, systemCode).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun purchase(subscriptionRequest: SubscriptionRequest): Observable<SubscriptionResponse> {
        val systemCode = "mex"
        // purchase sends TOGC_TOKEN but no access token, the same as signUp below.
        return apiService.get().purchase(TOGC_TOKEN, subscriptionRequest, systemCode).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    /**
     * A null bikeAngelsPeriodId is passed through unchanged. No token is sent, and the raw body is
     * returned for the caller to parse.
     */
    override fun mapInventory(bikeAngelsPeriodId: Int?): Observable<Response<ResponseBody>> =
        apiService.get().mapInventory("mex", bikeAngelsPeriodId).compose(applyNetworkSchedulers())

    override fun directions(startWaypoint: Waypoint, endWaypoint: Waypoint, openRideType: String?, isSmartBikesEnabled: Boolean): Observable<Response<ResponseBody>> {
        // Each Waypoint is flattened into five values in the order type, longitude, latitude, id,
        // name, start point first and end point second. Here longitude comes before latitude,
        // while alerts passes latitude first.
        return apiService.get()
                .directions("mex",
                        startWaypoint.type, startWaypoint.longitude, startWaypoint.latitude, startWaypoint.id, startWaypoint.name,
                        endWaypoint.type, endWaypoint.longitude, endWaypoint.latitude, endWaypoint.id, endWaypoint.name,
                        openRideType, isSmartBikesEnabled)
                .compose(applyNetworkSchedulers())
    }

    /**
     * A null point sends null for both coordinates. The viewed alert ids are passed as given.
     */
    override fun alerts(point: Point?, viewedAlertIds: Set<String>): Observable<Response<AlertsResponse>> =
        apiService.get().alerts("mex", point?.latitude(), point?.longitude(), viewedAlertIds).compose(applyNetworkSchedulers())

    override fun signUp(signUpRequest: SignUpRequest): Observable<SignUpResponse> {
        val systemCode = "mex"
        return apiService.get().signUp(TOGC_TOKEN, signUpRequest, systemCode).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun renew(renewRequest: SubscriptionRequest): Observable<SubscriptionResponse> {
        val systemCode = "mex"
        // Renew sends the access token but not TOGC_TOKEN. The parameter order also differs from
        // the other calls: systemCode comes before the body.
        return apiService.get().renew(userPreferences.accessToken, systemCode, renewRequest).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun quotation(quotationRequest: QuotationRequest): Observable<QuotationResponse> {
        val systemCode = "mex"
        // The argument order for quotation, updateMember and statistics is TOGC_TOKEN, access
        // token, system code, then the body or member id.
        return apiService.get().quotation(TOGC_TOKEN, userPreferences.accessToken, systemCode, quotationRequest).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun updateMember(updateMemberRequest: UpdateMemberRequest): Observable<Empty> {
        val systemCode = "mex"
        return apiService.get().updateMember(TOGC_TOKEN, userPreferences.accessToken, systemCode, updateMemberRequest).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun statistics(memberId: String): Observable<ClosedRentalStatistics> {
        val systemCode = "mex"
        // The member id comes from the caller here, not from userPreferences.
        return apiService.get().statistics(TOGC_TOKEN, userPreferences.accessToken, systemCode, memberId).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun updateTermsAndConditionsAcceptanceTime(): Observable<Empty> {
        val memberId = userPreferences.memberId
        // Captured once so that the request and the locally stored member carry the same
        // timestamp.
        val timeInMillis = Calendar.getInstance().timeInMillis
        val systemCode = "mex"
        val termsAndConditionsRequest = TermsAndConditionsRequest(timeInMillis)
        // No applyPolarisException step is composed for this call.
        return apiService.get()
                .putTermsAndConditions(TOGC_TOKEN, userPreferences.accessToken, systemCode, memberId, termsAndConditionsRequest)
                .compose(applyNetworkSchedulers())
                .doOnNext {
                    // doOnNext runs only when the call emits, so a failed request leaves the
                    // stored member as it was. With no stored member there is nothing to update.
                    val member = userPreferences.member ?: return@doOnNext
                    userPreferences.member = member.withTermsAndConditionsAcceptanceDateMs(timeInMillis)
                }
    }

    override fun associateRewardPlanNumber(number: String): Observable<Empty> {
        val memberId = userPreferences.memberId
        // The same reward plan code is used as the field key in the request and in the local
        // member copy, so the two stay aligned.
        val rewardPlanCode = resProvider.getRewardPlanCode()
        val systemCode = "mex"
        // The request always holds exactly one field.
        val fields = AdditionalFieldsRequest(listOf(
                AdditionalField(rewardPlanCode, number)))

        return apiService.get().putAdditionalFields(TOGC_TOKEN, userPreferences.accessToken, systemCode, memberId, fields)
                .compose<Empty>(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
                .doOnNext {
                    val member = userPreferences.member ?: return@doOnNext
                    // The stored member is replaced with a copy that includes the new field, and
                    // only after the server call emits.
                    userPreferences.member = member.withAdditionalField(rewardPlanCode, number)
                }
    }

    override fun updateRideInsight(enabled: Boolean): Observable<Empty> {
        val memberId = userPreferences.memberId
        val systemCode = "mex"
        // A blank member id, whether empty or only whitespace such as "  ", yields an immediate
        // error without any server call.
        return if (memberId.isBlank())
            // Both branches return Observable<Empty>, so the caller receives this through onError
            // like a network failure.
            Observable.error(IllegalStateException("Member data is not present"))
        else
            apiService.get().putRideInsightEnabled(TOGC_TOKEN, userPreferences.accessToken, systemCode, memberId,
                    RideInsightConfigRequest(enabled))
                .compose(applyNetworkSchedulers())
                    .doOnNext {
                // The ride insight flag is copied into the stored member only after the server
                // call emits.
                val member = userPreferences.member ?: return@doOnNext
                userPreferences.member = member.withRideInsightsConfig(enabled)
            }
    }

    override fun getOpenRentals(): Observable<OpenRentalResponse> {
        return apiService.get()
                .openRentals(TOGC_TOKEN, userPreferences.accessToken, "mex")
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun flexRentWithNfcOrDisplayNumber(displayNumber: String, location: Location): Observable<FlexRentResponse> {
        // The display number and location are wrapped in a FlexRentRequest through named
        // arguments. The method name also mentions NFC, but only this one request type is built.
        return apiService.get().flexRent(TOGC_TOKEN, userPreferences.accessToken, "mex",
                FlexRentRequest(location = location, displayNumber = displayNumber))
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun getConfig(): Observable<Response<ConfigResponse>> {
        val systemCode = "mex"
        // The whole Response is returned so that the caller can inspect the status next to the
        // ConfigResponse body.
        return apiService.get().config(TOGC_TOKEN, userPreferences.accessToken, systemCode)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun rideCode(rideCodeRequest: RideCodeRequest): Observable<RideCodeResponse> {
        val systemCode = "mex"
        return apiService.get().rideCode(TOGC_TOKEN, userPreferences.accessToken, systemCode, rideCodeRequest)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun rent(rentRequest: RentRequest): Observable<RentResponse> {
        val systemCode = "mex"
        return apiService.get().rent(TOGC_TOKEN, userPreferences.accessToken, systemCode, rentRequest).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    //<editor-fold desc="Favorite Stations">
    override fun getFavorites(): Observable<Response<ResponseBody>> {
        val systemCode = "mex"
        // The raw body is returned, and the caller parses the station list.
        return apiService.get().favoriteStations(TOGC_TOKEN, userPreferences.accessToken, systemCode).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun saveFavoritesToRemote(stationIds: List<String>): Observable<Response<Void>> {

        val systemCode = "mex"
        // toMutableList copies the ids, so the request object does not share the caller's list.
        val favoriteStationIds = FavoriteStationIds(stationIds.toMutableList())
        return apiService.get().saveFavoritesToRemote(TOGC_TOKEN, userPreferences.accessToken, systemCode, favoriteStationIds).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun addFavorite(stationId: String): Observable<Response<Void>> {
        val systemCode = "mex"
        // addFavorite and deleteFavorite send a single station id. saveFavoritesToRemote sends the
        // whole list.
        return apiService.get().addFavorite(TOGC_TOKEN, userPreferences.accessToken, systemCode, stationId).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    override fun deleteFavorite(stationId: String): Observable<Response<Void>> {
        val systemCode = "mex"
        return apiService.get().deleteFavorite(TOGC_TOKEN, userPreferences.accessToken, systemCode, stationId).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }
    //</editor-fold>

    override fun getBillingCountries(): Observable<Response<ResponseBody>> =
            apiService.get().billingCountries(TOGC_TOKEN, userPreferences.accessToken, "mex")
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun getShippingCountries(): Observable<Response<ResponseBody>> =
            apiService.get().shippingCountries(TOGC_TOKEN, userPreferences.accessToken, "mex")
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    /**
     * Updating billing calls accountBillingV1, while reading it in getAccountBilling calls
     * accountBillingV3.
     */
    override fun updateAccountBilling(accountBillingRequest: UpdateAccountBillingRequest): Observable<Empty> =
            apiService.get().accountBillingV1(TOGC_TOKEN, userPreferences.accessToken, "mex", accountBillingRequest)
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun getAccountBilling(): Observable<Response<AccountBillingResponse>> =
            apiService.get().accountBillingV3(TOGC_TOKEN, userPreferences.accessToken, "mex")
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    /**
     * A null point sends null for both coordinates, so the request goes out without a location.
     */
    override fun getSubscriptionTypes(type: String, point: Point?): Observable<ProductResponse> =
            apiService.get()
                    .subscriptionTypes(
                            TOGC_TOKEN,
                            userPreferences.accessToken,
                            systemCode = "mex",
                            type = type,
                            currentLatitude = point?.latitude(),
                            currentLongitude = point?.longitude()
                    )
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    /**
     * The group ride's id is sent as the memberId query parameter, while the user's stored access
     * token is sent separately.
     */
    override fun getGroupRideProduct(productId: String, groupRideId: String?): Observable<GroupRideProduct> =
            apiService.get()
                    .groupRideProduct(
                            TOGC_TOKEN,
                            userPreferences.accessToken,
                            systemCode = "mex",
                            productId = productId,
                            memberId = groupRideId
                    )
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun purchaseGroupRide(purchaseGroupRideRequest: PurchaseGroupRideRequest): Observable<PurchaseGroupRideResponse> =
            apiService.get()
                    .purchaseGroupRide(
                            TOGC_TOKEN,
                            userPreferences.accessToken,
                            systemCode = "mex",
                            purchaseGroupRideRequest = purchaseGroupRideRequest
                    )
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())


    /**
     * Returns the raw Response with no applyPolarisException step. validateEmail reads
     * isSuccessful and the error body from it.
     */
    override fun validateMemberEmail(username: String): Observable<Response<ValidateResponse>> {
        val validateRequest = ValidateRequest()
        // First and last name are set to the fixed string "none", because only the email comes
        // from the caller.
        validateRequest.firstName = "none"
        validateRequest.lastName = "none"
        validateRequest.email = username

        return apiService.get().validateMemberEmail(TOGC_TOKEN, userPreferences.accessToken, "mex", validateRequest).compose(applyNetworkSchedulers())
    }

    /**
     * Uses the same "none" names, but unlike the email check it composes applyPolarisException and
     * emits only the ValidateResponse.
     */
    override fun validateMemberAddress(address: ShippingAddress): Observable<ValidateResponse> {
        val validateRequest = ValidateRequest()
        validateRequest.firstName = "none"
        validateRequest.lastName = "none"
        validateRequest.shippingAddress = address

        return apiService.get().validateMemberAddress(TOGC_TOKEN, userPreferences.accessToken, "mex", validateRequest).compose(applyPolarisException(gson)).compose(applyNetworkSchedulers())
    }

    /**
     * Outcomes: a successful response calls onValidationSuccess(true). An unsuccessful response
     * whose first violation is EMAIL_ALREADY_USED calls onValidationSuccess(false). Any other
     * unsuccessful response calls onValidationFailure(false). An error in the stream calls
     * onValidationFailure(true). The subscription is not kept, so it cannot be cancelled from
     * here.
     */
    override fun validateEmail(email: String, emailValidationListener: EmailValidationListener) {
        validateMemberEmail(email).subscribe({ response ->
            if (!response.isSuccessful) {
                // For example, a 4xx response with violations [{code: "EMAIL_ALREADY_USED"}]
                // counts as a completed validation with the email taken, not as a failure.
                if (isEmailInUse(response))
                    emailValidationListener.onValidationSuccess(false)
                else
                    emailValidationListener.onValidationFailure(false)
            } else {
                emailValidationListener.onValidationSuccess(true)
            }
        }, {
            emailValidationListener.onValidationFailure(true)
        })
    }

    /**
     * Emits Unit after the rental locations are accepted. The body is passed as given.
     */
    override fun sendRentalLocations(rentalLocationRequest: RentalLocationRequest): Observable<Unit> =
            apiService.get().sendRentalLocations(TOGC_TOKEN, userPreferences.accessToken, "mex", rentalLocationRequest)
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun getClosedRentals(page: Int, pageSize: Int): Observable<ClosedRentalResponse> {
        // The same fixed start time is sent on every call, so results are narrowed only by member,
        // page and pageSize.
        val startingTimeInMs = 1199142000L
        // The argument order is TOGC_TOKEN, access token, an empty string, system code, start
        // time, member id, page, page size, then the Bike Angel flag read from preferences.
        return apiService.get()
                .closedRentals(TOGC_TOKEN, userPreferences.accessToken,
                        "",
                        "mex",
                        startingTimeInMs,
                        userPreferences.memberId,
                        page,
                        pageSize,
                        userPreferences.isBikeAngel)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun bikeDefect(rentalId: String): Observable<BikeDefectResponse> =
            apiService.get().bikeDefect(TOGC_TOKEN, userPreferences.accessToken, "mex", BikeDefectRequest(rentalId))
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun associateTransitCard(number: String): Observable<Unit> {
        val memberId = userPreferences.memberId
        // Builds a nested request with the card number inside a TransitCard, and the member id
        // read from preferences at call time.
        val request = AssociateTransitCardRequest().apply {
            transitCard = AssociateTransitCardRequest.TransitCard().apply {
                this.number = number
            }
            this.memberId = memberId
        }
        return apiService.get()
                .associateTransitCard(TOGC_TOKEN, userPreferences.accessToken,"mex", request)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
                .doOnNext { updateMemberWithTransitCard(number) }
    }

    override fun getMemberAccount(): Observable<Response<MemberAccountResponse>> =
            apiService.get().memberAccount(TOGC_TOKEN, userPreferences.accessToken, "mex")
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun getDiscount(getDiscountRequest: GetDiscountRequest): Observable<Discount> =
            apiService.get().getDiscount(TOGC_TOKEN, userPreferences.accessToken, "mex", getDiscountRequest)
                    .map { it.discount }
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun forgotPassword(email: String): Observable<Unit> =
            apiService.get().forgotPassword(TOGC_TOKEN, userPreferences.accessToken, "mex", ForgotPasswordRequest(email))
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun resetPassword(voucher: String, password: String, login: String): Observable<Unit> =
            apiService.get().resetPassword(TOGC_TOKEN, "mex", ResetPasswordRequest(voucher, password, login))
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    override fun changePassword(username: String?, newPassword: String, currentPassword: String): Observable<ChangePasswordResponse> {
        val request = ChangePasswordRequest()
        request.newPassword = newPassword
        request.currentPassword = currentPassword
        // username may be null and is copied as given. deleteAccount below builds its request the
        // same way.
        request.username = username
        return apiService.get().changePassword(TOGC_TOKEN, userPreferences.accessToken, "mex", request)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun deleteAccount(username: String?, currentPassword: String): Observable<Unit> {
        val request = DeleteAccountRequest()
        request.currentPassword = currentPassword
        request.username = username
        return apiService.get().deleteAccount(TOGC_TOKEN, userPreferences.accessToken, "mex", request)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun saveProfileImageToRemote(transferableImage: MultipartBody.Part): Observable<Void> =
        apiService.get()
                .saveProfileImageToRemote(TOGC_TOKEN,
                userPreferences.accessToken, "mex",
                transferableImage)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())

    override fun getProfileImageFromRemote(): Observable<ResponseBody> =
            apiService.get().fetchProfileImageFromRemote(TOGC_TOKEN,
                    userPreferences.accessToken, "mex")
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())

    /**
     * Returns true only when the error body parses into a ValidateResponse whose first violation
     * code is "EMAIL_ALREADY_USED". With no error body, or when an IOException occurs while
     * reading it, the result is false.
     */
    fun isEmailInUse(response: Response<ValidateResponse>): Boolean {
        if (response.errorBody() == null) {
            return false
        }
        try {
            // An OkHttp ResponseBody can be read only once, so after this string() call the error
            // body is used up.
            val json = response.errorBody()!!.string()
            val validateResponse = GsonBuilder().create().fromJson<ValidateResponse>(json, ValidateResponse::class.java)
            // Only the first violation is examined, so an EMAIL_ALREADY_USED code in a later
            // position is not detected.
            val violation = validateResponse.violations[0]
            return "EMAIL_ALREADY_USED" == violation.code
        } catch (e: IOException) {
            // The IOException is only printed, and control falls through to return false.
            e.printStackTrace()
        }

        return false
    }

    override fun signupBikeAngels(memberNumber: String): Observable<Response<ResponseBody>> {
        val bikeAngelsSignupRequest = BikeAngelsSignupRequest()
        // The member number is set on a BikeAngelsSignupRequest, and the raw body is returned to
        // the caller.
        bikeAngelsSignupRequest.memberNumber = memberNumber
        return apiService.get().signupBikeAngels(TOGC_TOKEN, userPreferences.accessToken, "mex", bikeAngelsSignupRequest)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun getAccountLinkingToken(): Observable<LyftAccountLinkToken> =
            apiService.get()
                    .fetchAccountLinkToken(TOGC_TOKEN, userPreferences.accessToken, "mex")
                    .compose(applyNetworkSchedulers())

    override fun unlinkTransitCard(): Observable<Unit> =
            apiService.get()
                    .unlinkTransitCard(TOGC_TOKEN, userPreferences.accessToken, "mex")
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())
                    .doOnNext { updateMemberWithTransitCard(null) }

    override fun applyDiscountPromoCode(code: String, memberId: String): Observable<Unit> {
        // The member id is supplied by the caller rather than read from preferences.
        return apiService.get().applyPromotionDiscount(TOGC_TOKEN, userPreferences.accessToken,
                "mex", memberId, ApplyPromoCodeRequest(code))
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
    }

    override fun uploadFirebaseToken(token: String): Completable =
            apiService.get()
                    .uploadFirebaseToken(userPreferences.accessToken, "mex", FirebaseTokenRequest(token))
                    .compose(applyPolarisException(gson))
                    .compose(applyNetworkSchedulers())
                    .onErrorReturn {  }
                    .toCompletable()

    /**
     * Sends no token at all, only the systemCode and the password to check.
     */
    override fun validatePasswordStrength(password: String): Observable<ValidatePasswordStrengthResponseBody> {
        val validatePasswordStrengthRequest = ValidatePasswordStrengthRequest(password)

        // Named arguments are used because no token arguments are passed.
        return apiService.get().validatePasswordStrength(systemCode = "mex", request =
        validatePasswordStrengthRequest)
                .compose(applyPolarisException(gson))
                .compose(applyNetworkSchedulers())
                .map {
                    // Only the response body is emitted, without the surrounding envelope.
                    it.body
                }
    }

    /**
     * Shared by associateTransitCard and unlinkTransitCard. A null number records that no card is
     * linked, and with no stored member the method returns without changing anything.
     */
    private fun updateMemberWithTransitCard(number: String?) {
        val member = userPreferences.member ?: return
        // A new CurrentTransitCard replaces the member's previous one instead of modifying it.
        userPreferences.member = member.withCurrentTransitCard(CurrentTransitCard().also { it.number = number })
    }
}
