/*
 * Lets the user enter a gift code for a product and hands it to an injected presenter for
 * validation. The product id and title travel in the fragment arguments set by newInstance.
 * onViewCreated passes the title to the presenter and starts with the continue button disabled.
 * While resumed, every text change in the code field goes to the presenter, which answers through
 * enableButton, showProgress, showDiscountCodeValid or showDiscountCodeError. A valid code pops
 * this fragment off the back stack.
 */
package com.garvatro.citibike.ui.registration.discount

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import butterknife.BindDrawable
import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.setColor
import com.garvatro.citibike.extensions.setStatusBarColor
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.registration.RegistrationFragment
import com.garvatro.citibike.ui.registration.discount.mvp.DaggerDiscountFragmentComponent
import com.garvatro.citibike.utils.DialogUtils

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

/**
 * Class that handles entering and validating a gift code.
 */
class DiscountFragment : RegistrationFragment(), DiscountMVP.View {

    @Inject lateinit var generalAnalyticsController: GeneralAnalyticsController
    @Inject lateinit var presenter: DiscountMVP.Presenter

    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.gift_code_editText) lateinit var giftCodeEditText: EditText
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    @BindDrawable(R.drawable.ic_back) lateinit var backIcon: Drawable
    private val subscriptions = CompositeSubscription()

    /**
     * Builds its own component from the application component, and the activity component argument
     * is not used.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerDiscountFragmentComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(PolarisApplication.instance))
                .build()
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Logs the gift certificate screen view each time the view is created.
        generalAnalyticsController.logScreenViewGiftCertificate()
        return inflater.inflate(R.layout.fragment_discount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productTitle = arguments?.getString(PRODUCT_TITLE) ?: emptyString()
        presenter.onCreateView(this, productTitle)
        // The button starts disabled until enableButton is called with true.
        buttonEnable(false)
    }

    override fun onResume() {
        super.onResume()
        configureToolbar()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(giftCodeEditText, InputMethodManager.SHOW_IMPLICIT)
        giftCodeEditText.requestFocus()
        // Subscribed in onResume and cleared in onPause, so each resume registers one listener and
        // none outlive the resumed state; errors from the stream are ignored.
        subscriptions.add(textChangedObservable(giftCodeEditText).subscribe({
            presenter.onDiscountCodeChanged(it)
        }, {
            // No op on error
        }))
    }

    override fun onDestroy() {
        presenter.onDestroyView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // clear unsubscribes every entry but keeps the CompositeSubscription usable for the next
        // onResume, unlike unsubscribe.
        subscriptions.clear()
    }

    @OnClick(R.id.continue_button) fun onContinueClick() {
        val code = giftCodeEditText.text.toString()
        // An empty field sends nothing, and a missing product id argument falls back to
        // emptyString().
        if (code.length > 0) {
            presenter.validateDiscountCode(arguments?.getString(PRODUCT_ID) ?: emptyString(), code)
        }
    }

    /**
     * While in progress the field and button are disabled and the button is swapped for the
     * progress bar; false restores both.
     */
    override fun showProgress(inProgress: Boolean) {
        buttonEnable(!inProgress)
        giftCodeEditText.isEnabled = !inProgress
        continueButton.visible(!inProgress)
        progressBar.visible(inProgress)
    }

    override fun showDiscountCodeValid() {
        // Returns to the previous back-stack entry once the presenter reports the code valid.
        fragmentManager?.popBackStack()
    }

    override fun showDiscountCodeError() {
        context?.let {
            DialogUtils.showDialog(it, getString(R.string.promo_code_invalid_error))
        }
    }

    override fun enableButton(enabled: Boolean) {
        buttonEnable(enabled)
    }

    private fun configureToolbar() {
        context?.let { context ->
            activity?.let{
                it.setStatusBarColor(ContextCompat.getColor(context, R.color.white))
            }
        }
        // setColor applies R.color.black to the back icon, and tapping it pops the back stack the
        // same way showDiscountCodeValid does.
        setColor(backIcon, activity as Context, R.color.black)
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    companion object {
        private const val PRODUCT_ID = "product_id"
        private const val PRODUCT_TITLE = "product_title"
        fun newInstance(productId: String, productTitle: String) = DiscountFragment().apply {
            arguments = Bundle().apply {
                putString(PRODUCT_ID, productId)
                putString(PRODUCT_TITLE, productTitle)
            }
        }
    }
}
