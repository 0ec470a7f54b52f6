/*
 * Sends a product's add, remove or quantity change either to the cart or to a shopping list, and
 * reports the outcome as a ProductAddResult. The suspend addProduct picks the path from the
 * ItemAction. LIST_DECREMENT updates or deletes the list entry. Any other action goes through add,
 * which uses the list when forced or when the cart is disabled for the modality, and the cart
 * otherwise. The callback overload runs the same flow in a main-thread coroutine. The
 * adjustQuantityOnAction methods only change the quantities stored on the product, which the cart
 * and list paths then read.
 */
package com.taltelin.mobile.productmanager

import android.content.Context
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.AddToCartAnalyticsResult
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ProductQuantity
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modality.utils.getActiveModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction.CART_DECREMENT
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction.CART_INCREMENT
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction.LIST_DECREMENT
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction.LIST_INCREMENT
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductAddResult
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemActionHelper
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemActionServiceException
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * cartHelper performs cart writes, shoppingListItemActionHelper performs list writes, lafSelectors
 * answers modality and cart-enabled questions, and context resolves and shows error strings.
 */
class ProductManager @Inject constructor(
    private val cartHelper: CartHelper,
    private val context: Context,
    private val lafSelectors: LAFSelectors,
    private val shoppingListItemActionHelper: ShoppingListItemActionHelper
) {
    /**
     * Used as the default argument of both adjustQuantityOnAction overloads, so it is evaluated
     * again on each call that omits modalityType.
     */
    private fun getCurrentModalityType(): ModalityType {
        return getActiveModalityType(lafSelectors)
    }

    suspend fun <T> addProduct(
        product: T,
        itemAction: ItemAction,
        basketType: BasketType = BasketType.FULFILLABLE,
        selectedFulfillmentType: FulfillmentType? = null,
        divNumber: String? = null,
        storeNumber: String? = null,
        modalityType: ModalityType? = null,
        addUpQuantities: Boolean = false
    ): ProductAddResult
        where T : EnrichedProduct, T : ProductQuantity {
        // An explicit modalityType wins; otherwise the active one comes from lafSelectors, so add
        // always receives a non-null modality from here.
        val activeModalityType = modalityType ?: getActiveModalityType(lafSelectors)
        // LIST_DECREMENT does not return from this branch and falls through to the result at the
        // end of the method.
        if (itemAction == LIST_DECREMENT) {
            updateList(product)
        } else {
            // LIST_INCREMENT forces the list even when the cart is enabled; CART_INCREMENT and
            // CART_DECREMENT reach the list only if the cart is disabled.
            val forceList = itemAction == LIST_INCREMENT
            return add(
                product,
                basketType,
                forceList,
                divNumber,
                storeNumber,
                activeModalityType,
                addUpQuantities,
                selectedFulfillmentType
            )
        }
        // Reached only for LIST_DECREMENT; it echoes that action with isItemSubstituted false.
        return ProductAddResult(itemAction, false, activeModalityType)
    }

    @JvmOverloads
    fun <T> addProduct(
        product: T,
        itemAction: ItemAction,
        basketType: BasketType = BasketType.FULFILLABLE,
        selectedFulfillmentType: FulfillmentType? = null,
        divNumber: String? = null,
        storeNumber: String? = null,
        modalityType: ModalityType? = null,
        addUpQuantities: Boolean = false,
        callback: (productAddResult: ProductAddResult) -> Unit
    ) where T : EnrichedProduct, T : ProductQuantity {
        // Main.immediate starts without a dispatch when the caller is already on the main thread,
        // and callback runs on main after the suspend flow returns.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            val result: ProductAddResult = addProduct(
                product, itemAction, basketType, selectedFulfillmentType,
                divNumber, storeNumber, modalityType, addUpQuantities
            )
            callback(result)
        }
    }

    private suspend fun <T> add(
        product: T,
        basketType: BasketType,
        forceList: Boolean,
        divNumber: String? = null,
        storeNumber: String? = null,
        modalityType: ModalityType? = null,
        addUpQuantities: Boolean,
        fulfillmentType: FulfillmentType? = null
    ): ProductAddResult where T : EnrichedProduct, T : ProductQuantity {
        // The cart-enabled check uses modalityType as passed, before the fallback below is
        // applied.
        return if (forceList || !lafSelectors.isCartEnabled(modalityType)) {
            val activeModalityType = modalityType ?: getActiveModalityType(lafSelectors)
            addProductToList(
                product = product,
                addUpQuantities = addUpQuantities,
                modalityType = activeModalityType
            )
        } else {
            val activeModalityType = modalityType ?: getActiveModalityType(lafSelectors)
            addProductToCart(
                product = product,
                basketType = basketType,
                divNumber = divNumber,
                storeNumber = storeNumber,
                modalityType = activeModalityType,
                selectedFulfillmentType = fulfillmentType
            )
        }
    }

    private suspend fun <T> addProductToCart(
        product: T,
        basketType: BasketType,
        divNumber: String? = null,
        storeNumber: String? = null,
        modalityType: ModalityType? = null,
        selectedFulfillmentType: FulfillmentType?
    ): ProductAddResult where T : EnrichedProduct, T : ProductQuantity {
        // The selected fulfillment type takes precedence and is converted through its string form;
        // otherwise the modality is used, and the default modality applies when both are null.
        val fulfillmentType: ModalityType =
            selectedFulfillmentType?.let { ModalityType.byValue(it.toString()) }
                ?: modalityType ?: ModalityType.defaultModalityType

        // The product must already carry its new cart quantity. For example, a quantity
        // decremented from 1 to 0 removes the product and reports CART_DECREMENT.
        return if (product.getCartQuantity(fulfillmentType) <= 0) {
            cartHelper.removeProductFromCart(product, fulfillmentType, basketType)
            ProductAddResult(CART_DECREMENT, false, fulfillmentType)
        } else {
            val cartProductResult: AddToCartAnalyticsResult =
                cartHelper.addOrUpdateProductToCart(
                    product,
                    storeNumber,
                    divNumber,
                    basketType,
                    fulfillmentType
                )

            // Positional destructuring: the first component is ignored, and the rest are the
            // substitution flag, the resulting modality and the quantity after the update.
            val (_, isItemSubstituted, resultModalityType, updatedQuantity) = cartProductResult
            // If the helper reports a quantity of 0 or less after an add, the result is treated as
            // a decrement and the substitution flag is dropped.
            if (updatedQuantity > 0) {
                ProductAddResult(
                    CART_INCREMENT,
                    isItemSubstituted,
                    resultModalityType,
                    updatedQuantity
                )
            } else {
                ProductAddResult(CART_DECREMENT, false, resultModalityType)
            }
        }
    }

    private suspend fun addProductToList(
        product: EnrichedProduct,
        addUpQuantities: Boolean,
        modalityType: ModalityType?
    ): ProductAddResult {
        // Stays null when the service exception below is caught. It is a var because the IO block
        // assigns it from inside a lambda.
        var shouldDisplayProductAddedToListModalTemp: Boolean? = null
        try {
            // Only Item passes addUpQuantities on; CartProduct and YellowTagShoppingList go
            // through the helper without it.
            if (product is Item) {
                shouldDisplayProductAddedToListModalTemp =
                    addItemToList(product, addUpQuantities)
            } else if (product is CartProduct || product is YellowTagShoppingList) {
                withContext(Dispatchers.IO) {
                    shouldDisplayProductAddedToListModalTemp =
                        shoppingListItemActionHelper.addProductToList(product)
                }
            } else {
                // Not caught by the catch below, so it propagates to the caller of addProduct.
                throw IllegalArgumentException(
                    "Product is not a type that can be added to a shopping list"
                )
            }
        } catch (exception: ShoppingListItemActionServiceException) {
            // Only ShoppingListItemActionServiceException is handled: its string resource is
            // logged and also shown to the user, and the method still returns a LIST_INCREMENT
            // result.
            val errorMsg = context.applicationContext.getString(exception.errorStringId)

            Log.e(
                LOG_TAG,
                errorMsg
            )

            GUIUtil.displayMessage(
                context.applicationContext,
                exception.errorStringId
            )
        }

        val shouldDisplayProductAddedToListModal: Boolean? = shouldDisplayProductAddedToListModalTemp
        // Only an explicit false from the helper counts as substituted. For example, true gives
        // false, false gives true, and null (the failure path) gives false.
        val isItemSubstituted = shouldDisplayProductAddedToListModal == false
        return ProductAddResult(
            LIST_INCREMENT,
            isItemSubstituted, modalityType
        )
    }

    private suspend fun addItemToList(
        product: Item,
        addUpQuantities: Boolean
    ): Boolean =
        withContext(Dispatchers.IO) {
            // The list quantity and id are taken from the item itself, so callers set listQuantity
            // before adding.
            shoppingListItemActionHelper.addItemToList(
                product,
                addUpQuantities,
                product.listQuantity,
                product.id
            )
        }

    private suspend fun updateList(product: EnrichedProduct) {
        // Callers of addProduct already satisfy ProductQuantity through T's bounds, so this check
        // only matters for other callers.
        if (product !is ProductQuantity) {
            throw IllegalArgumentException("Product is not a type that can be added to a shopping list")
        }

        val listQuantity = product.listQuantity
        // Exactly 0 deletes the entry. Negative values take the update path. Unlike the add paths,
        // this runs on the caller's dispatcher rather than IO.
        if (listQuantity == 0) {
            shoppingListItemActionHelper.deleteProductFromList(product)
        } else {
            shoppingListItemActionHelper.updateProductShoppingListItemQuantity(
                product,
                listQuantity
            )
        }
    }

    /**
     * Adjust the quantity of the Product in cart or list
     */
    @JvmOverloads
    fun adjustQuantityOnAction(
        cartQty: Int,
        itemAction: ItemAction,
        product: ProductQuantity,
        modalityType: ModalityType = getCurrentModalityType()
    ) {
        when (itemAction) {
            // The cart quantity is set to the absolute cartQty for the given modality. For list
            // actions cartQty is ignored and the list quantity moves by one.
            CART_INCREMENT, CART_DECREMENT -> product.setCartQuantity(cartQty, modalityType)
            else -> adjustListQuantityOnAction(itemAction, product)
        }
    }

    /**
     * Adjust the quantity of the Product in cart or list
     */
    @JvmOverloads
    fun adjustQuantityOnAction(
        itemAction: ItemAction,
        product: ProductQuantity,
        modalityType: ModalityType = getCurrentModalityType()
    ) {
        when (itemAction) {
            // Changes the quantity by one with no clamping, so decrementing 0 gives -1.
            // addProductToCart then treats that as a removal.
            CART_INCREMENT -> product.setCartQuantity(
                product.getCartQuantity(modalityType) + 1,
                modalityType
            )
            CART_DECREMENT -> product.setCartQuantity(
                product.getCartQuantity(modalityType) - 1,
                modalityType
            )
            else -> adjustListQuantityOnAction(itemAction, product)
        }
    }

    private fun adjustListQuantityOnAction(
        itemAction: ItemAction,
        product: ProductQuantity
    ) {
        // Every action other than LIST_INCREMENT decrements, including cart actions if they ever
        // reached this method.
        when (itemAction) {
            LIST_INCREMENT -> product.listQuantity = product.listQuantity + 1
            else -> product.listQuantity = product.listQuantity - 1
        }
    }

    companion object {
        /**
         * This tag labels the log entry written when a shopping-list service error is caught.
         */
        private const val LOG_TAG = "AddProductUseCase"
    }
}
