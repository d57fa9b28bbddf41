/*
 * Shows the pre-purchase onboarding pages full-screen in a web view and sends the user on to the
 * product screen when onboarding ends. onCreate picks one of two onboarding urls depending on
 * whether both location permissions are granted, then attaches the injected presenter. Web actions
 * and the close icon go to the presenter. The presenter calls back showLocationPermissionsRequest
 * or showPurchase, and the permission result also ends in showPurchase.
 */
package com.garvatro.citibike.ui.prepurchase

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.views.WebViewActivity
import javax.inject.Inject

class PrePurchaseActivity : WebViewActivity(), PrePurchaseMVP.View {

    companion object {
        private const val LOCATION_PERMISSION_REQUEST_CODE = 100

        fun start(from: Context) {
            from.startActivity(newIntent(from))
        }

        fun newIntent(from: Context): Intent = Intent(from, PrePurchaseActivity::class.java)
    }

    @Inject
    lateinit var presenter: PrePurchaseMVP.Presenter

    private val permissionsRequired = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The onboarding page differs depending on whether location access is already granted
        val hasLocationPermissions = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // The already-granted page needs both coarse and fine access; with only one granted, the
        // asking page is shown. The extra goes on the intent before super.onCreate runs.
        if (hasLocationPermissions) {
            intent.putExtra("url",
                    getString(R.string.pre_purchase_onboarding_already_has_location_permissions_url))
        } else {
            intent.putExtra("url",
                    getString(R.string.pre_purchase_onboarding_ask_for_location_url))
        }
        super.onCreate(savedInstanceState)

        presenter.onCreateView(this)
    }

    override fun onDestroy() {
        // The presenter's view reference is cleared first, so later presenter calls never reach a
        // destroyed activity.
        presenter.onDestroyView()
        super.onDestroy()
    }

    override fun onActionClick(action: String, path: String?) {
        super.onActionClick(action, path)
        presenter.onActionClick(action, path)
    }

    override fun showLocationPermissionsRequest() {
        ActivityCompat.requestPermissions(this, permissionsRequired, LOCATION_PERMISSION_REQUEST_CODE)
    }

    /**
     * Any result with this request code moves on, whether granted or denied, because grantResults
     * is not read.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) showPurchase()
    }

    override fun showPurchase() {
        startActivity(ProductActivity.newIntent(this, "Welcome"))
        // finish removes onboarding from the back stack, so pressing back on the product screen
        // does not return here.
        finish()
    }

    override fun onIconClick() {
        presenter.onClose(webview.url)
    }

    override fun onBackPressed() {
        // Back walks the web view's history first and only leaves the activity from its first
        // page.
        val canGoBack = webview.canGoBack()
        if (canGoBack) webview.goBack()
        if (!canGoBack) super.onBackPressed()
    }

    /**
     * Builds the component from the application's component and a new module, then injects this
     * activity, which fills presenter.
     */
    override fun createActivityComponent(): BaseActivityComponent =
            DaggerPrePurchaseComponent.builder()
                    .appComponent(PolarisApplication.getAppComponent(application))
                    .prePurchaseModule(PrePurchaseModule())
                    .build().apply { inject(this@PrePurchaseActivity) }

}
