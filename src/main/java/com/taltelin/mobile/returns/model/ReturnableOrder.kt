package com.taltelin.mobile.returns.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A placed order (or store receipt) whose [items] may be returned.
 */
@Parcelize
data class ReturnableOrder(
    val orderId: String,
    val orderDate: String?,
    val items: List<ReturnableItem>
) : Parcelable
