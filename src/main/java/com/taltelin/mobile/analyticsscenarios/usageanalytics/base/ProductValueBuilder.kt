/*
 * Builds the per-product parameter maps that scenarios report. Each subclass holds one product's
 * fields, and build() returns a ProductValue whose map uses plain string keys. Where a field is
 * itself a key-value item, its entry uses that item's own key and value.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import kotlinx.android.parcel.Parcelize

/**
 * The products reported with a scenario. Each builder gathers the fields its scenario reports
 * about one product, and [build] turns them into the product's parameter map.
 */
sealed class ProductValueBuilder {

    /**
     * Called for each product when its scenario is assembled; every call builds a new map from the
     * current fields.
     */
    abstract fun build(): ProductValue

    /**
     * One product as reported: its parameters by key. A null value stays in the map.
     */
    class ProductValue(val parameters: Map<String, Any?>)

    /**
     * A product named in a displayed alert, such as one over its maximum order quantity.
     */
    @Parcelize
    data class DisplayAlertProduct(
        val upc: String,
        val quantity: Int
    ) : ProductValueBuilder(), Parcelable {
        /**
         * For example, DisplayAlertProduct("123", 2) builds {"upc": "123", "quantity": 2}.
         */
        override fun build() = ProductValue(
            mapOf(
                "upc" to upc,
                "quantity" to quantity
            )
        )
    }

    /**
     * A product in a completed exchange: how and why it is returned, whether the return was
     * applied, and whether a marketplace seller sold it (with the seller's name if so).
     */
    data class CompleteFlowProduct(
        val exchangeMethod: AnalyticsObject.ExchangeMethod,
        val exchangeReason: String,
        val exchangeStatus: AnalyticsObject.ExchangeStatus,
        val productDescription: String,
        val quantity: Int,
        val unitPrice: Double,
        val upc: String,
        val isMarketplaceItem: AnalyticsObject.MarketplaceItem
    ) : ProductValueBuilder() {
        /**
         * The exchange method, status and marketplace entries take their keys from the
         * AnalyticsObject items. sellerName is always a key in the map, but it is null unless
         * isMarketplaceItem is an IsMarketplaceItem.
         */
        override fun build() = ProductValue(
            mapOf(
                exchangeMethod.key to exchangeMethod.value,
                "exchangeReason" to exchangeReason,
                exchangeStatus.key to exchangeStatus.value,
                "productDescription" to productDescription,
                "quantity" to quantity,
                "unitPrice" to unitPrice,
                "upc" to upc,
                isMarketplaceItem.key to isMarketplaceItem.value,
                "sellerName" to (isMarketplaceItem as? AnalyticsObject.MarketplaceItem.IsMarketplaceItem)?.sellerName
            )
        )
    }
}
