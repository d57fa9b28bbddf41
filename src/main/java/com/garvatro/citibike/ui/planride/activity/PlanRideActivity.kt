/*
 * Runs the plan-a-ride screen: it hosts the search, results and map preview fragments, toggles a
 * list of direction steps, and drives bike unlocking and quick renewal for the presenter it
 * forwards to. The presenter starts from onCreate with the launching intent and calls back into
 * the view methods to swap fragments, show the action buttons and pick an unlock route: rental
 * code, NFC, bike number or QR scan. onClickUnlock hides the unlock button behind a progress bar,
 * and each rental callback restores both. A successful rental-code or QR result comes back through
 * onActivityResult, which saves the model and finishes the screen. A lazily created subject turns
 * the registration terms screen's result into an Observable.
 */
package com.garvatro.citibike.ui.planride.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.directions.DirectionsErrorResponse
import com.garvatro.citibike.controllers.quickrenew.QuickRenewAction
import com.garvatro.citibike.controllers.quickrenew.QuickRenewDialogListener
import com.garvatro.citibike.controllers.unlock.UnlockAction
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.callCustomerService
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.RideCodesHelper
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.ui.bikeidunlock.BikeIdUnlockActivity
import com.garvatro.citibike.ui.nfc.NfcMVP
import com.garvatro.citibike.ui.planride.DirectionsListAdapter
import com.garvatro.citibike.ui.planride.dagger.DaggerPlanRideActivityComponent
import com.garvatro.citibike.ui.planride.dagger.PlanRideActivityComponent
import com.garvatro.citibike.ui.planride.dagger.PlanRideModule
import com.garvatro.citibike.ui.planride.fragment.DirectionsMapPreviewFragment
import com.garvatro.citibike.ui.planride.fragment.DirectionsResultsFragment
import com.garvatro.citibike.ui.planride.fragment.DirectionsSearchFragment
import com.garvatro.citibike.ui.planride.mvp.DirectionsMapPreviewMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.qrscanner.QrScannerActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.registration.registrationterms.RegistrationTermsActivity
import com.garvatro.citibike.ui.rentalcode.RentalCodeActivity
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.DialogUtils
import rx.Observable
import rx.subjects.PublishSubject

class PlanRideActivity : BaseActivity(), PlanRideMVP.View, UnlockAction,
                         QuickRenewAction {

    @BindView(R.id.directions_list_container) lateinit var directionsListContainer: View
    @BindView(R.id.directions_list) lateinit var recyclerView: RecyclerView
    @BindView(R.id.button_directions) lateinit var directionsButton: Button
    @BindView(R.id.button_unlock) lateinit var unlockButton: Button
    @BindView(R.id.button_start) lateinit var startButton: Button
    @BindView(R.id.progress) lateinit var progress: View
    @BindView(R.id.main_container) lateinit var mainContainer: View
    @BindView(R.id.activity_main_container) lateinit var container: View
    @BindView(R.id.action_buttons_container) lateinit var buttonsContainer: LinearLayout
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar

    lateinit var presenter: PlanRideMVP.Presenter
    lateinit var nfcView: NfcMVP.View
    lateinit var model: PlanRideMVP.Model
    lateinit var rideCodesHelper: RideCodesHelper

    /**
     * Remembered from the last showActionButtons call so that closing the directions list restores
     * the matching button: start for an open ride, unlock otherwise.
     */
    private var isAnOpenRide: Boolean = false

    companion object {
        private const val FRAGMENT_TAG_MAP = "MAP"

        /**
         * The rental code screen and the QR scanner both use this code, so RESULT_OK from either
         * one goes to unlockSuccess.
         */
        const val RENTAL_REQUEST_CODE = 201
        const val REGISTRATION_TERMS_REQUEST_CODE = 200

        const val END_LOCATION = "end_location"

        /**
         * The end location travels as an extra under END_LOCATION, and the presenter gets the
         * whole intent in onCreateView.
         */
        fun newIntentWithEndLocation(from: Context, endLocation: String): Intent {
            val intent = Intent(from, PlanRideActivity::class.java)
            intent.putExtra(END_LOCATION, endLocation)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_ride)
        ButterKnife.bind(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)

        // ButterKnife.bind must run first because container is a bound view; the NFC view gets the
        // presenter before the presenter itself starts.
        nfcView.onCreateView(this, container, presenter)
        presenter.onCreateView(intent, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroyView(this)
    }

    override fun onBackPressed() {
        // Back closes an open directions list first; only when the list is GONE does the presenter
        // decide what back means.
        if (directionsListContainer.visibility != View.GONE) {
            showDirectionsList(false)
        } else {
            presenter.onBackPressed()
        }
    }

    /**
     * Saving before finish keeps the model's state once the screen closes; onClickStart does the
     * same two steps.
     */
    override fun unlockSuccess() {
        model.save()
        finishActivity()
    }

    override fun finishActivity() {
        finish()
    }

    override fun showNfcDisabledDialog(onNfcDialogNegative: () -> Unit) {
        DialogUtils.showNfcDisabledDialog(this, onNfcDialogNegative)
    }

    @OnClick(R.id.button_directions)
    fun onClickDirections() {
        // Only GONE counts as hidden here, so the list opens from GONE and any other visibility
        // closes it.
        showDirectionsList(directionsListContainer.visibility == View.GONE)
    }

    @OnClick(R.id.button_unlock)
    fun onClickUnlock() {
        // Every rental outcome callback below (code, NFC, number, QR, denied) shows the unlock
        // button again and hides this progress bar.
        visible(unlockButton, false)
        visible(progressBar, true)
        presenter.unlock()
    }

    override fun loadSearchFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_directions_search, DirectionsSearchFragment.newInstance())
                .commit()
    }

    override fun loadResultsFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DirectionsResultsFragment.newInstance())
                .commit()
    }

    override fun loadMapPreviewFragment() {
        // Closing first hides the action buttons and pops the back stack, so a repeated preview
        // replaces the earlier map entry instead of stacking a new one on top.
        closeMap()
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DirectionsMapPreviewFragment.newInstance(),
                         FRAGMENT_TAG_MAP)
                .addToBackStack(FRAGMENT_TAG_MAP)
                .commit()
    }

    override fun showProgress(show: Boolean) {
        visible(progress, show)
    }

    override fun closeMap() {
        showActionButtons(false)
        // popBackStack removes whatever entry is on top, which in this class is only ever a map
        // preview added by loadMapPreviewFragment.
        supportFragmentManager.popBackStack()
    }

    override fun showActionButtons(visible: Boolean, isAnOpenRide: Boolean) {
        this.isAnOpenRide = isAnOpenRide
        // Unlock needs all three of visible, no open ride and the ride-codes check; start needs
        // only visible and an open ride. For example, visible=true with isAnOpenRide=true shows
        // start and hides unlock.
        visible(unlockButton, visible && !isAnOpenRide && rideCodesHelper.canShowUnlockButton())
        visible(startButton, visible && isAnOpenRide)
        visible(buttonsContainer, visible)
    }

    override fun showErrorDialog(response: DirectionsErrorResponse?) {
        DialogUtils.showDirectionsError(this, response)
    }

    override fun showRentBikeWithCode(mapLocation: MapLocation) {
        visible(unlockButton, true)
        visible(progressBar, false)
        // The location id must parse as a decimal integer; otherwise parseInt throws
        // NumberFormatException before the rental code screen opens.
        startActivityForResult(
                RentalCodeActivity.newIntent(this,
                                             Integer.parseInt(mapLocation.id),
                                             mapLocation.description),
                RENTAL_REQUEST_CODE)
    }

    override fun showRentSmartBikeWithNfc() {
        visible(unlockButton, true)
        visible(progressBar, false)
        nfcView.show(this)
    }

    override fun showRentSmartBikeWithNumber() {
        visible(unlockButton, true)
        visible(progressBar, false)
        startActivity(BikeIdUnlockActivity.newDocklessBikeUnlockIntent(this))
    }

    override fun rentalDenied() {
        visible(unlockButton, true)
        visible(progressBar, false)
    }

    override fun viewPasses(eventKey: String) {
        // The product screen opens for the given event key and this screen closes, so back does
        // not return here.
        startActivity(ProductActivity.newIntent(this, eventKey))
        finish()
    }

    override fun showOnlyAccountHolderCanQuickRenew() {
        AlertDialogBuilder.with(this)
                .setMessage(R.string.only_account_holder_can_quick_renew)
                .setPositiveBtnText(android.R.string.ok)
                .show()
    }

    override fun showMembershipIsExpiredButCannotPurchase() {
        AlertDialogBuilder.with(this)
                .setMessage(R.string.error_need_purchase_pass)
                .setPositiveBtnText(R.string.alert_call_now_title)
                .setPositiveBtnHandler {
                    callCustomerService(this, getString(R.string.error_need_purchase_pass))
                }
                .setNegativeBtnText(android.R.string.cancel)
                .show()
    }


    /**
     * Created on first use and never completed, so the same subject serves every terms request for
     * the life of the activity.
     */
    private val registrationTermsPublishSubject: PublishSubject<Boolean> by lazy {
        PublishSubject.create<Boolean>()
    }

    override fun showRegistrationTerms(): Observable<Boolean> {
        startActivityForResult(RegistrationTermsActivity.newIntent(this, true),
                               REGISTRATION_TERMS_REQUEST_CODE)
        // A PublishSubject only delivers items emitted after subscription; the caller subscribes
        // now, and the terms result arrives later through onActivityResult.
        return registrationTermsPublishSubject.asObservable().take(1)
    }

    override fun renew(): Observable<Member> {
        // Quick renew goes straight to the presenter, which both supplies this Observable and
        // handles the rest of the renewal.
        return presenter.renew()
    }

    override fun showQuickRenewDialog(listener: QuickRenewDialogListener,
                                      subscriptionText: String, amount: Int,
                                      currencyCode: String) {
        DialogUtils.showQuickRenewDialog(this, listener, subscriptionText, amount, currencyCode)
    }

    override fun showQuickRenewDialogMultipleBikes(listener: QuickRenewDialogListener,
                                                   subscriptionText: String, amount: Int,
                                                   currencyCode: String, numberOfBikes: Int) {
        DialogUtils.showQuickRenewDialogMultipleBikes(this, listener, subscriptionText, amount,
                                                      currencyCode, numberOfBikes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK, including a cancel, reaches subscribers as false. A
        // rental result that is not RESULT_OK is ignored, and the unlock button has already been
        // restored by the callback that opened that screen.
        if (requestCode == REGISTRATION_TERMS_REQUEST_CODE) {
            // The terms subject is created once per activity and stays open; each
            // showRegistrationTerms call takes one result from it and then completes.
            registrationTermsPublishSubject.onNext(resultCode == Activity.RESULT_OK)
        } else if (requestCode == RENTAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            unlockSuccess()
        }
    }

    private fun showDirectionsList(show: Boolean) {
        if (show) {
            loadDirections()
            // The adapter is rebuilt each time the list opens, so it shows whatever directions the
            // model holds at that moment.
            directionsButton.text = getString(R.string.plan_a_ride_close_directions_list_button)
            visible(unlockButton, false)
            visible(startButton, false)
            visible(mainContainer, false)
            visible(directionsListContainer, true)
        } else {
            directionsButton.text = getString(R.string.plan_a_ride_directions_list_title)
            // Uses the same open-ride and ride-codes rule as showActionButtons, but without its
            // visible flag.
            visible(unlockButton, !isAnOpenRide && rideCodesHelper.canShowUnlockButton())
            visible(startButton, isAnOpenRide)
            visible(mainContainer, true)
            visible(directionsListContainer, false)
        }
    }

    private fun loadDirections() {
        // No adapter when there are no directions or steps yet
        val adapter = model.directions?.steps?.let { DirectionsListAdapter(this, it, model.isMetric()) }
        // A null adapter clears any list left from an earlier opening.
        recyclerView.adapter = adapter
    }

    override fun createActivityComponent(): BaseActivityComponent {
        val component = DaggerPlanRideActivityComponent
                .builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .planRideModule(PlanRideModule())
                .build()
        // Fields are injected into this activity before the component is handed back.
        component.inject(this)
        return component
    }

    override fun showHowToEndRideDialog(): Observable<Unit> {
        // Each subscription shows a new dialog. A value is emitted and the stream completes only
        // through onContinue, so a dialog closed any other way emits nothing.
        return Observable.unsafeCreate {
            AlertDialogBuilder.HowToEndRideDialog(this, onContinue = {
                it.onNext(Unit)
                it.onCompleted()
            }).show()
        }
    }

    override fun showQrScanner() {
        visible(unlockButton, true)
        visible(progressBar, false)
        // The scanner shares RENTAL_REQUEST_CODE, so a RESULT_OK scan ends in unlockSuccess just
        // as a rental code does.
        startActivityForResult(Intent(this@PlanRideActivity, QrScannerActivity::class.java),
                               RENTAL_REQUEST_CODE)
    }

    override fun showSmartBikeUnlockSuccess() {
    }

    override fun showSmartBikeUnlockTimeout() {
    }

    override fun showGenericError() {
    }

    override fun setBottomSheetDetails() {
        // The preview is found by the tag it was added with; as? yields null when no such fragment
        // exists or it is another type, and then nothing is called.
        val view = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_MAP)
                as? DirectionsMapPreviewMVP.View
        view?.setBottomSheetDetails()
    }

    @OnClick(R.id.button_start)
    fun onClickStart() {
        // With an open ride there is nothing to unlock, so start just saves the model and closes
        // the screen.
        model.save()
        finishActivity()
    }
}
