/*
 * Shows one product's details and a draggable purchase bottom sheet, acting as the view side of a
 * presenter injected through Dagger. onCreateView binds the views, sets up the toolbar and
 * listeners, then asks the presenter to load the product whose id came in the arguments. The
 * presenter answers through onProductDetailsLoaded, setPrice, setBikes, showError and
 * showRegistration. onProductDetailsLoaded fills the views, gives the product to the scroll
 * listener that restyles the status bar and toolbar, and rebuilds the bottom-sheet callback and
 * its layout observer. onDestroyView removes what onCreateView and onProductDetailsLoaded
 * registered.
 */
package com.garvatro.citibike.ui.registration.product.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Placeholder
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import androidx.transition.Fade
import androidx.transition.TransitionManager

import butterknife.BindDrawable
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.collapse
import com.garvatro.citibike.extensions.convertDpToPxfloat
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.expand
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.extensions.setColor
import com.garvatro.citibike.extensions.setMargins
import com.garvatro.citibike.extensions.setStatusBarColor
import com.garvatro.citibike.extensions.showBasicDialog
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.registration.discount.DiscountFragment
import com.garvatro.citibike.ui.registration.product.dagger.ProductComponent
import com.garvatro.citibike.ui.registration.product.detail.dagger.DaggerProductDetailFragmentComponent
import com.garvatro.citibike.ui.registration.signup.SignUpActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

import javax.inject.Inject

/**
 * Argument keys written by newInstance; PRODUCT_ID is read back by loadProductDetails and
 * onAddPromoCodeClicked.
 */
private const val PRODUCT_ID = "product_id"
private const val PRODUCT_TITLE = "product_title"

class ProductDetailFragment: BaseFragment(), ProductDetailMVP.View {

    companion object {
        /**
         * Builds the fragment with its arguments in a Bundle, so the id is still there when the
         * system recreates the fragment.
         */
        fun newInstance(productId: String, productTitle: String): ProductDetailFragment {
            val args = Bundle()

            args.putString(PRODUCT_ID, productId)
            args.putString(PRODUCT_TITLE, productTitle)

            val fragment = ProductDetailFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Filled by injectComponent; it must be set before onCreateView, which calls it straight away.
     */
    @Inject
    lateinit var presenter: ProductDetailMVP.Presenter

    @BindDrawable(R.drawable.ic_back) lateinit var backIcon: Drawable

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.appBar) lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.product_background) lateinit var background: View
    @BindView(R.id.product_gradient) lateinit var gradient: View
    @BindView(R.id.product_image) lateinit var image: ImageView
    @BindView(R.id.product_rebate) lateinit var rebate: TextView
    @BindView(R.id.product_title) lateinit var title: TextView
    @BindView(R.id.product_details_line_1_layout) lateinit var productDetailsLine1Layout: View
    @BindView(R.id.product_details_line_1) lateinit var productDetailsLine1: TextView
    @BindView(R.id.product_details_line_2_layout) lateinit var productDetailsLine2Layout: View
    @BindView(R.id.product_details_line_2) lateinit var productDetailsLine2: TextView
    @BindView(R.id.product_details_line_3_layout) lateinit var productDetailsLine3Layout: View
    @BindView(R.id.product_details_line_3) lateinit var productDetailsLine3: TextView
    @BindView(R.id.product_more_title) lateinit var moreTitle: TextView
    @BindView(R.id.product_more_description) lateinit var moreDescription: TextView
    @BindView(R.id.product_more_image) lateinit var moreImage: ImageView
    @BindView(R.id.product_ebike_surcharge_fees_title) lateinit var ebikeSurchargeFeesTitle: TextView
    @BindView(R.id.product_ebike_surcharge_fees_description) lateinit var ebikeSurchargeFeesDescription: TextView

    @BindView(R.id.product_scrollView) lateinit var scrollView: ScrollView

    @BindView(R.id.product_purchase) lateinit var purchaseView: RelativeLayout
    @BindView(R.id.product_purchase_continue) lateinit var purchaseContinue: View
    @BindView(R.id.product_purchase_title) lateinit var purchaseTitle: TextView
    @BindView(R.id.product_bike_selector) lateinit var bikeSelector: View
    @BindView(R.id.bike_selector_remove) lateinit var removeBike: ImageView
    @BindView(R.id.bike_selector_number) lateinit var bikeSelectorNumber: TextView
    @BindView(R.id.bike_selector_max_number) lateinit var bikeSelectorMaxNumber: TextView
    @BindView(R.id.bike_selector_add) lateinit var addBike: ImageView
    @BindView(R.id.product_price) lateinit var price: TextView
    @BindView(R.id.product_original_price) lateinit var originalPrice: TextView

    @BindView(R.id.product_add_promo_code) lateinit var addPromoCode: TextView

    @BindView(R.id.product_applied_promo_code) lateinit var appliedPromoCode: View
    @BindView(R.id.promo_code) lateinit var promoCode: TextView

    @BindView(R.id.placeholder) lateinit var placeholder: Placeholder
    @BindView(R.id.background) lateinit var backgroundOverlay: View
    @BindView(R.id.product_details_footer) lateinit var detailsFooter: TextView

    /**
     * Kept so the same listener instance can be removed later. It is null until the first
     * onProductDetailsLoaded.
     */
    private var purchaseViewGlobalObserver: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Created from purchaseView in onProductDetailsLoaded; null before that, so the continue and
     * background taps do nothing until then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * One instance for the whole fragment life; its product stays null until load, so scrolling
     * before that has no effect.
     */
    private val scrollViewListener = ScrollViewOnScrollListener()
    /**
     * Runs on every back-stack change but reloads only when exactly one entry remains, so closing
     * the DiscountFragment pushed by onAddPromoCodeClicked brings back fresh details, price and
     * promo state.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (fragmentManager?.backStackEntryCount == 1) {
            loadProductDetails()
        }
    }
    /**
     * The scroll listener is tied to the window's ViewTreeObserver, which is only valid while
     * attached. Removing before adding keeps a reattach from registering it twice.
     */
    private val attachListener = object: View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver?.removeOnScrollChangedListener(scrollViewListener)
            v.viewTreeObserver?.addOnScrollChangedListener(scrollViewListener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver?.removeOnScrollChangedListener(scrollViewListener)
        }
    }

    /**
     * Order matters: ButterKnife.bind must run before configureToolbar touches backIcon and
     * toolbar, and presenter.onCreateView must attach this view before loadProductDetails asks for
     * data.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_product_detail, container, false)

        ButterKnife.bind(this, view)

        configureToolbar()

        presenter.onCreateView(this)

        scrollView.addOnAttachStateChangeListener(attachListener)

        fragmentManager?.addOnBackStackChangedListener(backStackListener)

        loadProductDetails()

        return view
    }

    /**
     * Drops the bottom-sheet callback, the layout observer, the attach listener and the back-stack
     * listener so none of them reaches views after they are destroyed, then detaches the
     * presenter.
     */
    override fun onDestroyView() {
        bottomSheetBehavior?.setBottomSheetCallback(null)

        purchaseView.viewTreeObserver.removeOnGlobalLayoutListener(purchaseViewGlobalObserver)

        scrollView.removeOnAttachStateChangeListener(attachListener)

        fragmentManager?.removeOnBackStackChangedListener(backStackListener)

        presenter.onDestroyView()

        super.onDestroyView()
    }

    /**
     * Tints the back arrow and makes it pop the back stack instead of finishing the activity.
     */
    private fun configureToolbar() {
        backIcon.setColor(activity as Context, R.color.gray_darker)

        toolbar.setNavigationIcon(backIcon)
        toolbar.setNavigationOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    /**
     * A missing id becomes an empty string and is still passed on to the presenter.
     */
    private fun loadProductDetails() {
        val productId = arguments?.getString(PRODUCT_ID) ?: emptyString()

        presenter.loadProductDetails(productId)
    }

    /**
     * The dialog is shown first. popBackStack throws IllegalStateException if the fragment manager
     * has already saved its state; the exception is swallowed so the error path does not crash.
     */
    override fun showError() {
        activity?.showBasicDialog(getString(R.string.alert_message_generic_error))

        try {
            fragmentManager?.popBackStack()
        }
        catch (error: IllegalStateException) {

        }
    }

    /**
     * This can run many times, once per reload from backStackListener. So the previous layout
     * observer and sheet callback are cleared before new ones are made.
     */
    override fun onProductDetailsLoaded(product: Product, giftCodeName: String, discountAmount: String?) {
        scrollViewListener.product = product

        purchaseView.viewTreeObserver.removeOnGlobalLayoutListener(purchaseViewGlobalObserver)

        bottomSheetBehavior?.setBottomSheetCallback(null)

        // A one-shot observer: on the first layout pass it removes itself, then sizes the sheet
        // from where the continue button sits.
        purchaseViewGlobalObserver = object: ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                view?.findViewById<View>(R.id.product_purchase)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                //Adjust the peek height to the top of the continue button.
                val continueButton = view?.findViewById<View>(R.id.product_purchase_continue) ?: return
                // Example: if the continue button's top is 120 px inside the sheet, the collapsed
                // sheet shows 120 px and the placeholder gets a 120 px bottom margin, so content
                // is not hidden under it.
                bottomSheetBehavior?.setPeekHeight(continueButton.top)

                //Adjust the placeholder so that it fills in the area underneath the collapsed bottom sheet.
                view?.findViewById<View>(R.id.placeholder)?.setMargins(bottom = continueButton.top)
            }
        }

        // -1 means no highlight color. Alpha 38 of 255 is about 15 percent, which matches the 0.15
        // alpha given to the background view, so the status bar blends with it.
        if (product.productExtras.v2.highlightColor != -1) {
            activity?.setStatusBarColor(ColorUtils.setAlphaComponent(product.productExtras.v2.highlightColor, 38))
            background.setBackgroundColor(product.productExtras.v2.highlightColor)
            background.alpha = .15f
        }
        else {
            context?.let {
                activity?.setStatusBarColor(ContextCompat.getColor(it, R.color.bg_medium))
                background.setBackgroundColor(ContextCompat.getColor(it, R.color.bg_medium))
                background.alpha = 1f
            }
        }

        image.setImageResource(product.detailImage)

        // A rebate is shown only when rebatePrice is non-empty. A first configuration priced 0
        // gets the "free" text instead of an amount off.
        if (product.rebatePrice.isNotEmpty()) {
            rebate.visible(true)

            if (product.configurations[0].price != 0) {
                rebate.text = getString(R.string.product_v2_rebate_amount_off, product.rebatePrice)
            }
            else {
                rebate.text = getString(R.string.product_v2_rebate_free)
            }
        }

        title.text = product.productExtras.title
        productDetailsLine1.text = product.productExtras.v2.detailLine1
        // Each detail line's layout is hidden when its text is null or empty; the text is set
        // either way.
        productDetailsLine1Layout.visible(!product.productExtras.v2.detailLine1.isNullOrEmpty())
        productDetailsLine2.text = product.productExtras.v2.detailLine2
        productDetailsLine2Layout.visible(!product.productExtras.v2.detailLine2.isNullOrEmpty())
        productDetailsLine3.text = product.productExtras.v2.detailLine3
        productDetailsLine3Layout.visible(!product.productExtras.v2.detailLine3.isNullOrEmpty())

        moreTitle.text = product.productExtras.v2.detailMoreTitle
        moreTitle.visible(!product.productExtras.v2.detailMoreTitle.isNullOrEmpty())
        moreDescription.text = product.productExtras.v2.detailMoreDescription
        moreDescription.visible(!product.productExtras.v2.detailMoreDescription.isNullOrEmpty())
        // The surcharge comes from the first configuration, with orElse(0) turning a missing
        // configuration or null fee into 0. Title and description show only for a fee above 0.
        ebikeSurchargeFeesTitle.visible(product.configurations.firstOrNull()?.ebikeSurchargeFees.orElse(0) > 0)
        ebikeSurchargeFeesDescription.text = getString(R.string.subscription_details_ebike_surcharge_fees_subheader, product.ebikeSurchargeFeesString)
        ebikeSurchargeFeesDescription.visible(product.configurations.firstOrNull()?.ebikeSurchargeFees.orElse(0) > 0)

        val shouldShowMoreImage = !product.productExtras.v2.detailMoreImage.isNullOrEmpty()

        moreImage.visible(shouldShowMoreImage)

        if (shouldShowMoreImage) {
            Glide.with(this)
                    .load(product.productExtras.v2.detailMoreImage)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(moreImage)
        }

        purchaseTitle.text = product.productExtras.title

        // The selector appears only for products that allow more than one bike at once. It starts
        // at one bike; setBikes updates the count later.
        if (product.maximumNumberOfConcurrentBikes > 1) {
            bikeSelector.visible(true)

            bikeSelectorNumber.text = resources.getQuantityString(R.plurals.bike_count, 1, 1)
            bikeSelectorMaxNumber.text = getString(R.string.subscription_details_v2_max_bikes, product.maximumNumberOfConcurrentBikes)
        }

        // The "add promo code" link and the applied-code row are never both visible; a non-empty
        // giftCodeName chooses the applied row.
        addPromoCode.visible(giftCodeName.isEmpty())
        appliedPromoCode.visible(giftCodeName.isNotEmpty())
        if (giftCodeName.isNotEmpty()) {
            promoCode.text = getString(R.string.subscription_details_promo_applied,
                                       giftCodeName,
                                       discountAmount)
        }

        detailsFooter.text = product.productExtras.v2.moreDetailsNote

        // The behavior is assigned before the observer is added because onGlobalLayout reads
        // bottomSheetBehavior to set the peek height.
        bottomSheetBehavior = BottomSheetBehavior.from(purchaseView)
        purchaseView.viewTreeObserver.addOnGlobalLayoutListener(purchaseViewGlobalObserver)

        // The dimming overlay appears while the sheet moves and hides once it is collapsed. Its
        // alpha is half the slide offset, e.g. 0.5 when fully expanded at offset 1.
        bottomSheetBehavior?.setBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    backgroundOverlay.visible(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundOverlay.visible(true)
                backgroundOverlay.alpha = slideOffset / 2
            }
        })
    }

    /**
     * The price animates only when its text changes. It is hidden, the delayed Fade transition
     * captures that state, and then the new text is shown, so it fades in. The "was" price is
     * shown only when it differs from the current price.
     */
    override fun setPrice(price: String, originalPrice: String) {
        if (this.price.text != price) {
            this.price.visible(false)
            TransitionManager.beginDelayedTransition(purchaseView, Fade())

            this.price.text = price

            this.price.visible(true)
        }


        if (price != originalPrice) {
            this.originalPrice.text = getString(R.string.product_v2_price_was, originalPrice)
        }

        this.originalPrice.visible(price != originalPrice)
    }

    /**
     * The count text uses a plural resource. Each button's icon switches between active and
     * disabled by the flag the presenter passes.
     */
    override fun setBikes(count: Int, canRemove: Boolean, canAdd: Boolean) {
        bikeSelectorNumber.text = resources.getQuantityString(R.plurals.bike_count, count, count)

        if (canRemove) {
            removeBike.setImageResource(R.drawable.img_btn_minus_active)
        }
        else if (canRemove.not()) {
            removeBike.setImageResource(R.drawable.img_btn_minus_disabled)
        }

        if (canAdd) {
            addBike.setImageResource(R.drawable.img_btn_add_active)
        }
        else if (canAdd.not()) {
            addBike.setImageResource(R.drawable.img_btn_add_disabled)
        }
    }

    override fun showRegistration() {
        context?.let {
            startActivity(SignUpActivity.newIntent(it))
        }
    }

    /**
     * Tapping continue opens the sheet fully; tapping the dimmed background below collapses it
     * back to the peek height.
     */
    @OnClick(R.id.product_purchase_continue) fun onContinueClicked() { bottomSheetBehavior?.expand() }

    @OnClick(R.id.background) fun onBackgroundClicked() { bottomSheetBehavior?.collapse() }

    @OnClick(R.id.bike_selector_remove)
    fun onRemoveBikeClicked() {
        // Haptic feedback comes first; the presenter decides the new bike count.
        removeBike.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

        presenter.removeBike()
    }

    @OnClick(R.id.bike_selector_add)
    fun onAddBikeClicked() {
        addBike.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

        presenter.addBike()
    }

    @OnClick(R.id.product_purchase_go)
    fun onPurchaseContinueClicked() {
        // The presenter decides what follows; showRegistration is one of its callbacks.
        presenter.onPurchaseContinueClicked()
    }

    @OnClick(R.id.product_add_promo_code)
    fun onAddPromoCodeClicked() {
        // DiscountFragment is added over R.id.container with the product id and an empty second
        // argument. Because it goes on the back stack, popping it triggers backStackListener and a
        // reload.
        fragmentManager?.beginTransaction()?.add(R.id.container, DiscountFragment.newInstance(arguments?.getString(PRODUCT_ID) ?: emptyString(), emptyString()))?.addToBackStack(null)?.commit()

    }

    @OnClick(R.id.product_applied_promo_code_remove)
    fun onRemoveDiscountCodeClick() {
        // The views switch to the no-code state right away, before the presenter removes the code.
        addPromoCode.visible(true)
        appliedPromoCode.visible(false)

        presenter.removeDiscountCode()
    }

    /**
     * Assumes the activity's component also implements ProductComponent; the cast throws
     * otherwise.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerProductDetailFragmentComponent
                .builder()
                .productComponent(baseActivityComponent as ProductComponent)
                .build()
                .inject(this)
    }

    /**
     * Restyles the top bar from the scroll position. At scrollY 0 the toolbar is transparent, flat
     * and untitled, with the product-tinted status bar. Once scrolled, the status bar and toolbar
     * turn white, with 8 dp elevation and the product title.
     */
    private inner class ScrollViewOnScrollListener: ViewTreeObserver.OnScrollChangedListener {

        var product: Product? = null

        override fun onScrollChanged() {
            // A local copy lets the nullable field be used as non-null below, and stops the
            // listener before the product is loaded.
            val product = product ?: return

            if (scrollView.scrollY == 0) {
                // Same status-bar rule as onProductDetailsLoaded, so returning to the top restores
                // the color the screen opened with.
                if (product.productExtras.v2.highlightColor != -1) {
                    activity?.setStatusBarColor(ColorUtils.setAlphaComponent(product.productExtras.v2.highlightColor, 38))
                } else {
                    context?.let {
                        activity?.setStatusBarColor(ContextCompat.getColor(it, R.color.bg_medium))
                    }
                }
                appBarLayout.elevation = convertDpToPxfloat(0)
                context?.let {
                    toolbar.setBackgroundColor(ContextCompat.getColor(it, android.R.color.transparent))
                }
                toolbar.title = ""
            }
            else {
                context?.let {
                    activity?.setStatusBarColor(ContextCompat.getColor(it, R.color.white))
                }
                appBarLayout.elevation = convertDpToPxfloat(8)
                context?.let {
                    toolbar.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
                }
                toolbar.title = product.productExtras.title
            }

        }

    }

}
