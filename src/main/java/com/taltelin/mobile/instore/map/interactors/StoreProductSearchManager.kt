/*
 * Runs product searches for the in-store map against the currently selected store and turns the
 * repository's Either-style results into a sealed SearchResponse. getSearchedProducts builds a
 * deep search request from the store id and calls the repository. On a left result it sends error
 * analytics and returns a failure. On a right result it sends search analytics and converts the
 * enriched products into InStoreProduct items. Suggestions and the suggestion delay are separate
 * entry points, and the delay depends on one mutable flag that the first delay call clears.
 */
package com.taltelin.mobile.instore.map.interactors

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.EmpathySuggestionResult
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.EmpathyClickEvent
import com.taltelin.mobile.home.search.model.EmpathyPredictiveSearchData
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.toSearchItems
import com.taltelin.mobile.home.search.repository.SearchRepository
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseSearchAnalytics
import com.taltelin.mobile.instore.map.models.InStoreProduct
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.productmanager.ProductConverterCoInteractor
import javax.inject.Inject

@Suppress("TooManyFunctions")
class StoreProductSearchManager @Inject constructor(
    private val banner: TaltelinBanner,
    private val lafSelectors: LAFSelectors,
    private val configurationComponent: ConfigurationComponent,
    private val context: Context,
    private val searchRepository: SearchRepository,
    private val useCaseSearchAnalytics: UseCaseSearchAnalytics,
    private val productConverterCoInteractor: ProductConverterCoInteractor
) {
    /**
     * Cleared by the first call to getEmpathySuggestionsDelay and never set back to true, so only
     * that first call gets the initial delay.
     */
    private var isInitialEmpathyCall = true

    /**
     * Holds the three outcomes of getSearchedProducts, and each one carries the search term
     * exactly as the caller passed it.
     */
    sealed class SearchResponse {
        /**
         * productSearchId is an empty string when the repository result has no id.
         */
        data class OnSearchSuccess(
            val searchTerm: String,
            val searchList: List<InStoreProduct>,
            val productSearchId: String
        ) : SearchResponse()

        /**
         * statusCode is null when the error data carries no status.
         */
        data class OnSearchFailure(
            val searchTerm: String,
            val statusCode: Int?
        ) : SearchResponse()

        /**
         * Produced only when no store is selected, and then errorString is an empty string.
         */
        data class OnGenericError(
            val searchTerm: String,
            val errorString: String?
        ) : SearchResponse()
    }

    /**
     * A non-null empathyClickEvent marks the search as predictive, so the request gets search
     * index 5 and the same event is passed on to the analytics.
     */
    suspend fun getSearchedProducts(
        searchTerm: String,
        empathyClickEvent: EmpathyClickEvent? = null
    ): SearchResponse {
        // Without a selected store there is nothing to search in
        val id = lafSelectors.storeId() ?: return SearchResponse.OnGenericError(searchTerm, "")

        val request = buildSearchRequest(
            searchTerm,
            id.division,
            id.store,
            empathyClickEvent != null
        )

        val searchResult = searchRepository.performDeepSearch(
            deepSearchRequest = request,
            basketType = BasketType.FULFILLABLE,
            storeDivision = id.division,
            storeNumber = id.store
        )

        // A left value is treated as SearchErrorData and a right value as ProductSearchResultData.
        return if (searchResult.isLeft()) {
            useCaseSearchAnalytics.sendSearchErrorAnalytics(
                searchResult.left() as SearchErrorData,
                errorString = getErrorString(searchTerm),
                errorCategory = AnalyticsObject.ErrorCategory.InStore,
                externalComponentName = ComponentName.WayfinderSearch
            )
            SearchResponse.OnSearchFailure(searchTerm, (searchResult.left() as SearchErrorData?)?.statusCode)
        } else {
            // Despite its name, this holds the whole result data, including the products and the
            // search id.
            val correctedTerm = searchResult.right() as ProductSearchResultData
            fireSearchAnalytics(correctedTerm, request.eventSource, empathyClickEvent)
            val list = convertToInStoreProducts(correctedTerm.enrichedProducts)
            return SearchResponse.OnSearchSuccess(
                searchTerm,
                list,
                correctedTerm.productSearchId ?: ""
            )
        }
    }

    /**
     * Builds a localized message with the term inserted, which is used only as analytics error
     * text and is never returned to the caller.
     */
    private fun getErrorString(searchTerm: String): String {
        return context.getString(R.string.in_store_no_search_result, searchTerm)
    }

    private fun fireSearchAnalytics(
        searchResultData: ProductSearchResultData,
        eventSource: String,
        empathyClickEvent: EmpathyClickEvent? = null,
    ) {
        useCaseSearchAnalytics.sendDeepSearchAnalytics(
            searchResultData,
            eventSource,
            empathyClickEvent = empathyClickEvent,
            isWayFinderPullUp = true,
        )
    }

    /**
     * Only reports a tapped result to analytics. Its search index follows the same rule as
     * buildSearchRequest: 5 when an empathy click is given, otherwise 1.
     */
    fun searchProductSelected(
        product: EnrichedProduct,
        itemPosition: Int,
        searchTerm: String,
        productSearchId: String,
        empathyClickEvent: EmpathyClickEvent? = null
    ) {
        useCaseSearchAnalytics.sendViewProductAnalytics(
            isModalitySelection = false,
            product = product,
            itemPosition = itemPosition,
            fromSponsoredBanner = false,
            searchIndex = if (empathyClickEvent != null) 5 else 1,
            carouselCategoryName = null,
            productSearchId = productSearchId,
            searchTerm = searchTerm,
            modalityType = ModalityType.IN_STORE,
            typeAheadTerm = null,
            empathyClickEvent = empathyClickEvent,
            isWayfinderPullUp = true
        )
    }

    /**
     * A null term is passed to the repository unchanged, and only replaced by an empty string in
     * the returned data.
     */
    suspend fun getSearchSuggestions(searchTerm: String?): EmpathyPredictiveSearchData {
        val response = searchRepository.performEmpathySuggestionSearch(
            searchTerm,
            lafSelectors.divStore()
        )

        // A failed response or missing data both give an empty list, so this method never reports
        // suggestion errors to its caller.
        val suggestions = (response.rightOrNull() as EmpathySuggestionResult?)?.data?.toSearchItems()
            ?: listOf()

        // For example, "mi" has length 2 and hides recent searches, while "mil" has length 3 and
        // shows them. A null term counts as length 0 and hides them.
        val hideRecentSearches = (searchTerm?.length ?: 0) < 3
        val searchTermValue: String = searchTerm ?: ""
        return EmpathyPredictiveSearchData(suggestions, hideRecentSearches, searchTermValue)
    }

    private fun buildSearchRequest(
        searchKey: String,
        divNumber: String,
        storeNumber: String,
        isPredictive: Boolean
    ): DeepSearchRequest {
        // Third argument is the search index: 5 for predictive, 1 for a typed search
        return DeepSearchRequest(
            searchKey,
            0,
            if (isPredictive) 5 else 1,
            divNumber = divNumber,
            storeNumber = storeNumber,
            bannerName = banner.getBannerKey(),
            modality = ModalityType.IN_STORE.value,
            limit = MAP_SEARCH_ITEMS_TO_RETURN
        )
    }

    /**
     * Each converted cart product is wrapped one to one, so the order and count of the result
     * follow what convertToListOnly returns.
     */
    private suspend fun convertToInStoreProducts(
        searchedProducts: List<EnrichedProduct>
    ): List<InStoreProduct> = productConverterCoInteractor
        .convertToListOnly(searchedProducts)
        .map { cartProduct -> InStoreProduct(cartProduct) }

    /**
     * The bootstrap value is parsed as a Long, so a missing value or a non-numeric one such as
     * "abc" falls back to 250.
     */
    private fun empathySuggestionsDelay(): Long {
        return configurationComponent
            .getBootstrapFeatureValue(
                BootstrapFeatureWrapper.BootstrapFeature.EMPATHY_PREDICTIVE_SEARCH_TIME_DELAY
            )?.toLongOrNull() ?: DEFAULT_EMPATHY_SUGGESTIONS_DELAY
    }

    /**
     * For example, the first call returns 1 and clears the flag, and every later call returns the
     * bootstrap value, or 250 when that value is missing or not numeric.
     */
    fun getEmpathySuggestionsDelay(): Long {
        val delay = if (isInitialEmpathyCall) {
            INITIAL_EMPATHY_SUGGESTIONS_DELAY
        } else {
            empathySuggestionsDelay()
        }
        isInitialEmpathyCall = false
        return delay
    }

    companion object {
        const val DEFAULT_EMPATHY_SUGGESTIONS_DELAY = 250L
        const val INITIAL_EMPATHY_SUGGESTIONS_DELAY = 1L
        /**
         * Passed as the limit of every deep search request that buildSearchRequest builds.
         */
        const val MAP_SEARCH_ITEMS_TO_RETURN = 15
    }
}
