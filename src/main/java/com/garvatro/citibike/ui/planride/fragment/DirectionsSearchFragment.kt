/*
 * Drives the two search inputs for a ride's start and end points, each paired with a collapsed
 * view that shows the chosen name and address. Focusing an input tells the presenter which end is
 * being edited and swaps that SearchView in for its summary view, and text changes are forwarded
 * to the presenter. The presenter answers through the set* methods, which fill in waypoints and
 * move focus to an input that is still empty. The presenter is attached in onCreateView and
 * detached in onDestroyView, while the input listeners are set in onResume.
 */
package com.garvatro.citibike.ui.planride.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.models.Waypoint
import com.garvatro.citibike.ui.planride.dagger.DaggerDirectionsSearchFragmentComponent
import com.garvatro.citibike.ui.planride.dagger.PlanRideActivityComponent
import com.garvatro.citibike.ui.planride.mvp.DirectionsSearchMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRidePresenter

import javax.inject.Inject

class DirectionsSearchFragment : BaseFragment(), DirectionsSearchMVP.View {

    @BindView(R.id.start_input)
    lateinit var start: SearchView

    @BindView(R.id.start_input_name)
    lateinit var startName: TextView

    @BindView(R.id.start_input_address)
    lateinit var startAddress: TextView

    @BindView(R.id.start_input_not_focused)
    lateinit var startNotFocused: View

    @BindView(R.id.end_input)
    lateinit var end: SearchView

    @BindView(R.id.end_input_name)
    lateinit var endName: TextView

    @BindView(R.id.end_input_address)
    lateinit var endAddress: TextView

    @BindView(R.id.end_input_not_focused)
    lateinit var endNotFocused: View

    /**
     * clearFocus moves focus here, taking it from both SearchViews so their focus listeners run
     * with hasFocus false and the summary views come back.
     */
    @BindView(R.id.focus_thief)
    lateinit var focusThief: EditText

    @Inject
    lateinit var presenter: PlanRideMVP.Presenter

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerDirectionsSearchFragmentComponent.builder()
                .planRideActivityComponent(baseActivityComponent as PlanRideActivityComponent)
                .build()
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_directions_search, container, false)
        ButterKnife.bind(this, view)

        // The close button and edit frame are found by id inside the SearchView; a missing close
        // button is tolerated, but the !! on the edit frame throws if it is absent.
        val startCloseButton: ImageView? = start.findViewById(R.id.search_close_btn)
        startCloseButton?.setImageResource(R.drawable.ic_close)
        start.queryHint = getString(R.string.plan_a_ride_choose_start_locatioon)
        (start.findViewById<LinearLayout>(R.id.search_edit_frame)!!.layoutParams as LinearLayout.LayoutParams).leftMargin = 0

        val endCloseButton: ImageView? = end.findViewById(R.id.search_close_btn)
        endCloseButton?.setImageResource(R.drawable.ic_close)
        end.queryHint = getString(R.string.plan_a_Ride_where_are_you_headed)
        (end.findViewById<LinearLayout>(R.id.search_edit_frame)!!.layoutParams as LinearLayout.LayoutParams).leftMargin = 0

        // Attached only after ButterKnife has bound the views, so the presenter can call the set*
        // methods straight away.
        presenter.onCreateView(this)
        return view
    }

    override fun onResume() {
        super.onResume()

        // Example: tapping the start summary runs onClickStart, the SearchView gains focus, the
        // presenter gets FOCUS_ON_START, and the SearchView replaces the summary; losing focus
        // shows the summary again.
        start.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.setFocusedView(PlanRidePresenter.FocusedView.FOCUS_ON_START)
            }
            visible(start, hasFocus)
            visible(startNotFocused, !hasFocus)
        }
        start.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit is consumed and ignored; the presenter only gets the text through
            // onQueryTextChange.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text is not forwarded and returns false; any other value, the empty
                // string included, goes to the presenter.
                if (newText != null) {
                    presenter.onStartLocationTextChanged(newText)
                    return true
                }
                return false
            }
        })

        end.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.setFocusedView(PlanRidePresenter.FocusedView.FOCUS_ON_END)
            }
            visible(end, hasFocus)
            visible(endNotFocused, !hasFocus)
        }
        end.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) {
                    presenter.onEndLocationTextChanged(newText)
                    return true
                }
                return false
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Only the focus listeners are removed; the query listeners stay set until onResume
        // replaces them.
        start.setOnQueryTextFocusChangeListener(null)
        end.setOnQueryTextFocusChangeListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView(this)
    }

    @OnClick(R.id.close_plan_a_ride)
    fun closePlanRide() {
        presenter.finish()
    }

    @OnClick(R.id.swap)
    fun onClickSwapLocationsButton() {
        presenter.swapLocations()
    }

    @OnClick(R.id.start_input_not_focused)
    fun onClickStart() {
        start.requestFocus()
    }

    @OnClick(R.id.end_input_not_focused)
    fun onClickEnd() {
        end.requestFocus()
    }

    override fun setStartAndEndLocations(startLocation: Waypoint, endLocation: Waypoint) {
        // setQuery with submit false still changes the text, so while the query listeners are set,
        // the name also reaches the presenter as a text change.
        start.setQuery(startLocation.name, false)
        startName.text = startLocation.name
        startAddress.text = startLocation.address
        end.setQuery(endLocation.name, false)
        endName.text = endLocation.name
        endAddress.text = endLocation.address
        // Both inputs collapse to their summary views and the keyboard is closed.
        visible(start, false)
        visible(startNotFocused, true)
        visible(end, false)
        visible(endNotFocused, true)
        closeKeyboard(this)
    }

    override fun setStartLocation(startLocation: Waypoint) {
        start.setQuery(startLocation.name, false)
        startName.text = startLocation.name
        startAddress.text = startLocation.address
        // The end input is cleared and focused so the destination is entered next; its focus
        // listener reports FOCUS_ON_END.
        end.setQuery("", false)
        end.requestFocus()
        visible(start, false)
        visible(startNotFocused, true)
    }

    override fun setEndLocation(endLocation: Waypoint) {
        // Mirrors setStartLocation: the start input is cleared and focused, and only the end input
        // collapses to its summary.
        start.setQuery("", false)
        end.setQuery(endLocation.name, false)
        endName.text = endLocation.name
        endAddress.text = endLocation.address
        start.requestFocus()
        visible(end, false)
        visible(endNotFocused, true)
    }

    override fun setNoLocations() {
        // Both queries are cleared and start is focused; the summary views keep whatever
        // visibility they had.
        start.setQuery("", false)
        end.setQuery("", false)
        start.requestFocus()
    }

    override fun clearFocus() {
        focusThief.requestFocus()
    }

    companion object {
        fun newInstance() = DirectionsSearchFragment()
    }

}
