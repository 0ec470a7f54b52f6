/*
 * Holds one place: coordinates, a distance value and an address, where only name is mutable.
 */
package com.dralenix.android.app.eretail.model

data class PlaceItem(
    val id: String?,
    var name: String?,
    val icon: String?,
    val latitude: Double,
    val longitude: Double,
    val distanceFromLocation: Float,
    val address: String
) {

    /**
     * Returns the address alone, so string conversion shows no other field.
     */
    override fun toString(): String {
        return address
    }
}
