package com.taltelin.mobile.purchasehistory.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.store.model.Address
import kotlinx.parcelize.Parcelize

/**
 * The summary of one order as the purchase history service sends it. Dates are ISO dates
 * (2024-01-31), pickup times local ISO times (10:00) and the zulu times ISO date-times with zone.
 *
 * @property orderNo The order number.
 * @property creationDate When the order was placed.
 * @property pickupDate The day of the pickup or delivery window, when the order has one.
 * @property address The store address of the order.
 * @property deliveryAddress Where a delivery order goes.
 * @property modifiableUntil Until when the order can still be changed, as the service writes it.
 * @property hasPendingRefund Whether a refund for the order is being processed.
 * @property isInstacartOrder Whether the order is fulfilled by Instacart.
 * @property isCheckoutV2 Whether the order was placed through checkout v2.
 * @property lineSubTotal The items' total before fees, tax and savings.
 * @property taxTotal The tax, when known.
 * @property serviceCharge The service fee before any discount.
 * @property discountedServiceCharge How much of the service fee was taken off.
 * @property hasServiceChargeDiscount Whether the service fee was discounted.
 * @property discount The customer's savings on the order.
 * @property grandTotal What the order costs in all.
 */
@Parcelize
data class OrderDetailedSummary(
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("creationDate")
    val creationDate: String,
    @SerializedName("pickupDate")
    val pickupDate: String? = null,
    @SerializedName("pickupBeginTime")
    val pickupBeginTime: String? = null,
    @SerializedName("pickupEndTime")
    val pickupEndTime: String? = null,
    @SerializedName("zuluBeginDateTime")
    val zuluBeginDateTime: String? = null,
    @SerializedName("zuluEndDateTime")
    val zuluEndDateTime: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("deliveryAddress")
    val deliveryAddress: Address? = null,
    @SerializedName("modifiableUntil")
    val modifiableUntil: String? = null,
    @SerializedName("hasPendingRefund")
    val hasPendingRefund: Boolean = false,
    @SerializedName("purchaseType")
    val purchaseType: PurchaseType,
    @SerializedName("status")
    val status: OrderStatus,
    @SerializedName("isInstacartOrder")
    val isInstacartOrder: Boolean = false,
    @SerializedName("isCheckoutV2")
    val isCheckoutV2: Boolean = false,
    @SerializedName("lineSubTotal")
    val lineSubTotal: Double = 0.0,
    @SerializedName("taxTotal")
    val taxTotal: Double? = null,
    @SerializedName("serviceCharge")
    val serviceCharge: Double = 0.0,
    @SerializedName("discountedServiceCharge")
    val discountedServiceCharge: Double = 0.0,
    @SerializedName("hasServiceChargeDiscount")
    val hasServiceChargeDiscount: Boolean = false,
    @SerializedName("discount")
    val discount: Double = 0.0,
    @SerializedName("grandTotal")
    val grandTotal: Double = 0.0
) : Parcelable
