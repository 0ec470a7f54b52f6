/*
 * Keeps the shared state for a search screen as Compose state: typed text, suggestions, result
 * arrays, count, paging and filters. Typing goes through onTextUpdate, which cancels earlier
 * suggestion jobs, asks mCaller for suggestions and trims them by searchType. Submitting resets
 * the scroll position and calls the abstract onSubmitSearch, whose callback feeds
 * updateSearchResults. fetchMoreItems then pages with the stored token and appends through
 * onMoreLoaded. Removing a filter edits filterBundle, sets the loading state and resubmits the
 * current inputText.
 */
package com.dralenix.android.app.eretail.presentation.shared

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.model.response.search.RecipeSuggestions
import com.dralenix.android.app.eretail.model.response.search.SearchRedirects
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * Subclasses supply the actual search request through onSubmitSearch(text, onDone). searchType
 * decides which result array is counted and which one receives further pages.
 */
abstract class GeneralSearchViewModel(
    viewModelDependencies: ViewModelDependencies
) : EcommViewModel(viewModelDependencies) {

    private fun getSuggestions(
        text: String,
        onDone: (Array<String>, Array<RecipeSuggestions>, Array<SearchRedirects>) -> Unit
    ) {
        // Earlier suggestion jobs are cancelled so that their results cannot replace newer ones.
        mSuggestionJobs.forEach { it.cancel() }
        mSuggestionJobs.clear()
        // An empty text still cancels the running jobs, then calls onDone at once with three empty
        // arrays. No request is made and mTermsRequest is not incremented.
        if (text.isEmpty()) {
            onDone(emptyArray(), emptyArray(), emptyArray())
            return
        }
        // Counts suggestion requests; the running job is kept in mSuggestionJobs.
        mTermsRequest++
        mSuggestionJobs.add(viewModelScope.launch {
            val res = mCaller.getSearchSuggestions(text)
            // The callback runs on the main dispatcher. A failed response never calls onDone, so
            // the previous suggestions stay on screen.
            withContext(Dispatchers.Main) {
                if (res.isSuccessful) {
                    val suggestions = res.body()
                    onDone(
                        suggestions.suggestedSearchTerms,
                        suggestions.suggestedRecipes,
                        suggestions.suggestedRedirects
                    )
                }
            }
        })
    }

    /**
     * Read only by setMaxWeightedProducts; while it is null, that step leaves new products
     * unchanged.
     */
    var mOrderSummary: OrderDetailsModule? = null
    var mTermsRequest = 0

    var mSuggestionJobs: ArrayList<Job> = ArrayList()

    private fun setToLoading() {
        this.state.setLoadingState(true)
    }


    fun fetchMoreItems() {
        // Without a paging token nothing is launched and isLoadingMore is left as it is.
        pagingDetails?.pagingToken?.apply {
            viewModelScope.launch {
                isLoadingMore = true
                var results = mCaller.getMoreSearchResults(this@apply)
                // counter counts retries only, so together with the first call at most four
                // requests are made.
                var counter = 0

                // retry up to three times while the request fails
                while (counter < 3 && !results.isSuccessful) {
                    results = mCaller.getMoreSearchResults(this@apply)
                    counter++
                }

                // If every attempt fails, nothing is appended but isLoadingMore is still reset
                // below.
                if (results.isSuccessful){
                    results.body().itemListModules?.lastOrNull()?.let { onMoreLoaded(it) }
                }
                isLoadingMore = false
            }
        }
    }

    var searchType: Int = SEARCH


    /**
     * The count comes from the pagingDetails argument, while the stored paging comes from the last
     * item list module. For example, totalItems 120 gives a count of 120. With null passed in a
     * RECIPE_SEARCH returning 8 recipes, the count is 8.
     */
    fun updateSearchResults(modules: Modules, pagingDetails: PagingDetails?) {
        val item = modules.itemListModules?.lastOrNull()
        this.pagingDetails = item?.pagingDetails
        products = item?.items?.productItems ?: arrayOf()
        recipes = item?.items?.recipeItems ?: arrayOf()
        coupons = item?.items?.productCouponItems ?: arrayOf()

        val countObj: Int = pagingDetails?.let { it.totalItems }
            ?: (if (searchType == RECIPE_SEARCH) recipes.size else if (searchType == COUPON_SEARCH) coupons.size else products.size)

        count = countObj

        // The filter options are replaced by the first filter-and-sort module, or by null when the
        // response has none.
        filterBundle?.let {
            it.options = modules.filterAndSortModules?.firstOrNull()
        }

        // onTextUpdate sets this back to false on the next keystroke.
        this.isSearchSubmitted = true
    }

    /**
     * Shows the search, stores the typed text and requests suggestions for it.
     */
    fun onTextUpdate(text: String) {
        showSearch = true
        // reset the state to allow for new search
        this.isSearchSubmitted = false

        inputText = text

        // A coupon search requests no suggestions, so the suggestion arrays keep their old values.
        if (COUPON_SEARCH != searchType) {
            getSuggestions(text) { suggestions, suggestedRecipes, suggestedRedirects ->
                var newSuggestions = suggestions
                var newRecipes = suggestedRecipes
                var newRedirects = suggestedRedirects

                // List-add and coupon searches drop recipes and redirects; recipe search drops term suggestions.
                // Otherwise term suggestions are trimmed when recipes are suggested too.
                when (searchType) {
                    LIST_ADD_SEARCH -> {
                        newRecipes = emptyArray()
                        newRedirects = emptyArray()
                    }
                    COUPON_SEARCH -> {
                        newRecipes = emptyArray()
                        newRedirects = emptyArray()
                    }
                    RECIPE_SEARCH -> {
                        newSuggestions = emptyArray()
                    }
                    else -> {
                        // This applies to SEARCH, CUSTOM_PAGE_SEARCH, DEPARTMENT_SEARCH and any
                        // other type. For example, 3 suggested recipes and 8 terms keep the first
                        // 5 terms, while 0 recipes keep all 8.
                        if (suggestedRecipes.size != 0) {
                            val maxSuggestions = min(suggestions.size, 5)
                            val limitedSuggestions = suggestions.slice(0 until maxSuggestions)
                            newSuggestions = limitedSuggestions.toTypedArray()
                        }
                    }
                }
                searchSuggestions = newSuggestions
                recipeSuggestions = newRecipes
                redirectSuggestions = newRedirects
            }
        }
    }

    fun onOptionSelected(text: String) {
        onSubmitSearch(text)
    }

    /**
     * Searches for the submitted text. A blank text has nothing to search, so the terms offered for
     * an empty search are shown as suggestions instead.
     */
    fun onSuggestionSelected(text: String, emptySearchTerms: List<String>) {
        // Whitespace-only text also counts as blank here.
        if (text.isBlank()) {
            searchSuggestions = emptySearchTerms.toTypedArray()
        } else {
            onOptionSelected(text)
        }
    }

    /**
     * The default argument reuses the current inputText, which lets the filter methods rerun the
     * last search. The scroll saver is moved to the top before the request.
     */
    fun onSubmitSearch(search: String = inputText) {
        inputText = search
        this.columnScrollSaver.firstVisibleItemIdx = 0
        this.columnScrollSaver.firstVisibleItemOffset = 0
        this.columnScrollSaver.scrollPosition = 0

        // This calls the abstract overload, and its results are applied through
        // updateSearchResults.
        onSubmitSearch(search) { items, pagingDetails ->
            updateSearchResults(items, pagingDetails)
        }
    }

    abstract fun onSubmitSearch(text: String, onDone: (Modules, PagingDetails?) -> Unit)

    /**
     * Each new page is appended both to the displayed array and to the last module in
     * itemListItems. If itemListItems or its array is null, only the displayed array grows.
     * Products are marked for weight limits before they are appended.
     */
    private fun onMoreLoaded(newData: ItemListModule) {
        pagingDetails = newData.pagingDetails
        when (searchType) {
            RECIPE_SEARCH -> {
                val newRecipes = newData.items.recipeItems ?: emptyArray()
                itemListItems?.itemListModules?.lastOrNull()?.items?.recipeItems =
                    itemListItems?.itemListModules?.lastOrNull()?.items?.recipeItems?.plus(
                        newRecipes
                    )
                recipes = recipes.plus(newRecipes)
            }
            COUPON_SEARCH -> {
                val newCoupons = newData.items.productCouponItems ?: emptyArray()
                itemListItems?.itemListModules?.lastOrNull()?.items?.productCouponItems =
                    itemListItems?.itemListModules?.lastOrNull()?.items?.productCouponItems?.plus(
                        newCoupons
                    )
                coupons = coupons.plus(newCoupons)
            }
            else -> {
                val newProducts = newData.items.productItems ?: emptyArray()
                newProducts.setMaxWeightedProducts()
                itemListItems?.itemListModules?.lastOrNull()?.items?.productItems =
                    itemListItems?.itemListModules?.lastOrNull()?.items?.productItems?.plus(
                        newProducts
                    )
                products = products.plus(newProducts)
            }
        }
    }

    fun showSearch() {
        showSearch = true
    }

    fun closeSearch() {
        showSearch = false
    }

    fun clearSearch() {
        inputText = ""
        showSearch = false
    }

    /**
     * Only weight-ordered products are touched. A match is found by convertToStringKey, and the
     * ordered quantity and fulfilled units are copied from the order-summary entry. Inside the
     * second apply, the quantities and the maximum are read from that summary entry. For example,
     * 1.5 plus 0.5 against a maximum of 2.0 sets isAtMaxWeightInCurrentOrder.
     */
    fun Array<ProductModule>.setMaxWeightedProducts() {
        val products = mOrderSummary ?: return
        val productsFromOrderSummary = products.products?.let {
            // When two summary products share a key, associateBy keeps the later one.
            it.associateBy { product -> product.convertToStringKey() }
        }
        for (product in this) {
            if (product.orderByWeight) {
                if (productsFromOrderSummary != null && productsFromOrderSummary.containsKey(product.convertToStringKey())) {
                    productsFromOrderSummary[product.convertToStringKey()]?.apply {
                        product.orderedQuantity = orderedQuantity
                        fulfilledQuantity?.units?.let { units ->
                            product.fulfilledQuantity?.units = units
                        }
                    }
                }
                productsFromOrderSummary?.get(product.convertToStringKey())?.apply {
                    val total = (getQuantity() ?: 0.0) + (orderedQuantity?.units ?: 0.0)
                    if (total == orderByWeightMaximum) {
                        product.isAtMaxWeightInCurrentOrder = true
                    }
                }
            }
        }
    }

    /**
     * A null option clears every applied single-select and filter. Otherwise only the
     * single-select with the same id is removed. The search is then rerun.
     */
    fun filterBundle(filterSelectedOption: FilterSelectedOption?) {
        setToLoading()
        if (filterSelectedOption == null) {
            filterBundle?.appliedSingleSelects = emptyArray()
            filterBundle?.appliedFilters = emptyArray()
        } else {
            filterBundle?.appliedSingleSelects =
                filterBundle?.appliedSingleSelects?.filter { it.id != filterSelectedOption.id }
                    ?.toTypedArray()
        }
        onSubmitSearch()
    }

    /**
     * Removes every applied filter whose configuration id matches, then reruns the search with the
     * current text.
     */
    fun filterBundle(filterSelectedOption: FilterTagConfiguration) {
        setToLoading()
        filterBundle?.appliedFilters =
            filterBundle?.appliedFilters?.filter { it.filterTagConfigurationId != filterSelectedOption.filterTagConfigurationId }
                ?.toTypedArray()
        onSubmitSearch()
    }

    companion object {
        /**
         * These values are compared with searchType. Any value other than LIST_ADD_SEARCH,
         * COUPON_SEARCH or RECIPE_SEARCH takes the product and default branches.
         */
        const val SEARCH = 1
        const val LIST_ADD_SEARCH = 2
        const val COUPON_SEARCH = 3
        const val RECIPE_SEARCH = 4
        const val CUSTOM_PAGE_SEARCH = 5
        const val DEPARTMENT_SEARCH  = 6
    }

    var itemListItems: ItemListItems? = null

    /**
     * It can only be changed through showSearch, closeSearch, clearSearch and onTextUpdate.
     */
    var showSearch by mutableStateOf(false)
        private set

    var isSearchSubmitted by mutableStateOf(false)
        private set
    var inputText by mutableStateOf("")
    var searchSuggestions by mutableStateOf(emptyArray<String>())
    var recipeSuggestions by mutableStateOf(emptyArray<RecipeSuggestions>())
    var redirectSuggestions by mutableStateOf(emptyArray<SearchRedirects>())
    var products by mutableStateOf(emptyArray<ProductModule>())
    var recipes by mutableStateOf(emptyArray<RecipeModule>())
    var coupons by mutableStateOf(emptyArray<Coupon>())

    var count by mutableStateOf<Int?>(null)

    /**
     * The property is nullable, and every use here goes through a safe call, so a null bundle
     * turns filter edits into no-ops.
     */
    var filterBundle: FilterBundleObject?
            by mutableStateOf(FilterBundleObject(100))

    var isLoadingMore by mutableStateOf<Boolean>(false)


    /**
     * This is a plain field rather than Compose state. It is replaced by each search and each
     * loaded page, and fetchMoreItems reads its token.
     */
    var pagingDetails: PagingDetails? = null
}
