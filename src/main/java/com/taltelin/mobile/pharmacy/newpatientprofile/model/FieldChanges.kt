/*
 * Gson payload holding the loyalty card number values sent in a rewards update request.
 */
package com.taltelin.mobile.pharmacy.newpatientprofile.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FieldChanges(
    @Expose
    @SerializedName("loyaltyCardNumber")
    val loyaltyCardNumber: List<String>
)
