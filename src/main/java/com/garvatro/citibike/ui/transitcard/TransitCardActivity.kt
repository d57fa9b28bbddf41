/*
 * Runs the screen where a rider links a transit card to their account and, when
 * AppConsts.isMexico() is true, unlinks it. Butter Knife binds the views and Dagger injects the
 * presenter and analytics controller. The presenter pushes the stored card number into
 * setTransitCardNumber. The save button, the keyboard's Done action and the unlink label pass user
 * actions to the presenter, which calls back into the show methods to switch progress, errors and
 * messages. Each callback lays out the views one way when isMexico() is true and another way when
 * it is false.
 */
package com.garvatro.citibike.ui.transitcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.showSnackBar
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.views.WebViewActivity
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class TransitCardActivity : BaseActivity(), TransitCardMVP.View {

    companion object {
        val TAG: String = TransitCardActivity::class.java.simpleName

        @JvmStatic
        fun newIntent(from: Context): Intent = Intent(from, TransitCardActivity::class.java)
    }

    /**
     * Views from here on are filled by ButterKnife.bind in onCreate and must not be touched before
     * it runs.
     */
    @BindView(R.id.activity_transit_card_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.transit_card_input_layout)
    lateinit var numberTextInputLayout: TextInputLayout

    @BindView(R.id.transit_card_number_editText)
    lateinit var numberEditText: EditText

    @BindView(R.id.transit_card_save_button)
    lateinit var saveButton: Button

    @BindView(R.id.transit_card_unlink_label)
    lateinit var unlinkLabel: TextView

    @BindView(R.id.transit_card_progress)
    lateinit var progressLayout: View

    @BindView(R.id.transit_card_associated_layout)
    lateinit var associatedLayout: View

    @BindView(R.id.transit_card_associate_layout)
    lateinit var associateLayout: View

    @BindView(R.id.transit_card_active_number_label)
    lateinit var numberLabel: TextView

    @BindView(R.id.unlinking_progress)
    lateinit var unlinkingProgress: View

    @Inject
    lateinit var presenter: TransitCardMVP.Presenter

    /**
     * True when the last number given to setTransitCardNumber was neither null nor blank; it
     * decides whether unlinking is allowed and is used in analytics logging.
     */
    private var cardLinked = false

    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transit_card)
        // Binding must come before initialize, because initialize makes the presenter call
        // setTransitCardNumber, which uses the bound views.
        ButterKnife.bind(this)
        initialize()
        onCreateActionBar(toolbar, getString(R.string.transit_card_title))
        // Save is also reachable from the keyboard through onNumberAction, so both paths go
        // through assignTransitCard.
        saveButton.setOnClickListener { assignTransitCard() }
        unlinkLabel.setOnClickListener { unlinkTransitCard() }

    }

    /**
     * Uses the injected presenter and analytics controller, so injection must be complete before
     * onCreate calls this.
     */
    private fun initialize() {
        if (AppConsts.isMexico()) {
            // Here the screen view is logged before the presenter fills the views, so it reads
            // numberLabel's visibility as inflated.
            generalAnalyticsController.logScreenViewClipper(numberLabel.visibility == View.VISIBLE)
            presenter.onCreateView(this)
        } else {
            presenter.onCreateView(this)
            // Logged after onCreateView, so cardLinked already reflects the stored number.
            generalAnalyticsController.logScreenViewClipper(cardLinked)
        }
    }

    @OnEditorAction(R.id.transit_card_number_editText)
    fun onNumberAction(actionId: Int): Boolean {
        // Only the Done action submits and is reported as handled; returning false for other
        // actions leaves them to the default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            assignTransitCard()
            true
        } else {
            false
        }
    }

    @OnClick(R.id.transit_card_murder_label)
    fun onGetInTouchClicked() {
        val title = getString(R.string.transit_card_help_desk)
        val helpDeskUrl = getString(R.string.help_website_url)
        startActivity(WebViewActivity.newIntent(this, title, helpDeskUrl))
    }

    /**
     * Does nothing unless isMexico() is true and a card is linked; when it is false,
     * setTransitCardNumber hides the unlink label.
     */
    private fun unlinkTransitCard() {
        if (AppConsts.isMexico() && cardLinked){
            presenter.unlinkTransitCard()
        }
    }

    private fun assignTransitCard() {
        // The raw text is passed on unchanged; the presenter validates it.
        val cardNumber = numberEditText.text.toString()
        presenter.assignTransitCard(cardNumber)
    }

    /**
     * Null means no card. For example, "12345678" sets cardLinked to true, while null or "  " sets
     * it to false.
     */
    override fun setTransitCardNumber(number: String?) {
        cardLinked = number.isNullOrBlank().not()

        // Any non-null value closes the keyboard, even a blank one.
        number?.apply { closeKeyboard(this@TransitCardActivity, numberEditText) }

        // In this layout the number stays in the editable field, which is locked while a card is
        // linked and cleared and re-enabled once it is not.
        if (AppConsts.isMexico()) {
            unlinkLabel.visible(true)
            associatedLayout.visible(false)
            associateLayout.visible(true)
            numberEditText.isEnabled = cardLinked.not()
            numberEditText.setText(if (cardLinked) number else null)
            saveButton.visible(cardLinked.not())
            unlinkLabel.isEnabled = cardLinked
        } else {
            unlinkingProgress.visible(false)
            unlinkLabel.visible(false)
            // In this layout the two layouts switch on null alone, so a blank number still shows
            // the linked layout with an empty label.
            associateLayout.visible(number == null)
            associatedLayout.visible(number != null)
            numberLabel.text = number
        }

    }

    override fun showInvalidTransitCardNumber(invalid: Boolean) {
        // Null clears any error shown earlier on the input layout.
        numberTextInputLayout.error = if (invalid) getString(R.string.transit_card_incorrect_card_number) else null
    }

    override fun showLinkingProgress(linkingCard: Boolean) {
        // The save button and the linking spinner swap places, so only one is visible at a time.
        saveButton.visible(linkingCard.not())
        progressLayout.visible(linkingCard)
    }

    override fun showUnlinkingProgress(inProgress: Boolean) {
        unlinkLabel.visible(inProgress.not())
        unlinkingProgress.visible(inProgress)
    }

    override fun showTransitCardAssignedMessage() {
        showSnackBar(getString(R.string.transit_card_assigned))
    }

    override fun showTransitCardUnlinkedMessage() {
        showSnackBar(getString(R.string.transit_unlink_card_message))
    }

    override fun showAssignTransitCardError(polarisException: PolarisException) {
        showError(polarisException)
    }

    override fun createActivityComponent(): BaseActivityComponent {
        // The apply block injects this activity into the new component and then returns the
        // component itself.
        return DaggerTransitCardActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .transitCardActivityModule(TransitCardActivityModule())
                .build().apply { inject(this@TransitCardActivity) }
    }

}
