/*
 * Bridges the SearchView listener callbacks into the producer behind CouponActivity's
 * queryChangeChannel. Each text change is sent as (interpreted text, false), and each submit as
 * (interpreted text, true), after which the search view loses focus. The listener is installed
 * when the producer starts and removed in awaitClose once the channel closes or its scope is
 * cancelled.
 */
package com.taltelin.mobile.coupon.view

import androidx.appcompat.widget.SearchView

import com.taltelin.mobile.R

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** The [CouponActivity] search query change collector. */
internal suspend fun ProducerScope<Pair<String?, Boolean>>.collectQueryChanges(activity: CouponActivity) {
    // trySend is used because the SearchView callbacks cannot suspend.
    val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            val interpreted = with(activity) { query.interpreted }
            trySend(interpreted to true)
            activity.findViewById<SearchView>(R.id.coupon_search_search_view)?.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // Blank text closes search, so a later back press leaves the screen.
            if (newText.isNullOrBlank()) {
                activity.searchOpen = false
            }

            trySend(with(activity) { newText.interpreted } to false)
            return true
        }
    }

    activity.findViewById<SearchView>(R.id.coupon_search_search_view)
        ?.setOnQueryTextListener(queryListener)

    awaitClose {
        activity.findViewById<SearchView>(R.id.coupon_search_search_view)
            ?.setOnQueryTextListener(null)
    }
}
