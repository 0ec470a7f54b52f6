package com.taltelin.mobile.customer.profile.model

/**
 * The signed-in customer's profile with their saved addresses.
 */
data class ExpandedCustomerProfileEntity(
    val profileId: String?,
    val emailAddress: String?,
    val firstName: String?,
    val lastName: String?,
    val loyaltyCardNumber: String?,
    val addresses: List<AddressEntity> = emptyList()
)
