/*
 * Hosts the terms-and-conditions list and turns row taps into screens. onCreateView inflates the
 * layout, binds views and attaches a TermsAndConditionsAdapter built from the host activity.
 * onResume subscribes to the adapter's click stream and onPause ends that subscription, so taps
 * only act while the fragment is resumed. Document rows open WebViewActivity, and the licenses row
 * opens the open-source licenses screen from Google Play services.
 */
package com.garvatro.citibike.ui.map.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.ui.map.settings.dagger.DaggerSettingsFragmentComponent
import com.garvatro.citibike.ui.map.settings.dagger.SettingsComponent
import com.garvatro.citibike.views.WebViewActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

import rx.Subscription

class TermsAndConditionsFragment : BaseFragment() {

    companion object {
        val TAG = TermsAndConditionsFragment::class.java.simpleName

        fun newInstance() = TermsAndConditionsFragment()
    }

    @BindView(R.id.terms_and_conditions_recyclerview)
    lateinit var recyclerView: RecyclerView

    private var adapter: TermsAndConditionsAdapter? = null
    private var subscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false)
        ButterKnife.bind(this, view)

        // If the fragment has no activity, the adapter stays null, the list gets no adapter and
        // onResume subscribes to nothing.
        adapter = activity?.let {
            TermsAndConditionsAdapter(it)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        return view
    }

    override fun onResume() {
        super.onResume()

        // Titles and URLs are read again from their resource IDs rather than from the tapped
        // model's fields; the empty error handler ignores stream errors.
        subscription = adapter?.itemClickObservable()?.subscribe({
            when (it.itemType) {
                TermsAndConditionsAdapter.Type.RENTAL_AGREEMENT -> showUrl(R.string.rental_agreement_url, R.string.terms_agreement_title)
                TermsAndConditionsAdapter.Type.LIABILITY_WAIVER -> showUrl(R.string.liability_waiver_url, R.string.terms_waiver_title)
                TermsAndConditionsAdapter.Type.PRIVACY_POLICY -> showUrl(R.string.privacy_policy_url, R.string.privacy_policy_title)
                TermsAndConditionsAdapter.Type.LICENSES -> showLicenses()
            }
        }, {})
    }

    private fun showUrl(url: Int, title: Int) {
        // If the fragment has no context, no screen is opened.
        context?.run {
            WebViewActivity.start(this, getString(title), getString(url), WebViewActivity.ReturnIcon.BACK_ARROW)
        }
    }

    private fun showLicenses() {
        // The title is set on the licenses activity before it starts, so that screen shows the
        // acknowledgments heading.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.menu_footer_acknowledgments))
        startActivity(Intent(context, OssLicensesMenuActivity::class.java))
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscribe in onResume, so each resume takes one fresh subscription.
        subscription.safeUnsubscribe()
    }

    /**
     * Requires the activity component to also be a SettingsComponent; otherwise the cast throws
     * ClassCastException.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerSettingsFragmentComponent
            .builder()
            .settingsComponent(baseActivityComponent as SettingsComponent)
            .build()
            .inject(this)
    }
}
