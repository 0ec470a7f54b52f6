package com.dralenix.android.app.eretail.model.response.product

import com.dralenix.android.app.eretail.model.response.Money

/**
 * The plain facts of a product as shown in a row: names, price and availability.
 */
class BaseProduct(
    val id: String,
    val name: String,
    val titleDescriptor: String?,
    val titlePackageText: String?,
    val price: Money,
    val quantity: Double,
    val isInstock: Boolean,
    val isAvailableForSale: Boolean
)
