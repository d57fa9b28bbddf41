/*
 * Hosts the payment step of registration. It builds its own Dagger component and shows the
 * credit-card fragment. It also keeps an index of which of two screens is current, and that index
 * picks the toolbar title and the back behaviour. The index survives recreation through the
 * saved-state bundle. The activity also serves as the credit-card fragment's wrapper, handing
 * itself out through PaymentActivityModule, and shows errors in a modal dialog.
 */
package com.garvatro.citibike.ui.registration.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.registration.RegistrationActivity
import com.garvatro.citibike.ui.registration.payment.creditcardpayment.CreditCardPaymentFragment
import com.garvatro.citibike.ui.registration.payment.creditcardpayment.CreditCardPaymentFragmentWrapper
import com.garvatro.citibike.utils.AlertDialogBuilder

class PaymentActivity : RegistrationActivity(),
        CreditCardPaymentFragmentWrapper {

    /**
     * Both fields are filled by activityComponent.inject(this) in createActivityComponent; reading
     * either one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var userPreferences: UserPreferences
    lateinit var generalAnalyticsController: GeneralAnalyticsController
    /**
     * Holds 0 or 1 from FragmentId. It is saved under CURRENT_FRAGMENT_KEY and read back in
     * onCreate.
     */
    private var currentFragment = FragmentId.CREDIT_CARD_PAYMENT_FRAGMENT
    /**
     * Both titles are null until onCreate loads them from resources; getCurrentTitle returns them.
     */
    private var creditCardPaymentTitle: String? = null
    private var autoRenewDetailTitle: String? = null

    /**
     * Plain Int constants, so that currentFragment can be stored in a Bundle with putInt.
     */
    private object FragmentId {
        val CREDIT_CARD_PAYMENT_FRAGMENT = 0
        val AUTO_RENEW_DETAIL_FRAGMENT = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // generalAnalyticsController must already be injected at this point.
        generalAnalyticsController.logScreenViewAddPayment()

        creditCardPaymentTitle = resources.getString(R.string.credit_card_input_title)
        autoRenewDetailTitle = resources.getString(R.string.credit_card_input_auto_renew_title)

        onCreateActionBar(toolbar)

        // After recreation only the index is restored, because the fragment manager brings back
        // its fragments itself. The credit-card fragment is added only on a first start.
        if (savedInstanceState != null) {
            currentFragment = savedInstanceState.getInt(CURRENT_FRAGMENT_KEY)
        } else {
            currentFragment = FragmentId.CREDIT_CARD_PAYMENT_FRAGMENT
            showCreditCardPaymentFragment()
        }

        // The title is set once the index is final, whether it was restored or reset.
        setActionBarTitle(getCurrentTitle())

        progressBar.visible(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_payment_menu_not_sign_in, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.let {
            it.putInt(CURRENT_FRAGMENT_KEY, currentFragment)
        }
    }

    /**
     * Maps the index to a title: 0 gives the credit-card title, 1 gives the auto-renew title, and
     * any other value gives an empty string. Either title is null if this runs before onCreate
     * loads it.
     */
    protected override fun getCurrentTitle(): String? {
        var title: String? = ""
        if (currentFragment == FragmentId.CREDIT_CARD_PAYMENT_FRAGMENT) {
            title = creditCardPaymentTitle
        } else if (currentFragment == FragmentId.AUTO_RENEW_DETAIL_FRAGMENT) {
            title = autoRenewDetailTitle
        }

        return title
    }

    private fun showCreditCardPaymentFragment() {
        // The transaction uses replace without addToBackStack, so back on this screen is handled
        // by onBack finishing the activity.
        supportFragmentManager.beginTransaction().replace(R.id.container, CreditCardPaymentFragment.newInstance()).commit()
    }

    /**
     * Titles are updated in onBack instead, so back-stack changes need no handling here.
     */
    override fun onBackStackChanged() {}

    /**
     * Overrides the default back behaviour so that the index and the title stay in step with the
     * shown fragment.
     */
    override fun onBackPressed() {
        onBack()
    }

    private fun onBack() {
        // On the credit-card screen, back closes the activity. On any other index it falls back to
        // index 0, resets the title to match and pops the top fragment. For example, index 1
        // becomes 0 and the title becomes the credit-card title.
        when (currentFragment) {
            FragmentId.CREDIT_CARD_PAYMENT_FRAGMENT -> finish()
            else -> {
                if (currentFragment == FragmentId.AUTO_RENEW_DETAIL_FRAGMENT) {
                    currentFragment = FragmentId.CREDIT_CARD_PAYMENT_FRAGMENT
                }
                setActionBarTitle(getCurrentTitle())
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun showError(messageResId: Int) {
        // The dialog is not cancelable, so the user must press OK to dismiss it.
        AlertDialogBuilder.with(this)
                .setCancelable(false)
                .setTitle(R.string.alert_title_error)
                .setMessage(messageResId)
                .setPositiveBtnText(android.R.string.ok)
                .show()
    }

    /**
     * Builds the component from the app component plus a module wrapping this activity. It then
     * injects this activity's fields before returning the component.
     */
    override fun createActivityComponent(): BaseActivityComponent {
        val activityComponent: PaymentActivityComponent = DaggerPaymentActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .paymentActivityModule(PaymentActivityModule(this))
                .build()

        activityComponent.inject(this)

        return activityComponent
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores currentFragment.
         */
        private val CURRENT_FRAGMENT_KEY = "current_fragment"

        fun newIntent(context: Context) = Intent(context, PaymentActivity::class.java)
    }
}
