package com.dralenix.android.app.eretail.ui.coupons.savings.flipp

import com.google.gson.annotations.SerializedName

/**
 * One publication (weekly ad) of a store, as listed by the Flipp flyerkit API. Dates are ISO
 * timestamps; sfmlUrl is the page the circular screen loads.
 */
class FlippFlyer(
    val id: String,
    val name: String?,
    @SerializedName("image_first_page_400w") val imageFirstPage400w: String?,
    @SerializedName("valid_from") val validFrom: String?,
    @SerializedName("valid_to") val validTo: String?,
    @SerializedName("sfml_url") val sfmlUrl: String?
)
