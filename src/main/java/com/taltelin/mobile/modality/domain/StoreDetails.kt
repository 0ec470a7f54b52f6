package com.taltelin.mobile.modality.domain

import android.os.Parcelable
import com.taltelin.mobile.store.model.FacilityType
import kotlinx.android.parcel.Parcelize

/**
 * The store a modality is served from.
 */
@Parcelize
data class StoreDetails(
    val locationId: String?,
    val banner: String?,
    val brand: String?,
    val address: Address,
    val divisionNumber: String?,
    val storeNumber: String?,
    val vanityName: String?,
    val phoneNumber: String?,
    val facilityType: FacilityType
) : Parcelable
