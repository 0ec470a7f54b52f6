package com.taltelin.mobile.shoppinglist.analytics

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListWeeklyAd
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.shoppinglist.action.CouponAnalyticAction

import javax.inject.Inject

/**
 * Builder of the AddToListAnalytic objects.
 *
 * @property lafSelectors Selector for LAF.
 * @property couponAnalyticAction Builds action for coupons.
 */
@Deprecated(
    message = "Directly build AddToListScenario, using ProductAddResult from ProductManager."
)
/**
 * Deprecated builder for AddToListScenario. Every overload below ends in the first, full builder,
 * which does all the work. The shorter overloads differ only in how many of the source flags they
 * pass on; any flag left out takes the full builder's "not from" or "not recipe" default.
 */
class AddToListAnalyticsBuilder @Inject constructor(
    private val lafSelectors: LAFSelectors,
    private val couponAnalyticAction: CouponAnalyticAction
) {

    /**
     * Builds [AddToListScenario] object.
     *
     * @param product Added product.
     * @param position Product position in the list.
     * @param componentName Component name for the usage analytics.
     * @param pageName Page name for the usage analytics.
     * @param addToListSearch Whether the add to list is from search.
     * @param selectedCategory Selected category.
     * @param addToListFilter Whether is filtered.
     * @param quantity Product quantity.
     * @param initialAdd Whether is initial add.
     * @param addToListPostOrder Whether add to list is for the post order.
     * @param addToListWeeklyAd Whether add to list is for the weekly ad.
     * @param isRecipe Whether add to list is for recipe.
     * @param T Enriched product type.
     * @return [AddToListScenario] object.
     */
    fun <T : EnrichedProduct> buildAddToListScenarioAnalytic(
        product: T,
        position: Int?,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName,
        addToListSearch: AddToListSearch = AddToListSearch.IsNotFromSearch,
        selectedCategory: String? = null,
        addToListFilter: AddToListFilter = AddToListFilter.IsNotFromFilter,
        addToListPostOrder: AddToListPostOrder = AddToListPostOrder.IsNotFromPostOrder,
        addToListWeeklyAd: AddToListWeeklyAd = AddToListWeeklyAd.IsNotFromWeeklyAd,
        isRecipe: ProductRecipe = ProductRecipe.IsNotRecipe,
        quantity: Int,
        initialAdd: Boolean = quantity == 1
    ): AddToListScenario {

        // The coupon is only looked up when isMostRelevantCouponAvailable() says it is there.
        // Otherwise null is handed to buildCouponAnalyticInfo, so that call has to accept a
        // missing coupon.
        val coupon = if (product.isMostRelevantCouponAvailable()) {
            product.couponDetails.mostRelevantCoupon
        } else {
            null
        }

        // productPosition turns the zero-based position into a one-based one, so index 0 is
        // reported as 1 and index 4 as 5. A null position stays null and is not replaced by a
        // default. The product info is built from a one-item list holding only this product. Its
        // initialAdd defaults to quantity == 1: a quantity of 1 counts as an initial add, while 3,
        // or 0, does not. An explicit initialAdd argument overrides that default.
        return AddToListScenario(
            event = AddToListEvent.AddToList,
            componentName = componentName,
            pageName = pageName,
            productInfo = ShoppingListAnalyticBuilder.buildProductAnalyticInfoForAddToList(
                initialAdd = initialAdd,
                products = listOf(product),
                modality = getActiveModality(),
                selectedCategory = selectedCategory,
                isRecipe = isRecipe
            ),
            addToListSearch = addToListSearch,
            addToListFilter = addToListFilter,
            addToListPostOrder = addToListPostOrder,
            addToListWeeklyAd = addToListWeeklyAd,
            couponInfo = couponAnalyticAction.buildCouponAnalyticInfo(coupon),
            productPosition = position?.plus(1)
        )
    }

    /**
     * When lafSelectors reports no active modality, defaultModalityType is used instead. This
     * keeps the modality non-null for the product analytic info.
     */
    private fun getActiveModality(): ModalityType {
        return lafSelectors.activeModalityType() ?: ModalityType.defaultModalityType
    }

    /**
     * Builds [AddToListScenario] object.
     *
     * @param product Added product.
     * @param position Product position in the list.
     * @param componentName Component name for the usage analytics.
     * @param pageName Page name for the usage analytics.
     * @param quantity Product quantity.
     * @param T Enriched product type.
     * @return [AddToListScenario] object.
     */
    fun <T: EnrichedProduct> buildAddToListScenarioAnalytic(
        product: T,
        position: Int?,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName,
        quantity: Int
    ): AddToListScenario {
        // The named initialAdd argument is what makes this call resolve to the full builder. None
        // of the shorter overloads declare initialAdd. Without it, this overload would also match
        // its own argument list, and Kotlin prefers a candidate that needs no default values, so
        // the call would recurse into itself. Every overload below depends on the same argument.
        return buildAddToListScenarioAnalytic(
            product = product,
            position = position,
            componentName = componentName,
            pageName = pageName,
            quantity = quantity,
            initialAdd = quantity == 1
        )
    }

    /**
     * Builds [AddToListScenario] object.
     *
     * @param product Added product.
     * @param position Product position in the list.
     * @param componentName Component name for the usage analytics.
     * @param pageName Page name for the usage analytics.
     * @param addToListSearch Whether the add to list is from search.
     * @param quantity Product quantity.
     * @param T Enriched product type.
     * @return [AddToListScenario] object.
     */
    fun <T: EnrichedProduct> buildAddToListScenarioAnalytic(
        product: T,
        position: Int?,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName,
        addToListSearch: AddToListSearch,
        quantity: Int
    ): AddToListScenario {
        // Forwards the search flag only. The filter, post-order, weekly-ad and recipe values fall
        // back to the full builder's defaults, and selectedCategory falls back to null.
        return buildAddToListScenarioAnalytic(
            product = product,
            position = position,
            componentName = componentName,
            pageName = pageName,
            addToListSearch = addToListSearch,
            quantity = quantity,
            initialAdd = quantity == 1
        )
    }

    /**
     * Builds [AddToListScenario] object.
     *
     * @param product Added product.
     * @param position Product position in the list.
     * @param componentName Component name for the usage analytics.
     * @param pageName Page name for the usage analytics.
     * @param addToListSearch Whether the add to list is from search.
     * @param selectedCategory Selected category.
     * @param quantity Product quantity.
     * @param T Enriched product type.
     * @return [AddToListScenario] object.
     */
    fun <T: EnrichedProduct> buildAddToListScenarioAnalytic(
        product: T,
        position: Int?,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName,
        addToListSearch: AddToListSearch,
        selectedCategory: String?,
        quantity: Int
    ): AddToListScenario {
        // Adds selectedCategory to the search flag. A null category is passed through as given.
        return buildAddToListScenarioAnalytic(
            product = product,
            position = position,
            componentName = componentName,
            pageName = pageName,
            addToListSearch = addToListSearch,
            selectedCategory = selectedCategory,
            quantity = quantity,
            initialAdd = quantity == 1
        )
    }

    /**
     * Builds [AddToListScenario] object.
     *
     * @param product Added product.
     * @param position Product position in the list.
     * @param componentName Component name for the usage analytics.
     * @param pageName Page name for the usage analytics.
     * @param addToListSearch Whether the add to list is from search.
     * @param selectedCategory Selected category.
     * @param addToListFilter Whether is filtered.
     * @param quantity Product quantity.
     * @param T Enriched product type.
     * @return [AddToListScenario] object.
     */
    fun <T: EnrichedProduct> buildAddToListScenarioAnalytic(
        product: T,
        position: Int?,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName,
        addToListSearch: AddToListSearch,
        selectedCategory: String?,
        addToListFilter: AddToListFilter,
        quantity: Int
    ): AddToListScenario {
        // Adds the filter flag. Post-order, weekly-ad and recipe still take the full builder's
        // defaults.
        return buildAddToListScenarioAnalytic(
            product = product,
            position = position,
            componentName = componentName,
            pageName = pageName,
            addToListSearch = addToListSearch,
            selectedCategory = selectedCategory,
            addToListFilter = addToListFilter,
            quantity = quantity,
            initialAdd = quantity == 1
        )
    }

    /**
     * Builds [AddToListScenario] object.
     *
     * @param product Added product.
     * @param position Product position in the list.
     * @param componentName Component name for the usage analytics.
     * @param pageName Page name for the usage analytics.
     * @param addToListSearch Whether the add to list is from search.
     * @param selectedCategory Selected category.
     * @param addToListFilter Whether is filtered.
     * @param addToListPostOrder Whether add to list is for the post order.
     * @param quantity Product quantity.
     * @param T Enriched product type.
     * @return [AddToListScenario] object.
     */
    fun <T: EnrichedProduct> buildAddToListScenarioAnalytic(
        product: T,
        position: Int?,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName,
        addToListSearch: AddToListSearch,
        selectedCategory: String?,
        addToListFilter: AddToListFilter,
        addToListPostOrder: AddToListPostOrder,
        quantity: Int
    ): AddToListScenario {
        // Adds the post-order flag. Weekly-ad and recipe still take the full builder's defaults.
        return buildAddToListScenarioAnalytic(
            product = product,
            position = position,
            componentName = componentName,
            pageName = pageName,
            addToListSearch = addToListSearch,
            selectedCategory = selectedCategory,
            addToListFilter = addToListFilter,
            addToListPostOrder = addToListPostOrder,
            quantity = quantity,
            initialAdd = quantity == 1
        )
    }

    /**
     * Builds [AddToListScenario] object.
     *
     * @param product Added product.
     * @param position Product position in the list.
     * @param componentName Component name for the usage analytics.
     * @param pageName Page name for the usage analytics.
     * @param addToListSearch Whether the add to list is from search.
     * @param selectedCategory Selected category.
     * @param addToListFilter Whether is filtered.
     * @param addToListPostOrder Whether add to list is for the post order.
     * @param addToListWeeklyAd Whether add to list is for the weekly ad.
     * @param quantity Product quantity.
     * @param T Enriched product type.
     * @return [AddToListScenario] object.
     */
    fun <T: EnrichedProduct> buildAddToListScenarioAnalytic(
        product: T,
        position: Int?,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName,
        addToListSearch: AddToListSearch,
        selectedCategory: String?,
        addToListFilter: AddToListFilter,
        addToListPostOrder: AddToListPostOrder,
        addToListWeeklyAd: AddToListWeeklyAd,
        quantity: Int
    ): AddToListScenario {
        // Adds the weekly-ad flag. Only the recipe value is left to default to
        // ProductRecipe.IsNotRecipe.
        return buildAddToListScenarioAnalytic(
            product = product,
            position = position,
            componentName = componentName,
            pageName = pageName,
            addToListSearch = addToListSearch,
            selectedCategory = selectedCategory,
            addToListFilter = addToListFilter,
            addToListPostOrder = addToListPostOrder,
            addToListWeeklyAd = addToListWeeklyAd,
            quantity = quantity,
            initialAdd = quantity == 1
        )
    }

    /**
     * Builds [AddToListScenario] object.
     *
     * @param product Added product.
     * @param position Product position in the list.
     * @param componentName Component name for the usage analytics.
     * @param pageName Page name for the usage analytics.
     * @param addToListSearch Whether the add to list is from search.
     * @param selectedCategory Selected category.
     * @param addToListFilter Whether is filtered.
     * @param addToListPostOrder Whether add to list is for the post order.
     * @param addToListWeeklyAd Whether add to list is for the weekly ad.
     * @param isRecipe Whether add to list is for recipe.
     * @param quantity Product quantity.
     * @param T Enriched product type.
     * @return [AddToListScenario] object.
     */
    fun <T: EnrichedProduct> buildAddToListScenarioAnalytic(
        product: T,
        position: Int?,
        componentName: AddToListComponentName,
        pageName: AnalyticsPageName,
        addToListSearch: AddToListSearch,
        selectedCategory: String?,
        addToListFilter: AddToListFilter,
        addToListPostOrder: AddToListPostOrder,
        addToListWeeklyAd: AddToListWeeklyAd,
        isRecipe: ProductRecipe,
        quantity: Int
    ): AddToListScenario {
        // Passes every flag explicitly, so none of the full builder's defaults apply except the
        // one for initialAdd. That one is still derived from the quantity here, so callers of this
        // overload cannot set initialAdd themselves.
        return buildAddToListScenarioAnalytic(
            product = product,
            position = position,
            componentName = componentName,
            pageName = pageName,
            addToListSearch = addToListSearch,
            selectedCategory = selectedCategory,
            addToListFilter = addToListFilter,
            addToListPostOrder = addToListPostOrder,
            addToListWeeklyAd = addToListWeeklyAd,
            isRecipe = isRecipe,
            quantity = quantity,
            initialAdd = quantity == 1
        )
    }
}
