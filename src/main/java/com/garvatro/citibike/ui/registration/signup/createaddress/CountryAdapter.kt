/*
 * Feeds a list of countries to an Android adapter view, showing each row as the flag emoji made
 * from the country code followed by the name. It keeps its own reference to the country list, and
 * the add, remove, lookup and count overrides act on that reference directly.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.extensions.countryCodeToEmoji

open class CountryAdapter(private val ctx: Context, private val viewResourceId: Int, private var countryList: ArrayList<Country>)
    : ArrayAdapter<Country>(ctx, viewResourceId, countryList) {

    /**
     * A null country is ignored, and unlike remove, adding does not notify the view, so the caller
     * must trigger the redraw.
     */
    override fun add(country: Country?) {
        if (country != null) {
            countryList.add(country)
        }
    }

    override fun remove(country: Country?) {
        if (country != null) {
            countryList.remove(country)
            this.notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return countryList.size
    }

    override fun getItem(i: Int): Country {
        return countryList[i]
    }

    override fun getPosition(item: Country?): Int {
        return countryList.indexOf(item)
    }

    override fun clear() {
        countryList.clear()
        super.clear()
    }

    /**
     * This only swaps the reference used by the overridden methods; the superclass keeps the list
     * it was built with, and no redraw is triggered.
     */
    fun replace(objects: ArrayList<Country>) {
        countryList = objects
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v: View? = convertView
        // A recycled row is reused, and a new row is inflated only when none is offered.
        if (v == null) {
            val vi = LayoutInflater.from(ctx)
            v = vi.inflate(viewResourceId, parent, false)
        }
        val country = countryList[position]
        val label = v?.findViewById(android.R.id.text1) as TextView?
        if (label != null) {
            label.text = String.format("%s  %s", country.code?.countryCodeToEmoji(), country.name)
        }
        return v
    }

}
