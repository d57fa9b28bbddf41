/*
 * Shows one search-result place in a list row: its name, its description, a fixed search-place
 * icon and an optional distance. ButterKnife binds the four views when the holder is built, so
 * bindData must run only afterwards. bindData bolds the query inside the name and formats the
 * distance using the metric flag passed at construction.
 */
package com.garvatro.citibike.viewholders

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.utils.LocalizationUtils
import java.util.Locale

class PlaceViewHolder(view: View, private var ctx: Context, private val isMetric: Boolean) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.place_name) lateinit var placeTextView: TextView
    @BindView(R.id.place_address) lateinit var addressTextView: TextView
    @BindView(R.id.icon) lateinit var iconImageView: ImageView
    @BindView(R.id.distance) lateinit var distanceTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }

    fun bindData(place: Place, query: String) {
        // A blank or whitespace-only query shows the plain name with no spans.
        placeTextView.text = (if (!query.isBlank()) getHighlightedName(place, query) else place.place_name)
        addressTextView.text = place.description

        iconImageView.setImageResource(R.drawable.ic_search_place)

        setDistance(place.distanceFromCurrentLocationInMeters)
    }

    private fun getHighlightedName(place: Place, query: String): SpannableStringBuilder {
        val name = place.place_name
        // Matches case-insensitively using the default locale and highlights only the first
        // occurrence. For example, the name "Central Park" with the query "park" gives indices 8
        // to 12.
        val startIndex = name.lowercase(Locale.getDefault()).indexOf(query.lowercase(Locale.getDefault()))
        val endIndex = startIndex + query.length

        // indexOf returns -1 when the query is absent, and the name is then returned unstyled.
        if (startIndex >= 0 && endIndex >= 0) {
            val styledText = SpannableStringBuilder(name)

            styledText.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            styledText.setSpan(ForegroundColorSpan(Color.BLACK), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            return styledText
        } else {
            return SpannableStringBuilder(name)
        }
    }

    private fun setDistance(distanceInMeters: Double?) {
        // Zero is treated like an unknown distance and hides the view. VISIBLE is set explicitly
        // in the other branch because a recycled row may have been hidden earlier.
        if (distanceInMeters == null || distanceInMeters == 0.0) {
            distanceTextView.visibility = View.GONE
        } else {
            distanceTextView.visibility = View.VISIBLE
            distanceTextView.text = LocalizationUtils.getLocalizedDistance(distanceInMeters, isMetric).getFormattedDistance(ctx)
        }
    }
}
