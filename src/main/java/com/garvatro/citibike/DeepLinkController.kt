/*
 * Turns deep link parameters into an Observable of the Intent that opens the matching screen. The
 * action name is read from the JSON under a key taken from a string resource, matched against
 * fixed action values, and turned into a DeepLinkAction holding its arguments. Every action except
 * the takeover maps to an immediately emitted intent; the takeover first fetches its data through
 * the Firebase interactor. Unknown, missing or unparsable input becomes Default, which the caller
 * receives as an IllegalArgumentException error.
 */
package com.garvatro.citibike

import android.content.Context
import android.content.Intent
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.resetpassword.ResetPasswordActivity
import com.garvatro.citibike.ui.takeover.TakeOverActivity
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.Observable.error
import rx.Observable.just

open class DeepLinkController(
    private val context: Context,
    private val firebaseInteractor: FirebaseInteractor
) {

    fun fromParameters(context: Context, parameters: JSONObject?): Observable<Intent> {
        // Any exception from parsing, such as a JSONException when the action key is absent, is
        // collapsed to Default rather than thrown to the caller.
        val action = try {
            DeepLinkAction.fromParameters(parameters, getBranchTag())
        } catch (exception: Throwable) {
            DeepLinkAction.Default
        }

        // Intents use the context argument, while the action key comes from the constructor's
        // context. Example: action map_station with station_id 72 gives MainActivity's deep link
        // intent for 72 with true; action map gives the same intent with false.
        return when (action) {
            is DeepLinkAction.TakeOver ->
                getTakeOver(action.name).map { TakeOverActivity.newIntent(context, it) }
            is DeepLinkAction.Map ->
                just(MainActivity.newDeepLinkIntent(context, action.stationId, false))
            is DeepLinkAction.MapStationUnlock ->
                just(MainActivity.newDeepLinkIntent(context, action.stationId, true))
            is DeepLinkAction.SubscriptionDetail ->
                just(ProductActivity.newDeepLinkIntent(context, action.subscriptionId))
            is DeepLinkAction.ResetPassword ->
                just(ResetPasswordActivity.newIntent(context, action.voucher, action.userName))
            is DeepLinkAction.Default ->
                error(IllegalArgumentException())
        }
    }

    private fun getTakeOver(name: String): Observable<TakeOver> = firebaseInteractor.fetchTakeOver(name)

    private fun getBranchTag(): String = context.getString(R.string.branch_action)

    sealed class DeepLinkAction {
        companion object {
            fun fromParameters(parameters: JSONObject?, branchTag: String): DeepLinkAction {
                // Null parameters return Default directly; a missing action key throws from
                // getString, and fromParameters catches it.
                val action = parameters?.getString(branchTag) ?: return DeepLinkAction.Default
                // Matching is exact and case-sensitive against the private action constants.
                return when (action) {
                    ACTION_TAKEOVER -> TakeOver(parameters.getParameter(PARAMETER_TAKEOVER_NAME))
                    ACTION_SUBSCRIPTION_DETAIL ->
                        SubscriptionDetail(parameters.getParameter(PARAMETER_SUBSCRIPTION_ID))
                    ACTION_MAP_STATION -> MapStationUnlock(parameters.getParameter(PARAMETER_STATION_ID))
                    ACTION_RESET_PASSWORD ->
                        ResetPassword(
                            parameters.getParameter(PARAMETER_VOUCHER),
                            parameters.getParameter(PARAMETER_USERNAME)
                        )
                    ACTION_MAP -> Map(parameters.getParameter(PARAMETER_STATION_ID))
                    else -> DeepLinkAction.Default
                }
            }

            /**
             * A missing argument key yields an empty string instead of failing, so the action is
             * still built.
             */
            private fun JSONObject.getParameter(name: String): String = try {
                this.getString(name) ?: ""
            } catch (exception: JSONException) {
                emptyString()
            }

        }

        class TakeOver(val name: String) : DeepLinkAction()

        class Map(val stationId: String) : DeepLinkAction()

        class MapStationUnlock(val stationId: String) : DeepLinkAction()

        class SubscriptionDetail(val subscriptionId: String) : DeepLinkAction()

        class ResetPassword(val voucher: String, val userName: String) : DeepLinkAction()

        object Default : DeepLinkAction()
    }

    companion object {
        /**
         * Action values; map and map_station both read station_id and differ only in the unlock
         * flag passed on.
         */
        private const val ACTION_MAP_STATION = "map_station"

        private const val ACTION_MAP = "map"

        private const val ACTION_TAKEOVER = "takeover"

        private const val ACTION_RESET_PASSWORD = "resetPassword"

        private const val ACTION_SUBSCRIPTION_DETAIL = "subscription_detail"

        /**
         * Argument keys are public, unlike the action values.
         */
        const val PARAMETER_VOUCHER = "voucher"

        const val PARAMETER_USERNAME = "username"

        const val PARAMETER_STATION_ID = "station_id"

        const val PARAMETER_TAKEOVER_NAME = "takeover_name"

        const val PARAMETER_SUBSCRIPTION_ID = "subscription_id"
    }
}
