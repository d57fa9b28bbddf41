/*
 * Hosts the registration product list in a single fragment container. Callers build the launch
 * intent with newIntent for a plain or labelled entry, or with newDeepLinkIntent for a
 * subscription link. onCreate reads those extras back and picks which ProductListFragment factory
 * to use, and a subscription id takes priority over an entry point. Dependencies come from a
 * ProductComponent built on the application component in createActivityComponent.
 */
package com.garvatro.citibike.ui.registration.product

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.ui.registration.product.dagger.DaggerProductComponent
import com.garvatro.citibike.ui.registration.product.list.ProductListFragment

class ProductActivity : BaseActivity() {

    companion object {
        const val ENTRY_POINT_EXTRA = "entry_point_extra"

        /**
         * An empty entryPoint adds no extra, so the activity treats it the same as having no entry
         * point. With clearTask the flags are assigned rather than combined, so the existing task
         * is cleared and this activity starts a fresh one.
         */
        fun newIntent(context: Context, entryPoint: String, clearTask: Boolean = false): Intent {
            return Intent(context, ProductActivity::class.java).apply {
                if (entryPoint.isNotEmpty()) {
                    putExtra(ENTRY_POINT_EXTRA, entryPoint)
                }
                if (clearTask) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
        }

        /**
         * A null, empty or blank subscriptionId returns a bare intent, so the list opens with
         * nothing preselected. Otherwise the id is stored under the subscription_id key that
         * getDeepLinkExtra reads.
         */
        fun newDeepLinkIntent(context: Context, subscriptionId: String?): Intent {
            val intent = Intent(context, ProductActivity::class.java)
            return when {
                subscriptionId.isNullOrBlank() -> intent
                else -> intent.apply {
                    putExtra("subscription_id", subscriptionId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // The light status bar flag exists only from API 23, so older devices keep the default
        // status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // After a configuration change the fragment manager restores the existing fragment, so the
        // list is added only on a fresh start.
        if (savedInstanceState == null) {
            showSelectMembershipFragment()
        }
    }

    /**
     * Returns an empty string when the extra is absent or holds null, so callers only need to test
     * for emptiness.
     */
    private fun getEntryPointExtra(): String {
        return if (intent?.hasExtra(ENTRY_POINT_EXTRA) == true) {
            intent.getStringExtra(ENTRY_POINT_EXTRA)?: ""
        } else {
            emptyString()
        }
    }

    private fun getDeepLinkExtra(): String {
        return if (intent?.hasExtra("subscription_id") == true) {
            intent.getStringExtra("subscription_id") ?: ""
        } else {
            emptyString()
        }
    }

    private fun showSelectMembershipFragment() {
        val extra = getEntryPointExtra()
        val deepLinkID = getDeepLinkExtra()
        // Example: an intent that carries both subscription_id and an entry point opens the
        // deep-link variant and ignores the entry point.
        val selectMembershipFragment = when {
            deepLinkID.isNotEmpty() -> ProductListFragment.newInstanceWithDeepLinkExtra(deepLinkID)
            extra.isNotEmpty() -> ProductListFragment.newInstanceWithExtra(extra)
            else -> ProductListFragment.newInstance()
        }
        // Uses replace rather than add, so running this again leaves one list fragment in the
        // container and not a stack of them.
        supportFragmentManager.beginTransaction().replace(R.id.container, selectMembershipFragment).commit()
    }

    /**
     * Builds the activity's component from the application component and injects this activity
     * before returning the component.
     */
    override fun createActivityComponent(): BaseActivityComponent {
        val component = DaggerProductComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .build()

        component.inject(this)

        return component
    }
}
