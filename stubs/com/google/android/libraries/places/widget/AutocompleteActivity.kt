/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Places SDK widget,
 * gone from the served Places 6.x; Google's servers can't be reached offline either). Own code: a
 * search field over the addresses this stand-in holds. Typing narrows the list to the addresses
 * whose text contains every typed word at a word start; tapping one finishes with RESULT_OK and the
 * Place (read back with Autocomplete.getPlaceFromIntent). Back finishes with RESULT_CANCELED.
 */
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place

/**
 * Looks addresses up in a fixed in-code list of eight Bay Area addresses, not on Google's servers
 * as the real activity does. The intent's country extra filters that list once in onCreate. Each
 * edit of the search text then filters it again into shown, and a tap indexes into shown to build
 * the Place it returns.
 */
open class AutocompleteActivity : Activity() {

    companion object {
        /** Result code when the lookup failed; Autocomplete's status is not kept by this stand-in. */
        const val RESULT_ERROR = 2

        /** One address: street number (may be empty), street, city, state, zip, country, coordinates. */
        private class Held(
            val number: String,
            val street: String,
            val city: String,
            val state: String,
            val stateName: String,
            val zip: String,
            val country: String,
            val lat: Double,
            val lng: Double
        ) {
            val line1 get() = if (number.isEmpty()) street else "$number $street"
            val text get() = "$line1, $city, $state $zip, USA"
        }

        private val HELD = listOf(
            Held("500", "Valencia St", "San Francisco", "CA", "California", "94110", "US", 37.765, -122.422),
            Held("2901", "Mission St", "San Francisco", "CA", "California", "94110", "US", 37.7515, -122.4183),
            Held("1355", "Market St", "San Francisco", "CA", "California", "94103", "US", 37.7765, -122.4172),
            Held("600", "Townsend St", "San Francisco", "CA", "California", "94107", "US", 37.7705, -122.4025),
            Held("", "Castro St", "San Francisco", "CA", "California", "94114", "US", 37.7609, -122.435),
            Held("3350", "Grand Ave", "Oakland", "CA", "California", "94610", "US", 37.8113, -122.2485),
            Held("1", "Frank H Ogawa Plaza", "Oakland", "CA", "California", "94612", "US", 37.8052, -122.2725),
            Held("200", "E Santa Clara St", "San Jose", "CA", "California", "95112", "US", 37.3377, -121.8863)
        )

        private fun words(s: String) = s.lowercase().split(Regex("[^a-z0-9]+")).filter { it.isNotEmpty() }

        private fun matches(held: Held, query: String): Boolean {
            val have = words(held.text)
            return words(query).all { w -> have.any { it.startsWith(w) } }
        }

        private fun place(index: Int, held: Held): Place {
            val components = mutableListOf<AddressComponent>()
            if (held.number.isNotEmpty()) {
                components += AddressComponent.builder(held.number, listOf("street_number")).setShortName(held.number).build()
            }
            components += AddressComponent.builder(held.street, listOf("route")).setShortName(held.street).build()
            components += AddressComponent.builder(held.city, listOf("locality", "political")).setShortName(held.city).build()
            components += AddressComponent.builder(held.stateName, listOf("administrative_area_level_1", "political")).setShortName(held.state).build()
            components += AddressComponent.builder("United States", listOf("country", "political")).setShortName(held.country).build()
            components += AddressComponent.builder(held.zip, listOf("postal_code")).setShortName(held.zip).build()
            return Place.builder()
                .setId("stand-in-$index")
                .setDisplayName(held.line1)
                .setFormattedAddress(held.text)
                .setAddressComponents(AddressComponents.newInstance(components))
                .setLocation(LatLng(held.lat, held.lng))
                .build()
        }
    }

    private lateinit var shown: List<Held>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val country = intent?.getStringExtra(Autocomplete.EXTRA_COUNTRY)
        val offered = HELD.filter { country == null || it.country.equals(country, true) }
        shown = offered

        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, offered.map { it.text }.toMutableList())
        val search = EditText(this).apply {
            id = android.R.id.input
            hint = "Search address"
            setSingleLine()
        }
        val list = ListView(this).apply {
            id = android.R.id.list
            this.adapter = adapter
            setOnItemClickListener { _, _, position, _ ->
                val held = shown[position]
                setResult(RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_PLACE, place(HELD.indexOf(held), held)))
                finish()
            }
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                shown = offered.filter { matches(it, s?.toString().orEmpty()) }
                adapter.clear()
                adapter.addAll(shown.map { it.text })
            }
        })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        setResult(RESULT_CANCELED)
    }
}
