/*
 * A Parcelable pair of a division number and a store number.
 */
package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A store by its division number and store number; written as both together, e.g. "01400123".
 */
@Parcelize
data class StoreId(
    val division: String,
    val store: String
) : Parcelable {
    /**
     * The two numbers are joined with no separator, unlike the "division-store" keys in
     * StoreManagerComponent.
     */
    override fun toString(): String = division + store
}
