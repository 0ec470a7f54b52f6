/*
 * Holds a postal address, with shortcuts to its first two lines.
 */
package com.taltelin.mobile.modality.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A postal address as the modality services and the LAF header hold it. Gson reads and writes it
 * by these field names. [shipping] marks an address goods are sent to (delivery and ship).
 */
@Parcelize
data class Address(
    val addressLines: List<String?> = emptyList(),
    val cityTown: String? = null,
    val name: String? = null,
    val postalCode: String? = null,
    val stateProvince: String? = null,
    val isResidential: Boolean? = null,
    val countryCode: String? = null,
    val county: String? = null,
    val shipping: Boolean? = null
) : Parcelable {
    /**
     * Null when the list is too short, e.g. a single line leaves secondAddressLine null; a null
     * line also stays null.
     */
    val firstAddressLine: String?
        get() = addressLines.getOrNull(0)

    /**
     * Index 1, the line after firstAddressLine.
     */
    val secondAddressLine: String?
        get() = addressLines.getOrNull(1)
}
