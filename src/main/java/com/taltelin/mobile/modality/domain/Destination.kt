package com.taltelin.mobile.modality.domain

import android.os.Parcelable
import com.taltelin.mobile.addressdomain.Location
import kotlinx.android.parcel.Parcelize

/**
 * Where a modality is fulfilled: the store location id (pickup and in-store) or the address
 * (delivery and ship), and its position on the map.
 */
@Parcelize
data class Destination(
    val locationId: String? = null,
    val address: Address? = null,
    val location: Location? = null
) : Parcelable
