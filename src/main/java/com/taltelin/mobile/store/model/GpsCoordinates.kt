package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A position on the map, in degrees, as text.
 */
@Parcelize
data class GpsCoordinates(
    val latitude: String?,
    val longitude: String?
) : Parcelable
