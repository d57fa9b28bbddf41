/*
 * Shows one onboarding page. In onCreateView, after view binding, the fragment reads the pager
 * position that newInstance saved in its arguments, and that position selects which header and
 * body strings fill the two text views. Position 0, a missing position or missing arguments show
 * the first texts; any other value shows the second.
 */
package com.garvatro.citibike.ui.rideinsights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent

class InsightsOnboardingFragment : BaseFragment() {

    @BindView(R.id.header_textview) lateinit var header: TextView
    @BindView(R.id.body_textview) lateinit var body: TextView
    @BindString(R.string.ride_insights_onboarding_header_one) lateinit var headerZero: String
    @BindString(R.string.ride_insights_onboarding_header_two) lateinit var headerOne: String
    @BindString(R.string.ride_insights_onboarding_body_one) lateinit var bodyZero: String
    @BindString(R.string.ride_insights_onboarding_body_two) lateinit var bodyOne: String

    /**
     * Empty because this fragment needs no injected fields.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {}

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_insights_onboarding, container, false)
        ButterKnife.bind(this, view)

        // A bundle without the key yields 0, and null arguments yield null, which setFragmentView
        // treats as the first page.
        val position = arguments?.getInt(PAGER_POSITION, PAGER_POSITION_ZERO)
        setFragmentView(position)

        return view
    }

    private fun setFragmentView(position: Int?) {
        when (position) {
            null, PAGER_POSITION_ZERO -> {
                header.text = headerZero
                body.text = bodyZero
            }
            else -> {
                header.text = headerOne
                body.text = bodyOne
            }
        }
    }

    companion object {
        fun newInstance(position: Int): InsightsOnboardingFragment {
            val args = Bundle()
            // Kept in the arguments so the position is available again when the fragment is
            // recreated.
            args.putInt(PAGER_POSITION, position)

            val fragment = InsightsOnboardingFragment()
            fragment.arguments = args
            return fragment
        }

        val PAGER_POSITION_ZERO = 0
        private val PAGER_POSITION = "pager_position"
    }
}
