/*
 * An in-memory cache of stores that is safe across threads, keyed by "division-store".
 */
package com.taltelin.mobile.store

import com.taltelin.mobile.store.model.TaltelinStore
import java.util.concurrent.ConcurrentHashMap

/**
 * The stores the app has already loaded, by division and store number.
 */
class StoreManagerComponent {
    private val stores = ConcurrentHashMap<String, TaltelinStore>()

    fun getStore(divisionNumber: String, storeNumber: String): TaltelinStore? = stores["$divisionNumber-$storeNumber"]

    fun putStore(store: TaltelinStore) {
        // A null division is stored as an empty prefix, e.g. "-0123". getStore then finds it only
        // with an empty divisionNumber.
        stores["${store.divisionNumber.orEmpty()}-${store.storeNumber}"] = store
    }
}
