/*
 * Declares the HTTP endpoints of the bike-share backend as a Retrofit interface, so that the app
 * only calls methods and never builds requests by hand. Each method fills the `{system_code}` path
 * segment and adds `api-key`, `Authorization` and telemetry headers only where its parameters
 * declare them, then sends a JSON or multipart body or query parameters. Results come back as
 * RxJava 1 Observables: with Retrofit's Rx adapter, nothing is sent until subscription, and each
 * new subscription sends the request again. Methods returning `Response<T>` emit non-2xx replies
 * as values, while the others signal them as errors.
 */
package com.garvatro.citibike.api.motivateLayer

import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.AccountResponse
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
import com.garvatro.citibike.api.model.DeleteAccountRequest
import com.garvatro.citibike.api.model.Empty
import com.garvatro.citibike.api.model.FirebaseTokenRequest
import com.garvatro.citibike.api.model.ForgotPasswordRequest
import com.garvatro.citibike.api.model.GetDiscountRequest
import com.garvatro.citibike.api.model.GetDiscountResponse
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
import com.garvatro.citibike.api.model.SignUpRequest
import com.garvatro.citibike.api.model.SignUpResponse
import com.garvatro.citibike.api.model.SubscriptionRequest
import com.garvatro.citibike.api.model.SubscriptionResponse
import com.garvatro.citibike.api.model.TermsAndConditionsRequest
import com.garvatro.citibike.api.model.UpdateAccountBillingRequest
import com.garvatro.citibike.api.model.UpdateMemberRequest
import com.garvatro.citibike.api.model.ValidatePasswordStrengthRequest
import com.garvatro.citibike.api.model.ValidatePasswordStrengthResponse
import com.garvatro.citibike.api.model.ValidateRequest
import com.garvatro.citibike.api.model.ValidateResponse
import com.garvatro.citibike.api.model.config.ConfigResponse
import com.garvatro.citibike.api.model.ridecodes.RideCodeRequest
import com.garvatro.citibike.api.model.ridecodes.RideCodeResponse
import com.garvatro.citibike.api.model.smartbike.FlexRentRequest
import com.garvatro.citibike.api.model.smartbike.FlexRentResponse
import com.garvatro.citibike.models.GroupRideProduct
import com.garvatro.citibike.ui.favorites.FavoriteStationIds
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkToken

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * Paths that begin with a slash resolve against the host root and drop any path in the base URL,
 * while `map/...` and `mobile/...` without a slash are appended to the base URL's path, so the two
 * styles can reach different prefixes.
 */
interface ApiService {

    // -- Authentication            --------------------------------------------------------------------------------

    @POST("/mobile/v1/{system_code}/login")
    fun login(
            @Header("X-Mtvl-Telemetry") telemetry: String,
            @Body loginRequest: LoginRequest,
            @Path(SYSTEM_CODE) systemCode: String): Observable<LoginResponse>

    /**
     * The telemetry header is nullable here; Retrofit leaves out a header whose value is null, so
     * a null telemetry sends no `X-Mtvl-Telemetry` at all. The result is `Observable<Unit>`, so a
     * non-2xx status reaches subscribers as an error rather than as a value.
     */
    @POST("/mobile/v2/{system_code}/check-login")
    fun checkLogin(
            @Header("X-Mtvl-Telemetry") telemetry: String?,
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Body request: CheckLoginRequest,
            @Path(SYSTEM_CODE) systemCode: String): Observable<Unit>

    /**
     * `logout` and `login` send neither an api key nor an Authorization header, so anything the
     * server needs must be inside the request body. `logout` wraps the reply in `Response` so that
     * callers can read the status code even when it is not a success.
     */
    @POST("/mobile/v1/{system_code}/logout")
    fun logout(
            @Header("X-Mtvl-Telemetry") telemetry: String,
            @Body logoutRequest: LogoutRequest,
            @Path(SYSTEM_CODE) systemCode: String): Observable<Response<Unit>>

    /**
     * Requesting a reset voucher needs both the api key and a bearer token; the later
     * `resetPassword` call sends only the api key.
     */
    @POST("/v1/{system_code}/forgot_pass/request_voucher")
    fun forgotPassword(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body forgotPasswordRequest: ForgotPasswordRequest): Observable<Unit>

    /**
     * Completes the flow started by `forgotPassword`, using a separate path under the same
     * `forgot_pass` prefix.
     */
    @POST("/v1/{system_code}/forgot_pass/change_password")
    fun resetPassword(
            @Header(API_KEY) apiKey: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body resetPasswordRequest: ResetPasswordRequest): Observable<Unit>

    /**
     * Sign-up is sent with the api key only, because the member has no token yet.
     */
    @POST("/mobile/v1/{system_code}/signup")
    fun signUp(
            @Header(API_KEY) apiKey: String,
            @Body signUpRequest: SignUpRequest,
            @Path(SYSTEM_CODE) systemCode: String): Observable<SignUpResponse>

    /**
     * Has no api-key or Authorization parameter, so the request reaches the server with neither
     * header, unlike `validateMemberAddress`, which uses the same path without the trailing
     * `/password`.
     */
    @PUT("/v1/{system_code}/member/validate/add/password")
    fun validatePasswordStrength(
            @Path(SYSTEM_CODE) systemCode: String,
            @Body request: ValidatePasswordStrengthRequest): Observable<ValidatePasswordStrengthResponse>

    /**
     * The `ChangePasswordResponse` is parsed only from a 2xx reply; any other status fails the
     * Observable.
     */
    @POST("/v1/{system_code}/member/password")
    fun changePassword(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body request: ChangePasswordRequest): Observable<ChangePasswordResponse>


    // -- Member                    --------------------------------------------------------------------------------

    @GET("/mobile/v1/{system_code}/account")
    fun memberAccount(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String): Observable<Response<MemberAccountResponse>>

    /**
     * Fetches the account from a different versioned path (`/v2/.../account`) than `memberAccount`
     * (`/mobile/v1/.../account`). This one fails on non-2xx, whereas `memberAccount` emits the
     * wrapped `Response`.
     */
    @GET("/v2/{system_code}/account")
    fun account(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String): Observable<AccountResponse>

    /**
     * Returns the `Empty` model, so a successful reply is still passed through the JSON converter
     * rather than being ignored.
     */
    @PUT("/v1/{system_code}/member")
    fun updateMember(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body updateMemberRequest: UpdateMemberRequest): Observable<Empty>

    /**
     * Retrofit URL-encodes `memberId` before placing it in the path, so characters such as `/`
     * cannot add extra path segments.
     */
    @PUT("/v1/{system_code}/member/{member_id}/additionalfields")
    fun putAdditionalFields(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) authorization: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Path("member_id") memberId: String,
            @Body additionalFieldsRequest: AdditionalFieldsRequest): Observable<Empty>

    /**
     * Billing is read from the v3 path but written through `accountBillingV1` on the v1 path. The
     * two are not interchangeable, and each must keep its own version.
     */
    @GET("/v3/{system_code}/account/billing")
    fun accountBillingV3(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String): Observable<Response<AccountBillingResponse>>

    /**
     * A PUT with the full `UpdateAccountBillingRequest` body, answered with an `Empty` model on
     * success.
     */
    @PUT("/v1/{system_code}/account/billing")
    fun accountBillingV1(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body request: UpdateAccountBillingRequest): Observable<Empty>

    /**
     * Account deletion is a POST to a `delete` sub-path with a body, not an HTTP DELETE, so
     * HTTP-level DELETE handling does not apply to it.
     */
    @POST("/mobile/v1/{system_code}/account/delete")
    fun deleteAccount(
        @Header(API_KEY) apiKey: String,
        @Header(AUTHORIZATION) token: String,
        @Path(SYSTEM_CODE) systemCode: String,
        @Body request: DeleteAccountRequest
    ): Observable<Unit>

    /**
     * Like the other member-scoped PUTs, this one needs the member id in the path as well as the
     * token in the header.
     */
    @PUT("/v1/{system_code}/member/{member_id}/termsandconditions")
    fun putTermsAndConditions(
        @Header(API_KEY) apiKey: String,
        @Header(AUTHORIZATION) authorization: String,
        @Path(SYSTEM_CODE) systemCode: String,
        @Path("member_id") memberId: String,
        @Body termsAndConditionsRequest: TermsAndConditionsRequest
    ): Observable<Empty>

    /**
     * Sends the ride-insight setting in `RideInsightConfigRequest` and discards any reply content
     * beyond the `Empty` model.
     */
    @PUT("/v1/{system_code}/member/{member_id}/rideinsightsconfiguration")
    fun putRideInsightEnabled(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) authorization: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Path("member_id") memberId: String,
            @Body rideInsightConfigRequest: RideInsightConfigRequest
    ): Observable<Empty>


    // -- Smart Bike                --------------------------------------------------------------------------------

    @POST("/v1/{system_code}/flex/rent")
    fun flexRent(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body flexRentRequest: FlexRentRequest): Observable<FlexRentResponse>


    // -- Rentals / Rides           --------------------------------------------------------------------------------

    @GET("/v1/{system_code}/rental/open")
    fun openRentals(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String): Observable<OpenRentalResponse>

    /**
     * The only call that sends the `X-ba-api-key` header alongside the api key and token. Paging
     * is by offset and size: for example, `pageOffset=20` with `pageSize=10` asks for the third
     * page of ten if the offset counts rides. `startDateMs` is a `Long` so that millisecond
     * timestamps do not overflow.
     */
    @GET("/mobile/v1/{system_code}/rental/closed")
    fun closedRentals(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) authorization: String,
            @Header(BIKE_ANGELS_API_KEY) bikeAngelsApiKey: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Query("startDateMs") startDate: Long,
            @Query("memberId") memberId: String,
            @Query("pageOffset") pageOffset: Int,
            @Query("pageSize") pageSize: Int,
            @Query("isBikeAngel") isBikeAngel: Boolean): Observable<ClosedRentalResponse>

    /**
     * Statistics are scoped by the member id in the path instead of being inferred only from the
     * token.
     */
    @GET("/v1/{system_code}/member/{member_id}/statistics")
    fun statistics(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Path("member_id") memberId: String): Observable<ClosedRentalStatistics>

    /**
     * Returns the raw `ResponseBody` inside `Response`, so the caller parses the country list
     * itself and must also close the body.
     */
    @GET("/v1/{system_code}/country/shipping")
    fun shippingCountries(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String): Observable<Response<ResponseBody>>

    /**
     * Mirrors `shippingCountries`, with the same raw-body and close-the-body rules, but for
     * billing countries.
     */
    @GET("/v1/{system_code}/country/billing")
    fun billingCountries(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String): Observable<Response<ResponseBody>>

    /**
     * Rents through the mobile v2 path; `rideCode` posts to the v1 `rent` path with a different
     * request and response model.
     */
    @POST("/mobile/v2/{system_code}/rent")
    fun rent(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body rentRequest: RentRequest): Observable<RentResponse>

    /**
     * Renewal sends the token without the api key and shares `SubscriptionRequest` and
     * `SubscriptionResponse` with `purchase`.
     */
    @POST("/mobile/v2/{system_code}/renew")
    fun renew(
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body subscriptionRequest: SubscriptionRequest): Observable<SubscriptionResponse>

    /**
     * Uses the separate `bikeangels/v2` prefix and returns the raw body wrapped in `Response`, so
     * failures are seen as status codes rather than errors.
     */
    @POST("/bikeangels/v2/{system_code}/members/add")
    fun signupBikeAngels(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body bikeAngelsSignupRequest: BikeAngelsSignupRequest): Observable<Response<ResponseBody>>

    /**
     * Uploads a batch of rental locations as one `RentalLocationRequest`, and only success or
     * error matters to the caller.
     */
    @POST("/v1/{system_code}/rental/location")
    fun sendRentalLocations(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body locationList: RentalLocationRequest): Observable<Unit>

    /**
     * Relative path with no leading slash, sent without any auth headers. A null `baPeriodId`
     * leaves the `baPeriodId` query parameter out of the URL instead of sending an empty value.
     */
    @GET("map/v1/{system_code}/map-inventory")
    fun mapInventory(
            @Path(SYSTEM_CODE) systemCode: String,
            @Query("baPeriodId") baPeriodId: Int?): Observable<Response<ResponseBody>>

    /**
     * Every nullable query (ids, names, `openRideType`) is left out of the URL when null. Kotlin
     * callers may omit `isSmartBikesEnabled`; the default `false` is filled in at the call site,
     * so the parameter is still sent as `false`.
     */
    @GET("map/v1/{system_code}/directions")
    fun directions(
            @Path(SYSTEM_CODE) systemCode: String,
            @Query("startType") startType: String,
            @Query("startLon") startLon: Double,
            @Query("startLat") startLat: Double,
            @Query("startId") startId: String?,
            @Query("startName") startName: String?,
            @Query("endType") endType: String,
            @Query("endLon") endLon: Double,
            @Query("endLat") endLat: Double,
            @Query("endId") endId: String?,
            @Query("endName") endName: String?,
            @Query("openRideType") openRideType: String?,
            @Query("isSmartBikesEnabled") isSmartBikesEnabled: Boolean = false
    ): Observable<Response<ResponseBody>>


    // --   Bike Defect            -------------------------------------------------------------------------------

    @POST("/v1/{system_code}/bike/defect")
    fun bikeDefect(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body bikeDefectRequest: BikeDefectRequest): Observable<BikeDefectResponse>


    // --   Quotation              -------------------------------------------------------------------------------

    @PUT("/v1/{system_code}/quotation")
    fun quotation(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body quotationRequest: QuotationRequest): Observable<QuotationResponse>


    // --   Config                 -------------------------------------------------------------------------------

    @GET("/v1/{system_code}/config")
    fun config(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String): Observable<Response<ConfigResponse>>

    /**
     * Each id in `viewedAlertIds` becomes its own `viewedAlertIds[]=` parameter; for example, two
     * ids give two repeated parameters, and an empty set adds none. Null coordinates are also left
     * out.
     */
    @GET("map/v1/{system_code}/alerts")
    fun alerts(@Path(SYSTEM_CODE) systemCode: String,
               @Query("currentLat") currentLatitude: Double?,
               @Query("currentLon") currentLongitude: Double?,
               @Query("viewedAlertIds[]") viewedAlertIds: Set<String>): Observable<Response<AlertsResponse>>

    /**
     * Linking a transit card is a PUT whose outcome is only success or an error.
     */
    @PUT("/v1/{system_code}/associateTransitCard")
    fun associateTransitCard(@Header(API_KEY) apiKey: String,
                             @Header(AUTHORIZATION) token: String,
                             @Path(SYSTEM_CODE) systemCode: String,
                             @Body request: AssociateTransitCardRequest): Observable<Unit>

    /**
     * The `Empty()` default lets Kotlin callers skip the body while still sending a JSON body
     * object with the PUT.
     */
    @PUT("/v1/{system_code}/unlinkTransitCard")
    fun unlinkTransitCard(@Header(API_KEY) apiKey: String,
                          @Header(AUTHORIZATION) token: String,
                          @Path(SYSTEM_CODE) systemCode: String,
                          @Body emptyRequest: Empty = Empty()): Observable<Unit>

    /**
     * Shares its path and request type with `validateMemberEmail`. This variant signals a non-2xx
     * status as an error, so validation failures must be handled in `onError`.
     */
    @PUT("/v1/{system_code}/member/validate/add")
    fun validateMemberAddress(@Header(API_KEY) apiKey: String,
                              @Header(AUTHORIZATION) token: String,
                              @Path(SYSTEM_CODE) systemCode: String,
                              @Body request: ValidateRequest): Observable<ValidateResponse>

    /**
     * Same request as `validateMemberAddress`, but wrapped in `Response`, so the caller can
     * inspect the status and error body of a rejected value instead of getting an exception.
     */
    @PUT("/v1/{system_code}/member/validate/add")
    fun validateMemberEmail(@Header(API_KEY) apiKey: String,
                            @Header(AUTHORIZATION) token: String,
                            @Path(SYSTEM_CODE) systemCode: String,
                            @Body request: ValidateRequest): Observable<Response<ValidateResponse>>

    // -- Product                   --------------------------------------------------------------------------------

    @GET("/mobile/v1/{system_code}/subscription/types")
    fun subscriptionTypes(@Header(API_KEY) apiKey: String,
                          @Header(AUTHORIZATION) token: String,
                          @Path(SYSTEM_CODE) systemCode: String,
                          @Query("type") type: String,
                          @Query("currentLat") currentLatitude: Double?,
                          @Query("currentLon") currentLongitude: Double?): Observable<ProductResponse>

    /**
     * Looks up a discount through the v2 path, while `applyPromotionDiscount` applies one through
     * a member-scoped v1 path.
     */
    @POST("/v2/{system_code}/getDiscount")
    fun getDiscount(@Header(API_KEY) apiKey: String,
                    @Header(AUTHORIZATION) token: String,
                    @Path(SYSTEM_CODE) systemCode: String,
                    @Body request: GetDiscountRequest): Observable<GetDiscountResponse>

    /**
     * The member id goes in the path, and only success or failure is reported.
     */
    @PUT("/v1/{system_code}/member/{member_id}/apply/discount")
    fun applyPromotionDiscount(@Header(API_KEY) apiKey: String,
                               @Header(AUTHORIZATION) authorization: String,
                               @Path(SYSTEM_CODE) systemCode: String,
                               @Path("member_id") memberId: String,
                               @Body applyPromoCodeRequest: ApplyPromoCodeRequest): Observable<Unit>

    /**
     * Purchase sends the api key but no Authorization header, so it can be called before a token
     * exists.
     */
    @POST("/mobile/v1/{system_code}/subscription")
    fun purchase(@Header(API_KEY) apiKey: String,
                 @Body subscriptionRequest: SubscriptionRequest,
                 @Path(SYSTEM_CODE) systemCode: String): Observable<SubscriptionResponse>

    /**
     * Relative `mobile/v1` path with no leading slash, so the base URL's path is kept in front of
     * it. A null `memberId` drops the query parameter, and `productId` is URL-encoded into the
     * path.
     */
    @GET("mobile/v1/{system_code}/product/{product_id}")
    fun groupRideProduct(@Header(API_KEY) apiKey: String,
                         @Header(AUTHORIZATION) token: String,
                         @Path(SYSTEM_CODE) systemCode: String,
                         @Path("product_id") productId: String,
                         @Query("memberId") memberId: String?): Observable<GroupRideProduct>
    /**
     * Purchases a group ride after the product has been loaded by `groupRideProduct`; a non-2xx
     * reply fails the Observable.
     */
    @POST("/mobile/v1/{system_code}/purchase-group-ride")
    fun purchaseGroupRide(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body purchaseGroupRideRequest: PurchaseGroupRideRequest
    ): Observable<PurchaseGroupRideResponse>

    // -- Setting                   --------------------------------------------------------------------------------

    @POST("/v1/{system_code}/notificationToken")
    fun uploadFirebaseToken(@Header(AUTHORIZATION) token: String,
                            @Path(SYSTEM_CODE) systemCode: String,
                            @Body request: FirebaseTokenRequest): Observable<Unit>

    // -- Favorite Stations -------------------------------------------------------------------------------------

    @GET("/v2/{system_code}/favoritestation")
    fun favoriteStations(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String
    ): Observable<Response<ResponseBody>>

    /**
     * Sends the whole `FavoriteStationIds` body in a single PUT, while `addFavorite` and
     * `deleteFavorite` change one station at a time through its id in the path.
     */
    @PUT("/v2/{system_code}/favoritestation")
    fun saveFavoritesToRemote(
            @Header(API_KEY) apiKey: String,
            @Header(AUTHORIZATION) token: String,
            @Path(SYSTEM_CODE) systemCode: String,
            @Body favoriteStationsTracker: FavoriteStationIds
    ) : Observable<Response<Void>>

    /**
     * Add and remove share the same `favoritestation/{station_id}` path and differ only by HTTP
     * method. The `Response<Void>` result carries a status code but no parsed body.
     */
    @POST("/v2/{system_code}/favoritestation/{station_id}")
    fun addFavorite(
        @Header(API_KEY) apiKey: String,
        @Header(AUTHORIZATION) token: String,
        @Path(SYSTEM_CODE) systemCode: String,
        @Path("station_id") stationId: String
    ) : Observable<Response<Void>>

    /**
     * Removes one favorite; the caller decides what a non-2xx status in the wrapped `Response`
     * means.
     */
    @DELETE("/v2/{system_code}/favoritestation/{station_id}")
    fun deleteFavorite(
        @Header(API_KEY) apiKey: String,
        @Header(AUTHORIZATION) token: String,
        @Path(SYSTEM_CODE) systemCode: String,
        @Path("station_id") stationId: String
    ) : Observable<Response<Void>>

    // -- Profile Picture -------------------------------------------------------------------------------------

    @GET("/mobile/v1/{system_code}/profile-picture")
    fun fetchProfileImageFromRemote(
        @Header(API_KEY) apiKey: String,
        @Header(AUTHORIZATION) token: String,
        @Path(SYSTEM_CODE) systemCode: String
    ): Observable<ResponseBody>

    @Multipart
    @POST("/mobile/v1/{system_code}/profile-picture")
    fun saveProfileImageToRemote(
        @Header(API_KEY) apiKey: String,
        @Header(AUTHORIZATION) token: String,
        @Path(SYSTEM_CODE) systemCode: String,
        @Part file : MultipartBody.Part
    ): Observable<Void>

    // -- Lyft Account Linking -------------------------------------------------------------------------------------

    @GET("/mobile/v1/{system_code}/get-account-linking-jwt")
    fun fetchAccountLinkToken(
        @Header(API_KEY) apiKey: String,
        @Header(AUTHORIZATION) token: String,
        @Path(SYSTEM_CODE) systemCode: String
    ): Observable<LyftAccountLinkToken>


    // -- Ride Code -------------------------------------------------------------------------------------

    @POST("/v1/{system_code}/rent")
    fun rideCode(
        @Header(API_KEY) apiKey: String,
        @Header(AUTHORIZATION) token: String,
        @Path(SYSTEM_CODE) systemCode: String,
        @Body rideCodeRequest: RideCodeRequest
    ): Observable<RideCodeResponse>

    companion object {
        private const val SYSTEM_CODE = "system_code"
        // HTTP header names are case-insensitive, so the lowercase `api-key` and capitalised
        // `Authorization` are matched by the server regardless of case.
        private const val API_KEY = "api-key"
        private const val AUTHORIZATION = "Authorization"
        private const val BIKE_ANGELS_API_KEY = "X-ba-api-key"
    }
}
