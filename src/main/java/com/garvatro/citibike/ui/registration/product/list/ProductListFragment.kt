/*
 * Shows the product list screen: placeholder rows first, then the products once the presenter
 * delivers them, and a detail screen when one is tapped. The fragment is the View for
 * ProductListMVP.Presenter; onViewCreated hands itself to the presenter, which can then ask for
 * the location check, show loading, deliver products or report an error. Arguments set by the
 * companion factories carry an entry-point extra and a deep-link subscription id, the latter
 * passed to the presenter after the permission step. Tap events are subscribed in onResume and
 * released in onPause, and scrolling switches the toolbar between a flat and a raised look.
 */
package com.garvatro.citibike.ui.registration.product.list

import android.Manifest.permission
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindDrawable
import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.convertDpToPxfloat
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.setColor
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.registration.product.dagger.ProductComponent
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailFragment
import com.garvatro.citibike.ui.registration.product.list.dagger.DaggerProductListFragmentComponent
import com.garvatro.citibike.utils.AndroidUtils
import com.google.android.material.appbar.AppBarLayout

import rx.Subscription

class ProductListFragment : BaseFragment(), ProductListMVP.View {

    @BindView(R.id.loading_view)
    lateinit var loadingView: View

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.appBar)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindDrawable(R.drawable.ic_back)
    lateinit var backIcon: Drawable

    @BindDrawable(R.drawable.img_product_loading)
    lateinit var placeHolder: Drawable

    @BindView(R.id.get_to_know_link)
    lateinit var getToKnowLink: TextView

    /**
     * Coarse and fine location are asked for together, and checkLocationPermissions goes on only
     * when both are granted.
     */
    private val permissionsRequired = arrayOf(
        permission.ACCESS_COARSE_LOCATION,
        permission.ACCESS_FINE_LOCATION)

    /**
     * Created empty up front so its click stream can be subscribed in onResume before any products
     * have loaded.
     */
    private val productAdapter = ProductListAdapter(emptyList())
    lateinit var presenter: ProductListMVP.Presenter
    private var clickSubscription: Subscription? = null

    companion object {
        fun newInstance(): ProductListFragment {
            return ProductListFragment()
        }

        fun newInstanceWithExtra(extra: String): ProductListFragment {
            val bundle = Bundle()
            val fragment = ProductListFragment()
            // Read back by getIntentExtra.
            bundle.putString("entry_point_extra", extra)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceWithDeepLinkExtra(deepLinkExtra: String): ProductListFragment {
            val bundle = Bundle()
            val fragment = ProductListFragment()
            // Read back, and then cleared, by getSubscriptionIdArgument.
            bundle.putString("subscription_id", deepLinkExtra)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Number of placeholder rows shown until onProductsLoaded swaps in the product adapter.
         */
        const val NUM_OF_PLACE_HOLDERS = 4
        private const val ECOBICI_WEB_URL = "https://ecobici.cdmx.gob.mx/"
        const val LOCATION_PERMISSION_REQUEST_CODE = 200
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // The activity's component must also be a ProductComponent, otherwise this cast throws a
        // ClassCastException.
        DaggerProductListFragmentComponent.builder()
            .productComponent(baseActivityComponent as ProductComponent)
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?,
                              bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_list, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getToKnowLink.text = getString(R.string.get_to_know, getString(R.string.app_name))
        // The link text embeds the app name, and the link is shown only when AppConsts.isMexico()
        // is true.
        getToKnowLink.visible(AppConsts.isMexico())
        // Starts with bg_medium, the same colour the scroll listener uses when the list is at its
        // top.
        activity?.window?.statusBarColor = ContextCompat.getColor(view.context, R.color.bg_medium)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        // Placeholder rows show first; onProductsLoaded later replaces this adapter with
        // productAdapter.
        recyclerView.adapter = PlaceHolderListAdapter(placeHolder, NUM_OF_PLACE_HOLDERS)

        // Called last, after the views are set up, since the presenter receives this View and its
        // callbacks touch the bound views.
        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()
        configureToolbar()

        // Each tap is forwarded to onProductSelected with the product's id and title; the empty
        // error handler ignores any error on the stream.
        clickSubscription = productAdapter.itemClickObservable().subscribe({
            onProductSelected(it.id, it.productExtras.title)
        }, {})
    }

    override fun onPause() {
        super.onPause()
        // While paused no subscriber exists, so taps in that time are dropped by the subject.
        clickSubscription?.safeUnsubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun checkLocationPermissions() {
        // Needs an attached fragment, since context!! throws otherwise; with both permissions
        // already granted the presenter gets the deep-link id at once, else the system dialog is
        // shown with LOCATION_PERMISSION_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(
                context!!, permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context!!, permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
            presenter.onPermissionsChecked(getSubscriptionIdArgument())
        } else {
            requestPermissions(permissionsRequired, LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // Only the deep-link id is passed on; the request code and grant results are not read
        // here.
        presenter.onPermissionsChecked(getSubscriptionIdArgument())
    }

    override fun getIntentExtra(): String {
        // Falls back to emptyString() when the fragment was made without this argument, as with
        // newInstance().
        return arguments?.getString("entry_point_extra") ?: emptyString()
    }

    // Reads the deep-link subscription id once, then clears it from the arguments
    private fun getSubscriptionIdArgument(): String? {
        val subscriptionId = arguments?.getString("subscription_id")
        // Storing null means any later read returns null, so the id reaches the presenter only on
        // the first check; with no arguments both calls are skipped and null is returned.
        arguments?.putString("subscription_id", null)
        return subscriptionId
    }

    override fun showLoadingInterstitial() {
        loadingView.visible(true)
    }

    override fun onProductsLoaded(products: List<Product>) {
        recyclerView.adapter = productAdapter
        productAdapter.updateProducts(products)
        loadingView.visible(false)
    }

    override fun onProductSelected(id: String, title: String) {
        // Replaces the list with the detail screen for this product and adds it to the back stack,
        // so Back returns here; nothing happens when there is no fragment manager.
        fragmentManager?.beginTransaction()
            ?.replace(R.id.container, ProductDetailFragment.newInstance(id, title))
            ?.addToBackStack(null)
            ?.commit()
    }

    override fun onError() {
        Toast.makeText(context, getString(R.string.alert_message_generic_error),
            Toast.LENGTH_LONG).show()
        loadingView.visible(false)
        // After the error toast the hosting activity is closed.
        activity?.finish()
    }

    private fun configureToolbar() {
        // The back icon is tinted gray_darker, and tapping it closes the activity instead of
        // popping the back stack.
        backIcon.setColor(activity as Context, R.color.gray_darker)
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener { activity?.finish() }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Yields NO_POSITION when no row is fully visible, which falls to the raised
                // branch below.
                val firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Example: at the top, row 0 is fully visible, giving no elevation and bg_medium;
                // once row 0 is partly scrolled off, the position is 1 or more, giving 8dp
                // elevation and white.
                if (firstVisibleItemPos == 0) {
                    appBarLayout.elevation = convertDpToPxfloat(0)
                    context?.let {
                        activity?.window?.statusBarColor = ContextCompat.getColor(it, R.color.bg_medium)
                    }
                    context?.let {
                        toolbar.setBackgroundColor(ContextCompat.getColor(it, R.color.bg_medium))
                    }
                } else {
                    appBarLayout.elevation = convertDpToPxfloat(8)
                    context?.let {
                        activity?.window?.statusBarColor = ContextCompat.getColor(it, R.color.white)
                    }
                    context?.let {
                        toolbar.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
                    }
                }
            }
        })
    }

    /**
     * Bound by ButterKnife to the get-to-know link; it opens ECOBICI_WEB_URL through AndroidUtils.
     */
    @OnClick(R.id.get_to_know_link)
    fun onGetToKnowClicked() {
        AndroidUtils.openWebSite(requireContext(), ECOBICI_WEB_URL)
    }
}
