package com.taltelin.mobile.productcatalog.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a product was shown, which the product screen reports with its own events: its position
 * in a list, the basket and order it may join, and the list's category.
 */
@Parcelize
data class ProductAnalytic(
    val position: Int,
    val basketId: String?,
    val orderId: String?,
    val category: String
) : Parcelable
