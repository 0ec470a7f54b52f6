/*
 * Holds the state of adding items to one placed order and runs its network calls in
 * viewModelScope. fetchCartItems reads the order into quantities, basketId and modality.
 * convertItems waits for that read and stamps the held quantity on each offered product.
 * onItemQuantityChange sends a new count and records it in quantities once the service accepts it;
 * a refused change re-emits both list states.
 */
package com.taltelin.mobile.modifyorder.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modifyorder.datamodel.state.ModifyAddItemsNetworkState
import com.taltelin.mobile.modifyorder.domain.ModifyOrderScenarios
import com.taltelin.mobile.modifyorder.network.ModifyOrderApi
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Adding items to a placed order: the order ([orderId], set by the host first), the products
 * offered to add to it, and the changes made to it.
 */
class ModifyOrderViewModel @Inject constructor(
    private val api: ModifyOrderApi,
    private val analytics: ModifyOrderScenarios
) : ViewModel() {

    /**
     * The order's modality: how it is fulfilled, and from which store.
     */
    data class Modality(val modalityType: ModalityType, val divisionNumber: String?, val storeNumber: String?)

    /**
     * Reading it before it is set throws UninitializedPropertyAccessException; the tabbed fragment
     * sets it in onCreate.
     */
    lateinit var orderId: String

    var basketId: String? = null
        private set

    var fulfillmentType: String? = null
        private set

    /**
     * Stays the default modality type with no division or store until an order read succeeds.
     */
    var modality = Modality(ModalityType.getDefaultModalityType(), null, null)
        private set

    /**
     * True when the last change left the order different from the list it was made on.
     */
    var isDirty = false
        private set

    /** How many of each product (by upc) the order holds, as last read. */
    private var quantities = emptyMap<String, Int>()
    /**
     * The latest order read, kept so convertItems can wait for it.
     */
    private var cartJob: Job? = null

    private val recommended = MutableLiveData<ModifyAddItemsNetworkState>()
    val recommendedItems: LiveData<ModifyAddItemsNetworkState> = recommended

    private val onSale = MutableLiveData<ModifyAddItemsNetworkState>()
    val onSaleItems: LiveData<ModifyAddItemsNetworkState> = onSale

    fun getRecommendedItems(): Job = load(recommended) { api.getRecommendedItems(orderId) }

    fun getOnSaleItems(): Job = load(onSale) { api.getSaleItems(orderId) }

    /**
     * Publishes Success with the fetched products, or Failure on a network or HTTP error; other
     * exceptions are not caught here. The value is assigned on viewModelScope's main dispatcher,
     * so observers run on the main thread.
     */
    private fun load(target: MutableLiveData<ModifyAddItemsNetworkState>, fetch: suspend () -> ModifyOrderApi.Products) =
        viewModelScope.launch {
            target.value = try {
                ModifyAddItemsNetworkState.Success(fetch().products)
            } catch (e: IOException) {
                ModifyAddItemsNetworkState.Failure
            } catch (e: HttpException) {
                ModifyAddItemsNetworkState.Failure
            }
        }

    /**
     * Reads the order again: its items' quantities, basket and modality. On failure they stay as
     * last read.
     */
    fun fetchCartItems() {
        // Each call replaces cartJob, so convertItems waits only for the newest read.
        cartJob = viewModelScope.launch {
            try {
                val order = api.getOrder(orderId)
                // Replaces the whole map. If a upc appears twice, associate keeps the later item's
                // quantity.
                quantities = order.items.associate { it.upc to it.quantity }
                basketId = order.basketId
                fulfillmentType = order.fulfillmentType
                // Expects the fulfillment type to equal some ModalityType's cartFulfillmentType;
                // otherwise first throws NoSuchElementException.
                modality = Modality(
                    ModalityType.values().first { it.cartFulfillmentType == order.fulfillmentType },
                    order.divisionNumber,
                    order.storeNumber
                )
            } catch (e: IOException) {
            } catch (e: HttpException) {
            }
        }
    }

    /**
     * The products with the quantities the order holds, once the order is read.
     */
    suspend fun convertItems(items: List<CartProduct>): List<CartProduct> {
        // join returns once the read ends, whether it succeeded or failed. When no read was
        // started, the call is skipped and the last map is used.
        cartJob?.join()
        // Every item must be an EnrichedProduct. A upc the order lacks gets 0, so an empty order
        // sets every quantity to 0.
        return items.map { (it as EnrichedProduct).copy(quantity = quantities[it.upc] ?: 0) }
    }

    /**
     * Sets how many of [product] the order holds. When the order refuses, the lists are shown again
     * with the quantities it holds.
     */
    fun onItemQuantityChange(
        product: EnrichedProduct,
        quantity: Int,
        action: ItemAction,
        position: Int,
        component: AddToCartComponentName,
        page: AnalyticsPageName
    ): Job = viewModelScope.launch {
        try {
            api.setItemQuantity(orderId, product.upc, mapOf("quantity" to quantity))
            // Updated only after the service accepts the change, so a failed call leaves the map
            // as the order still stands.
            quantities = quantities + (product.upc to quantity)
            // Only increments are reported; decrements and removals record nothing here.
            if (action == ItemAction.CART_INCREMENT) analytics.addToCart(product, quantity, position, component, page)
        } catch (e: IOException) {
            reshow()
        } catch (e: HttpException) {
            reshow()
        }
    }

    private fun reshow() {
        // Setting the same value again notifies observers anew, so both lists are delivered again
        // while quantities still holds the counts the order kept.
        recommended.value = recommended.value
        onSale.value = onSale.value
    }

    fun checkIfDirty(items: List<CartItem>) {
        // Compares each item with the count last read, treating a missing upc as 0. An item with
        // quantity 2 whose upc was read as 1 makes the order dirty; an empty list makes isDirty
        // false.
        isDirty = items.any { it.quantity != (quantities[it.upc] ?: 0) }
    }
}
