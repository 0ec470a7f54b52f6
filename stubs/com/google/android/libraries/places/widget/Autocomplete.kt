/*
 * Stand-in for com.google.android.libraries.places.widget.Autocomplete (Places SDK widget, gone
 * from the served Places 6.x; Google's servers can't be reached offline either). Own code, with
 * only what this app calls: IntentBuilder opens the stand-in AutocompleteActivity, which answers
 * from the addresses it holds, and getPlaceFromIntent reads the chosen Place from its result.
 */
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    internal const val EXTRA_PLACE = "com.google.android.libraries.places.widget.PLACE"
    internal const val EXTRA_MODE = "com.google.android.libraries.places.widget.MODE"
    internal const val EXTRA_COUNTRY = "com.google.android.libraries.places.widget.COUNTRY"

    /**
     * The requested fields are accepted as the real builder takes them; every held address carries
     * them all (id, name, address, components and coordinates).
     */
    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var country: String? = null

        /** Only addresses in this country (ISO 3166 alpha-2, e.g. "US") are offered. */
        fun setCountry(country: String?): IntentBuilder {
            this.country = country
            return this
        }

        fun build(context: Context): Intent =
            Intent(context, AutocompleteActivity::class.java)
                .putExtra(EXTRA_MODE, mode.name)
                .putExtra(EXTRA_COUNTRY, country)
    }

    /** The place the user picked; the intent must be an AutocompleteActivity RESULT_OK result. */
    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place =
        IntentCompat.getParcelableExtra(intent, EXTRA_PLACE, Place::class.java)
            ?: throw IllegalArgumentException("The intent holds no place")
}
