package com.taltelin.mobile.purchasehistory.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An order as the purchase history lists it: what opens its details.
 */
@Parcelize
data class OrderSummary(val orderNo: String) : Parcelable
