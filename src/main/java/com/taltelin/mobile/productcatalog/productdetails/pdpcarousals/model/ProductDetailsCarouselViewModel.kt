/*
 * Loads recommended products for a product details page and turns them into two carousels,
 * complements and similar items. A fetch runs only when stateLiveData holds START: the interactor
 * calls back into this object, the result is split by target, both lists are converted to cart
 * products one after the other, and a single map holding both is posted before the state moves to
 * HAS_DATA. The last non-empty result is cached and replayed on later fetches until setState
 * re-arms a network request. Carousel actions and analytics pick a page scope from the carousel
 * type.
 */
package com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ProductCarouselType
import com.taltelin.mobile.commons.domains.ProductInfoRequest
import com.taltelin.mobile.components.carousel.ProductCarouselInteractor
import com.taltelin.mobile.components.carousel.analytics.ProductCarouselPageScope
import com.taltelin.mobile.home.search.ProductConverterInteractor
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.interactor.ProductDetailsCarouselInteractor
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * View model used to fetch recommended products for the product details page
 */
class ProductDetailsCarouselViewModel @Inject constructor(
    private val productConverterInteractor: ProductConverterInteractor,
    private val productDetailsCarouselInteractor: ProductDetailsCarouselInteractor,
    private val cartHelper: CartHelper,
    private val productCarouselInteractor: ProductCarouselInteractor,
    private val shoppingListInteractor: ShoppingListInteractor,
    private val userModalityManager: UserModalityManager
) : ViewModel(), ProductConverterInteractor.Listener, ProductDetailsCarouselInteractor.RecommendedItemsListener {

    /**
     * Only START makes fetchRecommendedProducts hit the network; the live data holds null until
     * first set, and null behaves like any non-START state.
     */
    enum class STATE {
        LOADING,
        HAS_DATA,
        NO_DATA,
        SERVICE_DOWN,
        START
    }

    val stateLiveData by lazy { MutableLiveData<STATE>() }

    private fun getStart() = STATE.START == stateLiveData.value

    /**
     * Map from target to converted products; a value is null when the converter reports null for
     * that list.
     */
    private val recommendedItemsDataEvent = SingleLiveEvent<HashMap<RecommendationsType, List<CartProduct>?>>()

    /**
     * Holds only non-empty results, because the empty case never reaches the assignment.
     */
    private var recommendedItems: List<RecommendationsItem>? = null

    /**
     * Must be assigned before a fetch from START, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productInfoRequest: ProductInfoRequest

    /**
     * Fetches recommended products on first start, otherwise re-handles the cached ones
     */
    fun fetchRecommendedProducts() {

        // Blocks a second request while one is in flight.
        if (STATE.LOADING == stateLiveData.value) {
            return
        }
        // Any other state, including the initial null, replays the cache; with no cache nothing
        // happens and the state is left unchanged.
        if (getStart()) {
            // setValue is synchronous and main-thread only, so LOADING is visible before the
            // request starts; the callbacks use postValue, which may be called from any thread.
            stateLiveData.value = STATE.LOADING
            productDetailsCarouselInteractor.fetchRecommendedItems(productInfoRequest, this)
        } else {
            recommendedItems?.let {
                handleRecommendationProducts(it)
            }
        }
    }

    override fun onRecommendedItemsReceiveSuccess(recommendedItems: List<RecommendationsItem>) {
        // An empty success list is reported as NO_DATA, like onRecommendedItemsReceiveEmpty.
        if (recommendedItems.isNotEmpty()) {
            handleRecommendationProducts(recommendedItems)
            this.recommendedItems = recommendedItems
        } else {
            stateLiveData.postValue(STATE.NO_DATA)
        }
    }

    override fun onRecommendedItemsReceiveEmpty() {
        stateLiveData.postValue(STATE.NO_DATA)
    }

    override fun onRecommendedItemsReceiveFailure() {
        stateLiveData.postValue(STATE.SERVICE_DOWN)
    }

    /**
     * Takes the first entry for each target; for example, entries [SIMILAR_ITEMS with 3 products,
     * SIMILAR_ITEMS with 2] give 3 similars and, with no COMPLEMENTS entry, an empty complements
     * list.
     */
    private fun handleRecommendationProducts(items: List<RecommendationsItem>?) {
        var complements = listOf<EnrichedProduct>()
        var similars = listOf<EnrichedProduct>()
        items?.let {
            similars = it.firstOrNull { item ->
                item.target == RecommendationsType.SIMILAR_ITEMS
            }?.items ?: emptyList()
            complements = it.firstOrNull { item ->
                item.target == RecommendationsType.COMPLEMENTS
            }?.items ?: emptyList()
        }

        // Complements are converted first and similars inside its callback, so both results are
        // posted together in one map.
        productConverterInteractor.execute(
            complements, BasketType.FULFILLABLE,
            object : ProductConverterInteractor.Listener {
                override fun update(complementsCartProducts: List<CartProduct>?) {
                    updateSimilars(similars, complementsCartProducts)
                }
            }
        )
    }

    private fun updateSimilars(
        similars: List<EnrichedProduct>,
        complementsCartProducts: List<CartProduct>?
    ) {
        productConverterInteractor.execute(
            similars, BasketType.FULFILLABLE,
            object : ProductConverterInteractor.Listener {
                override fun update(similarsCartProducts: List<CartProduct>?) {
                    recommendedItemsDataEvent.postValue(
                        hashMapOf(
                            Pair(
                                RecommendationsType.COMPLEMENTS,
                                complementsCartProducts
                            ),
                            Pair(
                                RecommendationsType.SIMILAR_ITEMS,
                                similarsCartProducts
                            )
                        )
                    )
                    // Posted after the event, so an observer reacting to HAS_DATA finds the map
                    // already queued.
                    stateLiveData.postValue(STATE.HAS_DATA)
                }
            }
        )
    }

    /**
     * Reads the event's current value, which is null before any post and may lag a postValue that
     * has not yet been dispatched.
     */
    fun getProductRecommendedData() = recommendedItemsDataEvent.value

    /**
     * Sets HAS_DATA without storing the converted products; the conversions above pass their own
     * anonymous listeners instead of this object.
     */
    override fun update(cartProducts: List<CartProduct>?) {
        stateLiveData.postValue(STATE.HAS_DATA)
    }

    /**
     * Runs in viewModelScope, so the update is cancelled when the ViewModel is cleared; the
     * returned Job lets callers wait for or cancel it.
     */
    fun updateProduct(
        position: Int,
        itemAction: ItemAction,
        product: CartProduct,
        qty: Int,
        carouselType: ProductCarouselType
    ): Job = viewModelScope.launch {
        val pageScope = getProductCarouselScope(carouselType)
        productCarouselInteractor.updateProductData(product, position, itemAction, qty, pageScope)
    }

    fun handleViewProduct(
        position: Int,
        product: CartProduct,
        fromWaysToBuy: Boolean,
        carouselType: ProductCarouselType
    ) = productCarouselInteractor.sendViewProductAnalytics(
        cartProduct = product,
        position = position,
        fromWaysToBuy = fromWaysToBuy,
        scope = getProductCarouselScope(carouselType)
    )

    fun handleMaxQuantityReached(carouselType: ProductCarouselType) =
        productCarouselInteractor.sendMaxQuantityReachedAnalytics(getProductCarouselScope(carouselType))

    /**
     * COMPLEMENTS maps to the recommended-items scope and every other type to the similar-items
     * scope, with a new scope object on each call.
     */
    private fun getProductCarouselScope(carouselType: ProductCarouselType): ProductCarouselPageScope =
        if (carouselType == ProductCarouselType.COMPLEMENTS) {
            ProductCarouselPageScope.ProductDetailsRecommendedItemsScope()
        } else {
            ProductCarouselPageScope.ProductDetailsSimilarItemsScope()
        }

    /**
     * Builds product analytics.
     *
     * @param carouselType [ProductCarouselType] COMPLEMENTS or SIMILAR_ITEMS
     * @param position [Int] index of the item in the carousel
     * @param product [EnrichedProduct]
     * @return [ProductAnalytic]
     */
    fun getProductAnalytic(
        carouselType: ProductCarouselType,
        position: Int,
        product: EnrichedProduct
    ): ProductAnalytic {
        // Each cast matches the class getProductCarouselScope returns for that same type, so it
        // cannot fail for these two branches.
        return when (carouselType) {
            ProductCarouselType.COMPLEMENTS ->
                (
                    getProductCarouselScope(ProductCarouselType.COMPLEMENTS) as
                        ProductCarouselPageScope.ProductDetailsRecommendedItemsScope
                    ).buildProductAnalytic(position, product)
            ProductCarouselType.SIMILAR_ITEMS ->
                (
                    getProductCarouselScope(ProductCarouselType.SIMILAR_ITEMS) as
                        ProductCarouselPageScope.ProductDetailsSimilarItemsScope
                    ).buildProductAnalytic(position, product)
        }
    }

    /**
     * Resets the state to START
     */
    fun setState() {
        // Uses setValue, so it must run on the main thread; the next fetchRecommendedProducts call
        // then requests fresh data instead of replaying the cache.
        stateLiveData.value = STATE.START
    }

    /**
     * Checks whether a new shopping list should be created
     * @return [Boolean]
     */
    suspend fun shouldListBeCreated(): Boolean {
        return shoppingListInteractor.shouldCreateNewList()
    }
}
