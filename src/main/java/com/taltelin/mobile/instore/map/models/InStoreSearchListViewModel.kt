/*
 * Drives the product list shown with the in-store map, using the state flow of MapStateChanger as
 * its hub. A PerformSearch state starts a keyword search, and a successful result is pushed back
 * into that flow as SearchedProducts. The collector then refreshes list quantities, clears loading
 * and publishes SearchData to observers. ClusterSelected swaps in the cluster's products but keeps
 * the earlier search key. Product taps and add-to-list actions read the current SearchData so
 * their analytics carry the search context, and startObservingForStates has to run before a
 * successful search can reach the list.
 */
package com.taltelin.mobile.instore.map.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analytics.events.transforms.getAnalyticsAddToListCoupons
import com.taltelin.mobile.analytics.events.transforms.toAnalyticsAddToListProduct
import com.taltelin.mobile.analytics.firebase.FirebaseAnalyticsLogger
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListWeeklyAd
import com.taltelin.mobile.home.search.model.EmpathyClickEvent
import com.taltelin.mobile.instore.map.interactors.MapStateChanger
import com.taltelin.mobile.instore.map.interactors.StoreProductSearchManager
import com.taltelin.mobile.instore.utils.InStoreFirebaseAnalytic
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productmanager.ProductConverterCoInteractor
import com.taltelin.mobile.productmanager.ProductManager
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import javax.inject.Inject

class InStoreSearchListViewModel @Inject constructor(
    private val inStoreProductSearchManager: StoreProductSearchManager,
    internal val mapStateChanger: MapStateChanger,
    private val productManager: ProductManager,
    private val analyticsManager: AnalyticsManager,
    private val productConverterCoInteractor: ProductConverterCoInteractor,
    private val firebaseAnalyticsLogger: FirebaseAnalyticsLogger
) : ViewModel() {

    /**
     * Posted true when a search with a usable keyword starts, and false when results arrive, a
     * cluster is selected or the search fails.
     */
    private val _loadingStateLiveData = SingleLiveEvent<Boolean>()
    val loadingStateLiveData: LiveData<Boolean> = _loadingStateLiveData

    /**
     * Written only through setSearchedData with postValue, so getSearchedData can still return the
     * previous value until the post is dispatched.
     */
    private val _searchData = MutableLiveData<SearchData>()
    val searchData: LiveData<SearchData> = _searchData

    /**
     * Holds what the list shows together with the search key, search id and click event, which
     * selection and add-to-list analytics reuse. showCardCTA keeps its default false in every
     * SearchData built here, and copy carries over the earlier value.
     */
    data class SearchData(
        val searchKey: String = "",
        val productSearchId: String = "",
        val products: List<InStoreProduct> = emptyList(),
        val empathyClickEvent: EmpathyClickEvent? = null,
        val showCardCTA: Boolean = false
    )

    /**
     * Falls back to an empty SearchData before the first post, so callers get empty key and id
     * instead of null.
     */
    internal fun getSearchedData(): SearchData {
        return _searchData.value ?: SearchData()
    }

    /**
     * postValue allows calls off the main thread, and several quick posts may merge so that only
     * the last one is delivered.
     */
    internal fun setSearchedData(value: SearchData) {
        _searchData.postValue(value)
    }

    /**
     * Each call starts another collector in viewModelScope, and it is cancelled when the ViewModel
     * is cleared.
     */
    fun startObservingForStates() {
        viewModelScope.launch {
            mapStateChanger.mapStateFlow.collect { state ->
                when(state) {
                    is MapStateChanger.MapState.PerformSearch -> {
                        // searchForProducts launches its own coroutine, so the collector does not
                        // wait for it. The result returns through this same flow as
                        // SearchedProducts.
                        searchForProducts(state.searchTerm, state.empathyClickEvent)
                    }

                    is MapStateChanger.MapState.SearchedProducts -> {
                        // This runs inline in the collector, so the products are published only
                        // after the quantity update returns.
                        checkForQuantityUpdates(state.products)
                        loading(false)
                        setSearchedData(
                            SearchData(
                                searchKey = state.searchKey,
                                productSearchId = state.productSearchId,
                                products = state.products,
                                empathyClickEvent = state.empathyClickEvent
                            )
                        )

                    }

                    is MapStateChanger.MapState.ClusterSelected -> {
                        loading(false)

                        // The searchKey from the earlier search is kept, and only the id, products
                        // and click event are replaced.
                        val data = getSearchedData()

                      setSearchedData(
                            data.copy(productSearchId = state.productSearchId,
                                products = state.clusterProducts,
                                empathyClickEvent = state.empathyClickEvent)
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * An empty list skips the converter call altogether.
     */
    internal suspend fun checkForQuantityUpdates(products: List<InStoreProduct>) {
        if (products.isNotEmpty()) {
            productConverterCoInteractor.updateListQuantities(products)
        }
    }

    internal fun loading(loading: Boolean) {
        _loadingStateLiveData.postValue(loading)
    }

    /**
     * Returns the launched Job. A null or blank keyword such as "  " shows no loading and runs no
     * search, but still reaches the analytics log below.
     */
    internal fun searchForProducts(
        keyWord: String?,
        empathyClickEvent: EmpathyClickEvent? = null
    ) = viewModelScope.launch {
        if (!keyWord.isNullOrBlank() && keyWord.trim().isNotEmpty()) {
            loading(true)
            when (val response = inStoreProductSearchManager
                .getSearchedProducts(keyWord, empathyClickEvent)) {
                is StoreProductSearchManager.SearchResponse.OnSearchSuccess -> {
                    // Success does not set searchData here. The collector sets it when this
                    // SearchedProducts state comes back, and it also clears loading then.
                    mapStateChanger.updateMapState(
                        MapStateChanger.MapState.SearchedProducts(
                            searchKey = keyWord,
                            products = response.searchList,
                            productSearchId = response.productSearchId,
                            empathyClickEvent = empathyClickEvent
                        )
                    )
                }

                else -> {
                    // Any response other than success clears loading and shows an empty list for
                    // the keyword, with an empty search id.
                    loading(false)
                    setSearchedData(SearchData(searchKey = keyWord))
                }
            }
        }

        // This is logged on every call, including blank keywords and failed searches.
        firebaseAnalyticsLogger.logEvent(
            InStoreFirebaseAnalytic("Map_Search")
        )

    }

    /**
     * The selection is reported with the current key, id and click event before the map is told to
     * show the product.
     */
    fun onProductSelected(product: InStoreProduct, position: Int) {
        viewModelScope.launch {
            inStoreProductSearchManager.searchProductSelected(
                product, position, getSearchedData().searchKey,
                getSearchedData().productSearchId, getSearchedData().empathyClickEvent
            )
            mapStateChanger.updateMapState(
                MapStateChanger.MapState.ProductSelected(product, false)
            )
        }
    }

    /**
     * Scenario analytics are sent only when the manager reports LIST_INCREMENT as the action it
     * performed, and any other result sends nothing.
     */
    fun onProductAction(product: InStoreProduct, position: Int, itemAction: ItemAction) {
        viewModelScope.launch {
            val result = productManager.addProduct(product, itemAction)
            when (result.performedAction) {
                ItemAction.LIST_INCREMENT -> {
                    // The search context comes from the latest SearchData. The position is sent as
                    // position+1, so position 0 is reported as 1.
                    analyticsManager.sendScenarioAnalytics(
                        AddToListScenario(
                            AddToListEvent.AddAllToList1,
                            AddToListComponentName.WayfinderPickYourList,
                            AnalyticsPageName.HomePages.Wayfinder,
                            listOf(
                                product.toAnalyticsAddToListProduct(
                                    result.initialAdd, result.modalityType
                                )
                            ),
                            AddToListSearch.IsFromSearch(
                                AddToListSearchType.List(
                                    getSearchedData().searchKey,
                                    getSearchedData().productSearchId
                                )
                            ),
                            AddToListFilter.IsNotFromFilter,
                            AddToListPostOrder.IsNotFromPostOrder,
                            AddToListWeeklyAd.IsNotFromWeeklyAd,
                            product.getAnalyticsAddToListCoupons(),
                            position+1)
                    )
                }
                else -> {}
            }
        }
    }
}
