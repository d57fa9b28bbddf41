/*
 * Shows the mailing address step of sign-up and hands the entered values to the presenter. The
 * presenter is attached in onViewCreated and detached in onDestroyView. Between onResume and
 * onPause, edits in any of the six inputs send every current value to checkFields. The fields
 * selectedCountry, states and selectedState are shared: setCountry rebuilds the state list,
 * selectState switches between the state list and free text, and getState reads whichever is
 * active. Continue calls submit, and finish passes control to the wrapper.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes

import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.countryCodeToEmoji
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.registration.RegistrationFragment
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent
import com.garvatro.citibike.utils.DialogUtils

import javax.inject.Inject

import rx.Observable
import rx.subscriptions.CompositeSubscription

/**
 * This class is responsible to display UI view for address, field.
 * It provides UI to user for entering required data.
 */
class CreateAddressFragment : RegistrationFragment(), CreateAddressMVP.View, DialogUtils.StateDialogListener {

    @Inject lateinit var presenter: CreateAddressMVP.Presenter

    @Inject lateinit var wrapper: CreateAddressFragmentWrapper

    @BindView(R.id.address_line1_editText) lateinit var mLine1EditText: EditText
    @BindView(R.id.address_line2_editText) lateinit var mLine2EditText: EditText
    @BindView(R.id.address_city_wrapper) lateinit var mCityWrapper: View
    @BindView(R.id.address_city_editText) lateinit var mCityEditText: EditText
    @BindView(R.id.address_state_spinner_layout) lateinit var stateSpinnerLayout: LinearLayout
    @BindView(R.id.address_state_spinner) lateinit var stateSpinner: EditText
    @BindView(R.id.address_state_editText_layout) lateinit var stateEditTextLayout: LinearLayout
    @BindView(R.id.address_state_editText) lateinit var stateEditText: EditText
    @BindView(R.id.address_zipcode_editText) lateinit var mZipcodeEditText: EditText
    @BindView(R.id.mailed_textView) lateinit var mailedTextView: TextView
    @BindView(R.id.countryEditText) lateinit var countryEditText: TextView
    /**
     * Stays at the presenter's default until setCountry runs; getState and getIndexOfState read
     * its regions.
     */
    private var selectedCountry = CreateAddressPresenter.DEFAULT_COUNTRY
    /**
     * Holds the region display names; selectState indexes it and getState indexes regions with the
     * same selectedState.
     */
    private var states = arrayOf<CharSequence>()
    /**
     * It is cleared rather than unsubscribed in onPause, so in RxJava 1 it still accepts the new
     * subscription added on the next onResume.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * A value of -1 means no list entry is chosen, so the state comes from stateEditText.
     */
    private var selectedState = 0

    companion object {
        private const val COUNTRY_PICKER_TAG = "COUNTRY_PICKER"

        @JvmStatic
        fun newInstance(): CreateAddressFragment = CreateAddressFragment()
    }

    /**
     * A country with regions shows the list with its first entry chosen; a country with null or
     * empty regions gets the free-text field.
     */
    private fun setStates() {
        val regions = selectedCountry.regions
        when {
            regions != null && regions.isNotEmpty() -> {
                states = selectedCountry.regionNames().toTypedArray()
                selectState(0)
            }
            else -> selectState(-1)
        }
    }

    /**
     * Override this method to inflate layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_create_address, container, false)
        return view
    }

    /**
     * Sets up the mailing address banner and attaches the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retainInstance = false
        mailedTextView.text = getString(R.string.mailing_address_label, getString(R.string.app_name))
        // The banner is visible only when the bike_keys_enabled resource is true.
        mailedTextView.visible(resources.getBoolean(R.bool.bike_keys_enabled))
        presenter.onCreateView(this)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    /**Resume is mthod to update view data.(updating textFields textchangeListener)*/
    override fun onResume() {
        super.onResume()
        subscriptions.add(
                Observable.merge(mLine1EditText.textChangedObservable(), mLine2EditText.textChangedObservable(), mCityEditText.textChangedObservable(),
                        stateSpinner.textChangedObservable(), stateEditText.textChangedObservable(), mZipcodeEditText.textChangedObservable()
                ).subscribe {
                    // The state passed here is a region code in list mode or the typed text in
                    // free-text mode, as getState resolves it.
                    presenter.checkFields(mLine1EditText.text.toString(), mLine2EditText.text.toString(), mCityEditText.text.toString(), selectedCountry,
                            getState(), mZipcodeEditText.text.toString())
                })
    }

    override fun onPause() {
        // This stops validation while paused, and onResume subscribes again, so the subscriptions
        // do not pile up.
        subscriptions.clear()
        super.onPause()
    }

    /**setFileds is UI struct setter method.(set/populating values to txtboxes)*/
    override fun setFields(line1: String, line2: String, city: String, country: Country, state: String, zipcode: String) {
        setCountry(country)
        // An empty state keeps the first-entry selection that setCountry made.
        if (state.isNotEmpty()) {
            val position = getIndexOfState(state)
            selectState(position)
            if (position == -1) {
                // This must follow selectState, because selectState clears stateEditText. For
                // example, code "ZZ" that matches no region gives -1, the free-text field, and
                // then "ZZ" as its text.
                stateEditText.setText(state)
            }
        }
        mLine1EditText.setText(line1)
        mLine2EditText.setText(line2)
        mCityEditText.setText(city)
        mZipcodeEditText.setText(zipcode)
    }

    fun setCountry(country: Country) {
        selectedCountry = country
        countryEditText.text = String.format("%s  %s", country.code?.countryCodeToEmoji(), country.name)
        setStates()
        updateLines()
    }

    private fun updateLines() {
        mCityWrapper.visible(presenter.shouldShowCityField())
    }

    /**
     * Matches on region code, not name, and returns -1 when regions is null or nothing matches.
     */
    private fun getIndexOfState(state: String): Int =
            selectedCountry.regions?.let { it.indexOfFirst { it.code == state } } ?: -1

    @OnClick(R.id.countryEditText)
    fun onCountryPickerClick() {
        val picker = CountryPicker.newInstance()
        picker.setCountriesList(presenter.getCountries())
        // Picking a country rebuilds states, resets the state selection and closes the picker.
        picker.listener = object : CountryPicker.CountryPickerListener {
            override fun onSelectCountry(country: Country) {
                setCountry(country)
                picker.dismiss()
            }
        }
        // If the fragment has no fragment manager, the picker is never shown.
        fragmentManager?.let {
            picker.show(it, COUNTRY_PICKER_TAG)
        }
    }

    @OnClick(R.id.address_state_spinner)
    fun onSpinnerClick() {
        context?.let {
            // This fragment is the dialog's StateDialogListener, and the current index marks the
            // entry already chosen.
            DialogUtils.showStatesDialog(it, states, selectedState, this, selectedState)
        }
    }

    @OnClick(R.id.continueButton)
    fun onContinueButtonClick() {
        presenter.submit()
    }

    override fun enableButton(enabled: Boolean) {
        buttonEnable(enabled)
    }

    override fun showProgress() {
        (activity as com.garvatro.citibike.ui.registration.signup.SignUpActivity).showProgress()
    }

    override fun hideProgress() {
        (activity as com.garvatro.citibike.ui.registration.signup.SignUpActivity).hideProgress()
    }

    override fun showError(@StringRes messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }

    override fun finish() {
        wrapper.addressCreated()
    }

    override fun selectState(position: Int) {
        // With 3 states, position 3 or -1 selects free text, while position 1 shows states[1] in
        // the list. Both branches empty stateEditText.
        if ((position == -1) || (position >= states.size)) {
            selectedState = -1
            stateSpinner.setText("")
            stateSpinnerLayout.visible(false)
            stateEditText.setText("")
            stateEditTextLayout.visible(true)
        } else {
            selectedState = position
            stateSpinner.setText(states[position])
            stateSpinnerLayout.visible(true)
            stateEditText.setText("")
            stateEditTextLayout.visible(false)
        }
    }

    /**
     * With selectedState 2, this returns regions[2].code. When the index is -1 or regions is null,
     * getOrNull or the safe call yields null and the typed text is used.
     */
    private fun getState(): String =
            selectedCountry.regions?.getOrNull(selectedState)?.code ?: stateEditText.text.toString()

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // The activity component must be a SignUpActivityComponent, or this cast fails before
        // injection.
        DaggerCreateAddressFragmentComponent.builder().signUpActivityComponent(baseActivityComponent as SignUpActivityComponent).build().inject(this)
    }
}
