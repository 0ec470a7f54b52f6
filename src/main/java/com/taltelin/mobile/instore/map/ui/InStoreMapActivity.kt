/*
 * Shows the in-store map, with a hint chosen by whether it was opened for product search.
 */
package com.taltelin.mobile.instore.map.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.ui.BaseActivity

/**
 * The map of the store the user shops in, with the aisles to find products in.
 */
class InStoreMapActivity : BaseActivity(R.layout.activity_in_store_map) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent without the extra, such as the one InStoreComponentUtils sends, gives
        // openSearch false.
        val args = MapArgs.from(intent)
        // Runs after super.onCreate; the layout must hold in_store_map_hint or setText fails on
        // null.
        findViewById<TextView>(R.id.in_store_map_hint).setText(
            if (args.openSearch) R.string.in_store_map_search_hint else R.string.in_store_map_hint
        )
    }

    /**
     * How the map opens: [openSearch] starts it with the product search.
     */
    data class MapArgs(val openSearch: Boolean) {

        fun intent(context: Context): Intent =
            Intent(context, InStoreMapActivity::class.java).putExtra(EXTRA_OPEN_SEARCH, openSearch)

        companion object {
            private const val EXTRA_OPEN_SEARCH = "EXTRA_OPEN_SEARCH"

            // Reads back what intent() wrote; the key is private, so only this pair uses it.
            fun from(intent: Intent): MapArgs = MapArgs(intent.getBooleanExtra(EXTRA_OPEN_SEARCH, false))
        }
    }
}
