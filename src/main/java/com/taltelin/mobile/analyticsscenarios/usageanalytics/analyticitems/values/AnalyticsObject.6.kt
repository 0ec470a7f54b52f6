package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import kotlinx.android.parcel.Parcelize

/**
 * Sealed, so a when over the kinds can be exhaustive.
 */
sealed class AnalyticsObject(open val name: String) : KeyValue, Parcelable {

    /* Alert kinds; each carries a fixed name, the max order quantity alert also its products */
    sealed class AlertType(
        override val name: String
    ) : AnalyticsObject(name) {

        /**
         * Stateless kinds are singletons with a fixed name.
         */
        @Parcelize
        object AvailableStockHasChanged : AlertType("available stock has changed")

        /**
         * The only alert kind with state, so it is a data class rather than an object. Products
         * defaults to null so it can be built without a list, and Parcelize needs
         * DisplayAlertProduct to be parcelable.
         */
        @Parcelize
        data class MaxOrderQuantity(
            val products: List<ProductValueBuilder.DisplayAlertProduct>? = null
        ) : AlertType("max order quantity")

        @Parcelize
        object Checkout : AlertType("checkout")

        @Parcelize
        object ScanBagGo : AlertType("scan bag go")

        @Parcelize
        object InStore : AlertType("in store")

        @Parcelize
        object ShoppingList : AlertType("shopping list")

        @Parcelize
        object Announcement : AlertType("announcement")

        @Parcelize
        object Modality : AlertType("modality")

        @Parcelize
        object EnableNotifications : AlertType("enable notifications")

        @Parcelize
        object QuantityRestriction : AlertType("quantity restriction")

        @Parcelize
        object SearchResults : AlertType("search results")

        @Parcelize
        object Reservation : AlertType("reservation")

        @Parcelize
        object GuestStatusExpired : AlertType("guest status expired")

        @Parcelize
        object GuestStatusLocked : AlertType("guest status locked")
    }
}
