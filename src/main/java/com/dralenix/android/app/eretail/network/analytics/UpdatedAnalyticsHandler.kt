/*
 * Fans each analytics event out to a fixed array of other UpdatedAnalyticsProtocol
 * implementations, so a caller reports an event once and every wrapped handler receives it. Each
 * method calls the same method on each handler in array order, passing the arguments unchanged.
 * The one exception is shopping_list_created, which forwards nothing. No state is kept beyond the
 * array given at construction. Because the class itself implements the protocol, it can be passed
 * anywhere a single handler is expected, including into another instance of itself.
 */
package com.dralenix.android.app.eretail.network.analytics

import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.request.order.CreateOrderObject
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.model.response.cart.CartTotals
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutResponse
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.response.session.SessionModule

/**
 * With an empty array every call does nothing. Only a reference to the array is stored, so
 * replacing one of its elements from outside changes which handlers later calls reach.
 */
class UpdatedAnalyticsHandler(private val analyticsHandlers: Array<UpdatedAnalyticsProtocol>) : UpdatedAnalyticsProtocol {
    override fun anon() {
        // forEach runs the handlers one after another on the calling thread. If one throws, the
        // exception leaves this method and the handlers after it in the array are not called for
        // that event.
        analyticsHandlers.forEach { h -> h.anon() }
    }

    override fun signed_out() {
        analyticsHandlers.forEach { h -> h.signed_out() }
    }

    override fun alias(id: String) {
        analyticsHandlers.forEach { h -> h.alias(id) }
    }

    override fun signed_in(src: Int) {
        analyticsHandlers.forEach { h -> h.signed_in(src) }
    }

    override fun product_added(
        product: ProductModule,
        qty: Double,
        addedProductEventData: AddedProductEventData?
    ) {
        analyticsHandlers.forEach { h -> h.product_added(product, qty, addedProductEventData) }
    }

    /**
     * A wrapped handler that implements this event never gets it through this class, so the event
     * reaches it only if it is called on that handler directly.
     */
    override fun shopping_list_created(shoppingListObject: UpdatedAnalyticsProtocol.Companion.ShoppingListObject) {
        // Not forwarded to the wrapped handlers.
    }

    override fun identify(
        session: SessionModule?,
        account: AccountDetailsModule?,
        minimumProfileObject: MinimumProfileObject?
    ) {
        // Null session, account or profile values are passed through as they are, so each wrapped
        // handler must deal with the missing pieces itself.
        analyticsHandlers.forEach { h -> h.identify(session, account, minimumProfileObject) }
    }

    override fun order_completed(
        products: Array<ProductModule>,
        order: CreateOrderObject,
        checkout: CheckoutResponse,
        fulfillment: Fulfillment,
        allowSubstitutions: Boolean
    ) {
        analyticsHandlers.forEach { h -> h.order_completed(products, order, checkout, fulfillment, allowSubstitutions) }
    }

    override fun product_viewed(product: ProductModule, addedProductEventData: AddedProductEventData?) {
        analyticsHandlers.forEach { h -> h.product_viewed(product, addedProductEventData) }
    }

    override fun product_removed(
        product: ProductModule,
        qty: Double,
        addedProductEventData: AddedProductEventData?
    ) {
        analyticsHandlers.forEach { h -> h.product_removed(product, qty, addedProductEventData) }
    }

    override fun checkout_started(
        products: Array<ProductModule>,
        savings: CartTotals?,
        location: LocationItem?
    ) {
        analyticsHandlers.forEach { h -> h.checkout_started(products, savings, location) }
    }

    override fun screen_view(screenView: UpdatedAnalyticsProtocol.Companion.ScreenView) {
        analyticsHandlers.forEach { h -> h.screen_view(screenView) }
    }

    override fun product_clicked(product: ProductModule, addedProductEventData: AddedProductEventData?) {
        analyticsHandlers.forEach { h -> h.product_clicked(product, addedProductEventData) }
    }

    override fun products_searched(query: String, context: String) {
        analyticsHandlers.forEach { h -> h.products_searched(query, context) }
    }

    override fun fulfillment_method_updated(
        fulfillmentType: String,
        context: String,
        previousType: String
    ) {
        analyticsHandlers.forEach { h -> h.fulfillment_method_updated(fulfillmentType, context, previousType) }
    }

    override fun app_review_prompt(checkouts: Int) {
        analyticsHandlers.forEach { h -> h.app_review_prompt(checkouts) }
    }

    override fun store_selection_change(
        storeId: String,
        storeName: String,
        context: String,
        prevStoreId: String?,
        prevStoreName: String?,
        fulfillmentType: String
    ) {
        // Argument order must match the protocol exactly: most parameters here are Strings, so
        // swapping two of them would still compile and send wrong values. The previous store id
        // and name stay nullable all the way through.
        analyticsHandlers.forEach { h ->
            h.store_selection_change(
                storeId,
                storeName,
                context,
                prevStoreId,
                prevStoreName,
                fulfillmentType
            )
        }
    }
}
