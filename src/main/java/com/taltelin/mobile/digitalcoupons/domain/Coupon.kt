package com.taltelin.mobile.digitalcoupons.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize

/**
 * A digital coupon as the coupon service sends it.
 *
 * @property id The coupon service's id of the coupon.
 * @property taltelinId The retailer's own id of the coupon, when it has one.
 * @property modalities The ways of shopping the coupon can be used with.
 * @property redemptionsAllowed How many times it can be used, as the service writes it.
 * @property requirementQuantity How many products must be bought to use it.
 * @property savings What it saves.
 * @property monetizationDetails Set when the coupon is a paid placement.
 * @property upcs The products it can be used on.
 * @property clipped Whether the signed-in customer has clipped it.
 * @property offerType The kind of offer, e.g. cash back.
 */
@Parcelize
data class Coupon(
    @SerializedName("id")
    val id: String,
    @SerializedName("taltelinId")
    val taltelinId: String?,
    @SerializedName("brandName")
    val brandName: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("categories")
    val categories: List<String>?,
    @SerializedName("modalities")
    val modalities: List<ModalityType>?,
    @SerializedName("redemptionsAllowed")
    val redemptionsAllowed: String?,
    @SerializedName("requirementQuantity")
    val requirementQuantity: Int?,
    @SerializedName("savings")
    val savings: Double?,
    @SerializedName("monetizationDetails")
    val monetizationDetails: MonetizationDetails?,
    @SerializedName("upcs")
    val upcs: List<String>? = null,
    @SerializedName("clipped")
    val clipped: Boolean = false,
    @SerializedName("offerType")
    val offerType: String? = null
) : Parcelable {
    /**
     * The paid placement a coupon belongs to.
     */
    @Parcelize
    data class MonetizationDetails(
        @SerializedName("placementId")
        val placementId: String?
    ) : Parcelable
}
