package com.garvatro.citibike.ui.registration.signup.createaddress

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.garvatro.citibike.api.model.country.Country

/**
 * Dialog listing the countries handed to setCountriesList, each with its flag; a tap reports the
 * country to the listener, which decides when to dismiss.
 */
class CountryPicker : DialogFragment() {

    interface CountryPickerListener {
        fun onSelectCountry(country: Country)
    }

    var listener: CountryPickerListener? = null
        /**
         * Renames the property setter on the JVM, where it would otherwise clash with
         * setListener(CountryPickerListener) below.
         */
        @JvmName("assignListener") set

    private var countries: List<Country> = emptyList()

    fun setListener(listener: CountryPickerListener) {
        this.listener = listener
    }

    /**
     * Must be called before show; the list is copied, so later changes to it are not shown.
     */
    fun setCountriesList(countries: List<Country>) {
        this.countries = countries.toList()
    }

    /**
     * countries is not written to the saved state, so a dialog recreated by the system starts with
     * an empty list.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The adapter gets its own copy in the same order, so the position passed to the click
        // handler indexes countries directly.
        val adapter = CountryAdapter(requireContext(), android.R.layout.simple_list_item_1, ArrayList(countries))
        return AlertDialog.Builder(requireContext())
                .setAdapter(adapter) { _, which -> listener?.onSelectCountry(countries[which]) }
                .create()
    }

    companion object {
        fun newInstance() = CountryPicker()
    }
}
