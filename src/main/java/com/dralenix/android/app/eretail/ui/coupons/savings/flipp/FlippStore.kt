package com.dralenix.android.app.eretail.ui.coupons.savings.flipp

import com.google.gson.annotations.SerializedName

/**
 * A store as found by the Flipp store search. distance reads like "5 mi"; flyerCount is only sent
 * when the search asks for it.
 */
class FlippStore(
    val id: String,
    val name: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    @SerializedName("postal_code") val zip: String?,
    val phone: String?,
    @SerializedName("merchant_store_code") val locationStoreNumber: String?,
    val distance: String?,
    @SerializedName("flyer_count") val flyerCount: Int?
)
