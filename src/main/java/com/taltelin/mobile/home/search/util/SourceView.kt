/*
 * Enumerates the screens a search can start from and maps each constant to what that search needs:
 * the fulfillment modality, the search source, the analytics page name, the basket type, and
 * whether modality comes from the intent or from a bottom sheet. Each mapping is a when with an
 * else branch, so a newly added constant silently takes every default. Being Parcelable lets a
 * constant be passed in an Intent or Bundle.
 */
package com.taltelin.mobile.home.search.util

import android.os.Parcelable

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.home.search.SearchSource

import kotlinx.android.parcel.Parcelize

@Parcelize
enum class SourceView : Parcelable {
    HOME,
    CART,
    SHOPPING_LIST,
    IN_STORE,
    MODIFY_ORDER,
    CURATED_PROMOTION,
    ORDERS,
    NONE;

    /**
     * @return the given fulfillment modality, or null for HOME and CURATED_PROMOTION.
     */
    @Suppress("ComplexMethod")
    fun getFulfillmentType(modality: FulfillmentType?): FulfillmentType? {
        return when (this) {
            HOME,
            CURATED_PROMOTION -> null
            else -> modality
        }
    }

    @Suppress("ComplexMethod")
    fun getDefaultQuickFilterValue(): Nothing? {
        return null
    }

    @Suppress("ComplexMethod")
    fun getSearchSource(isCategorySearch: Boolean): SearchSource {
        return when {
            // Order matters here: a category search yields DEPARTMENT from any source except
            // MODIFY_ORDER, so CART with true gives DEPARTMENT while MODIFY_ORDER with true still
            // gives MODIFY.
            isCategorySearch && this != MODIFY_ORDER -> SearchSource.DEPARTMENT
            this == SHOPPING_LIST -> SearchSource.SHOPPING_LIST
            this == CART -> SearchSource.CART
            this == MODIFY_ORDER -> SearchSource.MODIFY
            else -> SearchSource.HOME
        }
    }

    val analyticPageName: AnalyticsPageName
        get() = when (this) {
            CART -> AnalyticsPageName.CartAndList.Cart
            SHOPPING_LIST -> AnalyticsPageName.CartAndList.List
            IN_STORE -> AnalyticsPageName.HomePages.InStore
            MODIFY_ORDER -> AnalyticsPageName.ModifyOrder.Review
            else -> AnalyticsPageName.Search.ProductSearchResults
        }

    // determine what we should pass to the product-details-module to fulfill correctly
    val basketType: BasketType
        get() = when (this) {
            MODIFY_ORDER -> BasketType.MODIFIABLE
            else -> BasketType.FULFILLABLE
        }

    /**
     * Not the inverse of shouldGetModalityFromIntent: IN_STORE gets false from both, so it shows
     * no sheet and also reads nothing from the intent.
     */
    fun shouldShowModalityBottomSheet(): Boolean = when (this) {
        CART, MODIFY_ORDER, IN_STORE, CURATED_PROMOTION -> false
        else -> true
    }

    fun shouldGetModalityFromIntent(): Boolean = when (this) {
        CART, MODIFY_ORDER, CURATED_PROMOTION -> true
        else -> false
    }
}
