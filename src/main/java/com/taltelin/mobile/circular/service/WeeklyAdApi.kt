/*
 * Retrofit declarations of the weekly-ad and shopping-list endpoints. Every call is a suspend
 * function that throws when the request fails, and the view model catches those failures.
 * Circulars are chosen by store and items by circular id. A list's items are a map from item id to
 * quantity.
 */
package com.taltelin.mobile.circular.service

import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The weekly-ad service: a store's circulars and their items, and the customer's shopping lists
 * that weekly-ad items are added to (quantity by item id).
 */
interface WeeklyAdApi {
    /**
     * A null storeId leaves the query parameter out of the request.
     */
    @GET("weeklyads/v1/circulars")
    suspend fun getCirculars(@Query("storeId") storeId: String?): List<Circular>

    @GET("weeklyads/v1/circulars/{circularId}/items")
    suspend fun getItems(@Path("circularId") circularId: String): List<WeeklyAdItem>

    @GET("shoppinglist/v1/lists")
    suspend fun getShoppingLists(): List<ShoppingList>

    @POST("shoppinglist/v1/lists")
    suspend fun createShoppingList(@Body body: Map<String, String>): ShoppingList

    /**
     * Sends a body such as {"quantity": 2} and answers with the whole updated list, whose item map
     * the caller reads the counts from.
     */
    @PUT("shoppinglist/v1/lists/{listId}/items/{itemId}")
    suspend fun setQuantity(@Path("listId") listId: String, @Path("itemId") itemId: String, @Body body: Map<String, Int>): ShoppingList

    data class Circular(val id: String, val name: String, val validTill: String?, val primary: Boolean)

    /**
     * The view model treats an item id absent from items as a count of 0.
     */
    data class ShoppingList(val id: String, val name: String, val items: Map<String, Int>)
}
