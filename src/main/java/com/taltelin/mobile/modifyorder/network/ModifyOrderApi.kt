/*
 * Declares the suspending Retrofit calls of the modify-order service, each keyed by the order id
 * in its path. getOrder supplies the order's quantities, basket and modality. The two product
 * calls fill the suggested and sale lists, and setItemQuantity sends one product's new count.
 */
package com.taltelin.mobile.modifyorder.network

import com.taltelin.mobile.commons.domains.EnrichedProduct
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The modify-order service: a placed order's items, the products offered to add to it, and changes
 * to how many of a product it holds.
 */
interface ModifyOrderApi {

    /**
     * A non-2xx answer surfaces as HttpException and a network failure as IOException; these are
     * the two cases ModifyOrderViewModel catches.
     */
    @GET("modifyorder/v1/orders/{orderId}")
    suspend fun getOrder(@Path("orderId") orderId: String): PlacedOrder

    @GET("modifyorder/v1/orders/{orderId}/recommendations")
    suspend fun getRecommendedItems(@Path("orderId") orderId: String): Products

    @GET("modifyorder/v1/orders/{orderId}/sale-items")
    suspend fun getSaleItems(@Path("orderId") orderId: String): Products

    /**
     * Sets how many of [upc] the order holds (0 takes it off); body: {"quantity": n}.
     */
    @PUT("modifyorder/v1/orders/{orderId}/items/{upc}")
    suspend fun setItemQuantity(@Path("orderId") orderId: String, @Path("upc") upc: String, @Body body: Map<String, Int>)

    /**
     * Matches a response body that holds a products array.
     */
    data class Products(val products: List<EnrichedProduct>)

    /**
     * A placed order: its basket, how and from which store it is fulfilled, and its items.
     */
    data class PlacedOrder(
        val basketId: String?,
        val fulfillmentType: String,
        val divisionNumber: String?,
        val storeNumber: String?,
        val items: List<EnrichedProduct>
    )
}
