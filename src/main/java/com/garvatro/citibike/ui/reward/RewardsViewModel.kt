/*
 * Holds the promo code the user types and the result of redeeming it, and decides whether the
 * rewards screen starts on an existing reward or on an empty state. The UI writes text through
 * onPromoChanged and calls submit, which reads promoCode. Submit moves promoCodeStatus to Loading,
 * calls the promo API on the given dispatcher, turns failures into RewardResult values and logs
 * the outcome. On success it refetches the member before publishing Success with the code.
 * resetResultStatus returns the status to Idle, and Factory builds the view model from the same
 * three dependencies.
 */
package com.garvatro.citibike.ui.reward

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.RewardDiscount
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.models.CallResult
import com.garvatro.citibike.models.RewardResult
import com.garvatro.citibike.ui.reward.model.RewardDestination
import com.garvatro.citibike.utils.RxUtils
import com.garvatro.citibike.utils.RxUtils.singleResult

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import rx.Scheduler

class RewardsViewModel(
    private val apiInteractor: ApiInteractor,
    private val memberData: MemberData,
    private val generalAnalyticsController: GeneralAnalyticsController,
) : ViewModel() {

    /**
     * Starts empty; whatever onPromoChanged last set is the code submit sends.
     */
    private val promoCodeStateFlow: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Starts at Idle; each submit sets Loading and then one final value.
     */
    private val promoCodeStatusFlow: MutableStateFlow<RewardResult> = MutableStateFlow(CallResult.Idle)

    val promoCodeStatus: StateFlow<RewardResult> = promoCodeStatusFlow.asStateFlow()
    val promoCode: StateFlow<String> = promoCodeStateFlow.asStateFlow()
    /**
     * Because it is lazy, it is computed once on first access from the member returned at that
     * time, so a discount applied later by submit does not change it.
     */
    val initialRewardDestination: RewardDestination by lazy {
        memberData.getMember()?.toRewardDestination() ?: RewardDestination.Empty
    }

    fun reward(): RewardDiscount? {
        return memberData.getMember()?.discount
    }

    fun pastRewards(): List<RewardDiscount> {
        return listOf()
    }

    fun onPromoChanged(promo: String) {
        promoCodeStateFlow.value = promo
    }

    /**
     * The dispatcher and both schedulers are passed through to every singleResult call below.
     */
    suspend fun submit(
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
        observerScheduler: Scheduler = RxUtils.computationThread(),
        subscriberScheduler: Scheduler = RxUtils.computationThread()
    ) {
        // Set before the context switch, so observers see Loading before the network call begins.
        promoCodeStatusFlow.value = CallResult.Loading

        withContext(coroutineDispatcher) {
            val success = try {
                // With no member the id is empty, and the request is still sent.
                val memberId = memberData.getMember()?.id.orEmpty()
                apiInteractor.applyDiscountPromoCode(
                    promoCode = promoCode.value,
                    memberId = memberId
                ).singleResult(
                    observerScheduler = observerScheduler,
                    subscriberScheduler = subscriberScheduler
                )
                // Success means only that singleResult returned without throwing; its value is
                // ignored.
                true
            } catch (e: PolarisException) {
                // Only known violation codes get specific results: "MEMBER_WITH_ACTIVE_DISCOUNT"
                // gives OnePromoAllowed, the two redeem codes give InvalidPromoCode, and any other
                // code gives UnknownError carrying the exception.
                promoCodeStatusFlow.value = when {
                    e.violationCode == "MEMBER_WITH_ACTIVE_DISCOUNT" -> RewardResult.OnePromoAllowed
                    e.violationCode == "DISCOUNT_NON_REDEEMABLE" ||
                            e.violationCode == "CANNOT_REDEEM_DISCOUNT_FOR_MEMBER" -> RewardResult.InvalidPromoCode
                    else -> CallResult.UnknownError(e)
                }
                false
            } catch (cancellationException: CancellationException) {
                promoCodeStatusFlow.value = CallResult.Idle
                false
            } catch (exception: Exception) {
                promoCodeStatusFlow.value = CallResult.UnknownError(exception)
                false
            }
            // Logged once per submit and only for the promo call, before the refresh, so a refresh
            // that later fails is still logged as true.
            generalAnalyticsController.logAddReward(success)

            if (success) {
                // Success is published only after the refetch returns. If the refetch throws, the
                // status becomes UnknownError even though the promo call already succeeded.
                try {
                    // Refresh the member so the newly applied discount is picked up
                    memberData.fetch(
                        forceNetwork = true
                    ).singleResult(
                        observerScheduler = observerScheduler,
                        subscriberScheduler = subscriberScheduler
                    )
                    // Reads promoCode again at this point, so it can differ from the submitted
                    // code if onPromoChanged ran during the calls.
                    promoCodeStatusFlow.value = CallResult.Success(promoCode.value)
                } catch (cancellationException: CancellationException) {
                    promoCodeStatusFlow.value = CallResult.Idle
                } catch (exception: Exception) {
                    promoCodeStatusFlow.value = CallResult.UnknownError(exception)
                }
            }
        }
    }

    fun resetResultStatus(){
        promoCodeStatusFlow.value = CallResult.Idle
    }

    /**
     * Any non-null discount gives Rewards, and a null discount gives Empty.
     */
    private fun Member.toRewardDestination(): RewardDestination {
        return if (discount == null) RewardDestination.Empty else RewardDestination.Rewards
    }

    class Factory(
        private val apiInteractor: ApiInteractor,
        private val memberData: MemberData,
        private val generalAnalyticsController: GeneralAnalyticsController
    ): ViewModelProvider.Factory {
        /**
         * The cast is unchecked, because a RewardsViewModel is returned whatever modelClass is
         * requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RewardsViewModel(apiInteractor, memberData, generalAnalyticsController) as T
        }
    }
}
