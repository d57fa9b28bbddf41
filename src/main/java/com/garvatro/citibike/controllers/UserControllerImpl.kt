/*
 * Answers user and account questions for the app by combining the main model's stored state, the
 * cached member from the member data provider, feature flags from the resource provider and
 * profile image storage from the file controller. Most methods read or write a single mainModel
 * setting. updateUserData is the only asynchronous path: it refetches the member, then syncs the
 * profile image by comparing local and remote update timestamps, and emits the member even when
 * that sync fails.
 */
package com.garvatro.citibike.controllers

import com.garvatro.citibike.api.model.Alert
import com.garvatro.citibike.api.model.GroupRide
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.controllers.interfaces.FileController
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.menu.cropimage.CropImageActivity
import rx.Observable

class UserControllerImpl(private val mainModel: MainMVP.MainModel,
                         private val memberData: MemberData,
                         private val resProvider: ResProvider,
                         private val fileController: FileController) : UserController {

    companion object {
        const val FIELD_REMOTE_IMAGE_LAST_UPDATE = "profile_image_last_update"
        const val LOCAL_IMAGE_UPDATE_THRESHOLD = 5000
        const val REMOTE_IMAGE_UPDATE_THRESHOLD = 1000
    }

    /**
     * Returns a value only for a bike angel with an open rental. It keeps the current member's
     * open rentals, picks the one with the earliest startDate and returns its baStartPeriodId. It
     * gives null when nothing matches.
     */
    override fun getBikeAngelId(): Int? {
        return if (mainModel.isBikeAngel && mainModel.hasOpenRental()) {
            mainModel.openRentals.filter {
                it.memberId == mainModel.member?.id
            }.minByOrNull { it.startDate }?.baStartPeriodId
        } else null
    }

    override fun getUser() = memberData.getMember()

    override fun isLoggedIn() = mainModel.isLoggedIn

    override fun memberId() = mainModel.memberId

    /**
     * When logged out, emits a single null and makes no fetch.
     */
    override fun updateUserData(): Observable<Member?> = when(isLoggedIn()){
        true -> getUpdatedUserData()
        false -> Observable.just(null)
    }

    /**
     * Forces a fetch, then zips the member with the image sync. onErrorReturn maps image errors to
     * Unit, so an image failure never hides the fetched member.
     */
    private fun getUpdatedUserData(): Observable<Member?> = memberData.fetch(true)
            .map { it.member }
            .flatMap { obs -> Observable.zip(Observable.just(obs),
                    updateProfileImage(obs).onErrorReturn{}) { member, _ -> member } }

    // Uploads the local image when it is newer than the remote one, downloads the remote one when that is newer
    private fun updateProfileImage(member: Member?): Observable<Unit> {
        return if (member == null){
            Observable.just(Unit)
        }else{
            val local = mainModel.profileImageLastUpdate
            // A missing remote timestamp field counts as 0, which makes any recorded local
            // timestamp look newer.
            val remote = member.additionalFields?.firstOrNull { it?.code == FIELD_REMOTE_IMAGE_LAST_UPDATE }?.value?.toLong() ?: 0L
            // True when no local timestamp was ever recorded but an image file is already on disk.
            // That sends control to the upload branch.
            val noLocalImage = local == 0L && fileController.doesProfileImageExist()
            // The thresholds decide the branch. With local 10000 and remote 4000, the difference
            // is 6000, which exceeds 5000, so the image uploads. With local 4000 and remote 6000,
            // remote leads by 2000, which exceeds 1000, so the image downloads. With local 5500
            // and remote 5000, nothing happens.
            when{
                (local - remote) <= LOCAL_IMAGE_UPDATE_THRESHOLD && !noLocalImage ->
                    when{
                        (remote - local > REMOTE_IMAGE_UPDATE_THRESHOLD) -> fileController.getProfileImageFromRemote()
                        else -> Observable.just(Unit)
                    }
                else -> {
                    // Uploads the bitmap stored under this member's crop-image filename.
                    val filename = CropImageActivity.getMemberFileName(memberId())
                    val image = fileController.readBitmapFromDisk(filename)
                    return fileController.saveNewProfileImage(image)
                }
            }
        }
    }

    override fun getProfileImage(): ProfileImage = fileController.getProfileImage()


    /**
     * Returns true at most once. Once it returns true, it clears the first-time flag, so later
     * calls return false.
     */
    override fun isFirstTimeBikeAngel(): Boolean {
            val isFirstTime = mainModel.bikeAngelMapLayerEnabledFirstTime && mainModel.isLoggedIn && isBikeAngel()
            if(isFirstTime){
                mainModel.bikeAngelMapLayerEnabledFirstTime = false
            }
            return isFirstTime
        }

    override fun isBikeAngel() = mainModel.isBikeAngel

    override fun isRideInsightEnabled(): Boolean {
            return resProvider.isRideInsightEnabled && mainModel.isLoggedIn
        }

    override fun addAlertSeen(alert: Alert) {
        // Alerts with an empty id are not recorded.
        if (alert.id.isNotEmpty()) {
            mainModel.addSystemAlertSeen(alert.id)
        }
    }

    override fun addQrUnlockZoneSeen(id: String) {
        mainModel.addQrUnlockZoneSeen(id)
    }

    override fun isDocklessEnabled(): Boolean {
        return resProvider.isSmartBikeFeatureFlagEnabled() || isHiddenFeaturesEnabled()
    }

    /**
     * A logged-in user whose member is not cached counts as not full.
     */
    override fun isFullMember(): Boolean {
            var isFullMember: Boolean = false
            if (isLoggedIn()) {
                isFullMember = !(memberData.getMember()?.isPartial ?: true)
            }
            return isFullMember
        }

    /**
     * Scans the model's member fields, not memberData's, for the reward plan code.
     */
    override fun hasMileagePlan(): Boolean {
        val count = mainModel.member?.additionalFields?.size ?: 0
        var i = 0
        while (i < count){
            if(mainModel.member?.additionalFields?.get(i)?.code == resProvider.getRewardPlanCode())
                return true
            i++
        }
        return false
    }

    /**
     * Assumes a first key is needed when no member is cached.
     */
    override fun needsFirstKey(): Boolean = memberData.getMember()?.isNeedsFirstKey ?: true

    override fun getMemberInfo(): Member? {
       return memberData.getMember()
    }

    override fun isHiddenFeaturesEnabled() = mainModel.isHiddenFeaturesEnabled

    override fun getGroupRide(): GroupRide = mainModel.groupRide

    override fun canUseGroupRide(): Boolean = isLoggedIn() && mainModel.groupRide.currentSubscription.isActiveOrPending

    override fun hasTurnedOnRideInsights() = mainModel.isRideInsightEnabled

    override fun setRideInsightsState(on: Boolean) {
        mainModel.isRideInsightEnabled = on
    }

    override fun hasTurnedOnHealthConnect() = mainModel.isSyncWithHealthConnectEnabled

    override fun setHealthConnectState(on: Boolean) {
        mainModel.isSyncWithHealthConnectEnabled = on
    }

    override fun isMetric() = mainModel.isMetric

    override fun setUseMetric(metric: Boolean) {
        mainModel.isMetric = metric
    }

    override fun getRentalCount(): Int =  mainModel.rentalStatistics?.rentalCount ?: 0

    override fun getAccountHolderMaxNumberOfRentals(): Int = getMemberInfo()?.currentSubscription?.numberOfConcurrentBikes ?: 0

    override fun getGroupRideMaxNumberOfRentals(): Int = getGroupRide().currentSubscription.numberOfConcurrentRentals

    /**
     * Adds both limits. For example, 2 account-holder bikes plus 3 group rentals gives 5. A
     * missing account subscription contributes 0.
     */
    override fun getMaxNumberOfRentals(): Int {
        return getAccountHolderMaxNumberOfRentals() + getGroupRideMaxNumberOfRentals()
    }

    override fun isFavoritesRemoteStorageAvailable(): Boolean = true
}
