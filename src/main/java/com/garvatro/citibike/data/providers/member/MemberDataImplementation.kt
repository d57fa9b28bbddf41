/*
 * Serves the member account from UserPreferences and refreshes it through the API, leaving the
 * caching logic to AbstractDataFetcher. The private MemberAccountDataFetcher supplies the hooks.
 * The disk read rebuilds a MemberAccountResponse from stored fields. The network response passes
 * through unchanged and is written back into UserPreferences, along with its update timestamp.
 */
package com.garvatro.citibike.data.providers.member

import android.util.Log
import com.garvatro.citibike.api.firebase.Entitlements
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.MemberAccountResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.data.providers.AbstractDataFetcher
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.prefs.UserPreferences
import retrofit2.Response
import rx.Observable
import java.util.concurrent.TimeUnit

class MemberDataImplementation(private val userPreferences: UserPreferences,
                               interactor: ApiInteractor,
                               timeProvider: TimeProvider) : MemberData {
    companion object {
        val TAG: String = MemberDataImplementation::class.java.simpleName
        /**
         * 11 seconds, i.e. 11000 ms, handed to AbstractDataFetcher as its second constructor
         * argument.
         */
        val MEMBER_EXPIRATION_MILLISECONDS = TimeUnit.SECONDS.toMillis(11L)
    }

    override fun getMember(): Member? {
        return userPreferences.member
    }

    /**
     * Built during construction from the constructor parameters and shares userPreferences with
     * getMember, so a saved network response is what getMember later returns.
     */
    private val memberAccountDataFetcher = MemberAccountDataFetcher(userPreferences, interactor, timeProvider)

    override fun fetchAndForget(forceNetwork: Boolean) {
        // forceUpdate is left at its interface default of true.
        val account = fetch(forceNetwork)
        // The empty success handler drops the response; giving an error handler stops RxJava 1
        // from throwing OnErrorNotImplementedException, so a failure is only logged.
        account.subscribe({}, {
            error -> Log.e(TAG, "Failed to fetch member", error)
        })
    }

    override fun fetch(forceNetwork: Boolean, forceUpdate: Boolean): Observable<MemberAccountResponse> {
        // last() passes on only the final item fetchData emits, and signals NoSuchElementException
        // if it completes without emitting.
        return memberAccountDataFetcher.fetchData(forceNetwork, forceUpdate).last()
    }

    private class MemberAccountDataFetcher(private val userPreferences: UserPreferences,
                                           private val interactor: ApiInteractor,
                                           timeProvider: TimeProvider) :
            AbstractDataFetcher<MemberAccountResponse, MemberAccountResponse>(TAG, MEMBER_EXPIRATION_MILLISECONDS, timeProvider) {
        override fun makeGetFromDisk(): Observable<MemberAccountResponse> {
            // Rebuilds a response from the separately stored fields, with a new Entitlements
            // holding the two saved flags; Observable.just emits it once and completes.
            val response = MemberAccountResponse()
            response.taxRegion = userPreferences.taxRegion
            response.member = userPreferences.member
            response.billing = userPreferences.userBillingInfo
            val entitlements = Entitlements()
            entitlements.hiddenFeatures = userPreferences.isHiddenFeaturesEnabled
            entitlements.skipCheckLogin = userPreferences.skipCheckLogin
            response.entitlements = entitlements
            response.groupRide = userPreferences.groupRide
            return Observable.just(response)
        }

        override fun makeEmptyNetworkData(): MemberAccountResponse {
            return MemberAccountResponse()
        }

        override fun getNetworkLastUpdate(): Long {
            return userPreferences.memberUpdateTimestamp
        }

        override fun saveNetworkLastUpdate(timestamp: Long) {
            userPreferences.memberUpdateTimestamp = timestamp
        }

        override fun makeFetchFromNetwork(): Observable<Response<MemberAccountResponse>> {
            return interactor.getMemberAccount()
        }

        override fun saveTransformedNetworkData(d: MemberAccountResponse) {
            userPreferences.taxRegion = d.taxRegion
            userPreferences.member = d.member
            userPreferences.userBillingInfo = d.billing

            // Derived from the member, and false when the response has no member; makeGetFromDisk
            // does not read this flag back.
            userPreferences.isRideInsightEnabled = d.member?.isRideInsightsEnabled ?: false
            userPreferences.isHiddenFeaturesEnabled = d.entitlements.hiddenFeatures
            userPreferences.skipCheckLogin = d.entitlements.skipCheckLogin
            userPreferences.groupRide = d.groupRide
        }

        override fun transformNetworkData(n: MemberAccountResponse): MemberAccountResponse {
            // Network and stored types are the same, so the response is kept as received.
            return n
        }
    }
}
