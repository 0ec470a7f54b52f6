package com.taltelin.mobile.addressdomain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A point on the map, in degrees.
 */
@Parcelize
data class Location(
    val lat: Double,
    val lng: Double
) : Parcelable
