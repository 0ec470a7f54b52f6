/*
 * Declares the Retrofit service the app uses to reach its retail backend: sessions, cart, catalog,
 * coupons, recipes, search, store locations, account, orders, payments, lists and checkout, plus
 * logging calls and two flyer lookups on absolute URLs. Most paths join a version prefix (v1/, v2/
 * or v3/) to an endpoint constant from the companion object, and Retrofit resolves that relative
 * path against the base URL set where the service is built. Most backend calls send the session id
 * header, and account-scoped calls also send an Authorization header. The caller passes both on
 * every call, so the interface keeps no state. Each method is a suspend function returning a
 * Retrofit Response, so a non-2xx status arrives as an unsuccessful Response while transport
 * failures are thrown. A placeholder such as {ORDER_ID} in a path constant must match the name
 * given to @Path, and both come from the same constants.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.request.account.AddPaymentBody
import com.dralenix.android.app.eretail.model.request.account.AddPaymentBodyV3
import com.dralenix.android.app.eretail.model.request.account.AddToOrRemoveFromListsBody
import com.dralenix.android.app.eretail.model.request.account.AutoRenewRequestBody
import com.dralenix.android.app.eretail.model.request.account.CreateAccountBody
import com.dralenix.android.app.eretail.model.request.account.CreateListBody
import com.dralenix.android.app.eretail.model.request.account.RenameListBody
import com.dralenix.android.app.eretail.model.request.account.ShareListBody
import com.dralenix.android.app.eretail.model.request.account.UpdatePasswordBody
import com.dralenix.android.app.eretail.model.request.auth.RefreshTokenBody
import com.dralenix.android.app.eretail.model.request.cart.AddProductNoteRequestBody
import com.dralenix.android.app.eretail.model.request.cart.AddProductsRequestBody
import com.dralenix.android.app.eretail.model.request.cart.TipBody
import com.dralenix.android.app.eretail.model.request.configuration.ConfigurationRequestBody
import com.dralenix.android.app.eretail.model.request.coupon.ClipCouponBody
import com.dralenix.android.app.eretail.model.request.order.CreateOrderRequestBody
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderBody
import com.dralenix.android.app.eretail.model.request.order.preview_total.PreviewOrderTotalBody
import com.dralenix.android.app.eretail.model.request.session.SessionBody
import com.dralenix.android.app.eretail.model.request.session.UpdatePreferredLanguage
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippFlyer
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippStore

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ERetailPlatformRetrofit {

    /**
     * The header value comes from DRALENIX_BANNER_ID_HEADER, not the header name. This is the only
     * session call here without a session id header.
     */
    @Headers("Dralenix-Banner-Id: " + DRALENIX_BANNER_ID_HEADER)
    @POST(API_VERSION_DEFAULT + SESSIONS_ENDPOINT)
    suspend fun createSession(@Body sessionBody: SessionBody): Response<DataResponse>

    /**
     * GET on v2/session; the same path serves createSession (POST) and getSessionUpdated (HEAD),
     * and only the HTTP method tells them apart.
     */
    @GET(API_VERSION_DEFAULT + SESSIONS_ENDPOINT)
    suspend fun getSessionDetails(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * Retrofit requires a HEAD method to declare Void as its response type, so callers can read
     * only the status code and the response headers.
     */
    @HEAD(API_VERSION_DEFAULT + SESSIONS_ENDPOINT)
    suspend fun getSessionUpdated(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<Void>

    /**
     * PUT to v2/session/preferredLanguage; there is no response body to read, so success is judged
     * from the status.
     */
    @PUT(API_VERSION_DEFAULT + SESSION_UPDATE_LANGUAGE_ENDPOINT)
    suspend fun updateLanguage(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: UpdatePreferredLanguage
    ): Response<Void>

    /**
     * POST to v2/session/dismissNotifications with no request body; the session id header alone
     * identifies what to dismiss.
     */
    @POST(API_VERSION_DEFAULT + SESSION_NOTIFICATION_DISMISS_ENDPOINT)
    suspend fun dismissNotification(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<Void>

    /**
     * Uses the v1 prefix, so it resolves to v1/cart/totals, while the other cart calls here use
     * v2.
     */
    @GET(API_VERSION_1 + CART_TOTALS_ENDPOINT)
    suspend fun getCartTotals(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * Shares the path v2/cart/item/note with removeProductNoteFromCart. This call adds the note
     * through a POST body, and the removal is a DELETE keyed by a query parameter.
     */
    @POST(API_VERSION_DEFAULT + ADD_REMOVE_CART_ITEM_NOTE_ENDPOINT)
    suspend fun addProductNoteToCart(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body addNoteBody: AddProductNoteRequestBody?
    ): Response<DataResponse>

    /**
     * POST to v2/cart/items, where the plural path differs from removeProductFromCart's cart/item.
     * The Boolean always appears in the query, for example replaceAllExistingProducts=false,
     * because a primitive Boolean is never null.
     */
    @POST(API_VERSION_DEFAULT + ADD_REMOVE_CART_ITEMS_ENDPOINT)
    suspend fun addProductToCart(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query("replaceAllExistingProducts") replace: Boolean,
        @Body addBody: AddProductsRequestBody?
    ): Response<DataResponse>

    /**
     * The quantity is a Double, so it is written through its toString form. For example, id abc
     * with quantity 2.0 gives DELETE v2/cart/item?cartItemId=abc&quantity=2.0, and 0.5 is sent as
     * 0.5.
     */
    @DELETE(API_VERSION_DEFAULT + ADD_REMOVE_CART_ITEM_ENDPOINT)
    suspend fun removeProductFromCart(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_CART_ITEM_ID) productId: String?,
        @Query(QUERY_QUANTITY) quantity: Double
    ): Response<DataResponse>

    /**
     * The promo id replaces {PROMO_CODE_ID}, so code X1 gives DELETE v2/cart/promoCodes/X1. Unlike
     * most calls, the session id here is a non-null String.
     */
    @DELETE(API_VERSION_DEFAULT + PROMO_CODES_ENDPOINT + "/{PROMO_CODE_ID}")
    suspend fun removePromoCode(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String,
        @Path(PROMO_CODE_ID) promoCodeId: String
    ): Response<Void>

    /**
     * The cart item id is sent as the cartItemId query parameter on the same note path that
     * addProductNoteToCart posts to.
     */
    @DELETE(API_VERSION_DEFAULT + ADD_REMOVE_CART_ITEM_NOTE_ENDPOINT)
    suspend fun removeProductNoteFromCart(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_CART_ITEM_ID) productId: String?
    ): Response<DataResponse>

    /**
     * CART_ENDPOINT and TIP_ENDPOINT carry no slashes, so the literal "/" is needed to form
     * v2/cart/tip. Without it the path would read v2/carttip.
     */
    @PUT(API_VERSION_DEFAULT + CART_ENDPOINT + "/" + TIP_ENDPOINT)
    suspend fun addTip(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body tipBody: TipBody?
    ): Response<DataResponse>

    /**
     * DELETE on v2/cart itself, with no item id, so it targets the whole cart rather than a single
     * line.
     */
    @DELETE(API_VERSION_DEFAULT + CART_ENDPOINT)
    suspend fun emptyCart(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<Void>

    /**
     * Same path as removePromoCode, with POST applying the code instead of DELETE removing it; X1
     * gives POST v2/cart/promoCodes/X1.
     */
    @POST(API_VERSION_DEFAULT + PROMO_CODES_ENDPOINT + "/{PROMO_CODE_ID}")
    suspend fun addPromoCode(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String,
        @Path(PROMO_CODE_ID) promoCodeId: String
    ): Response<Void>

    /**
     * The only home call, and it uses the v3 prefix: v3/home.
     */
    @GET(API_VERSION_3 + HOME_ENDPOINT)
    suspend fun getHomePage(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * GET v2/navigation with only the session id header and no parameters.
     */
    @GET(API_VERSION_DEFAULT + NAVIGATION_ENDPOINT)
    suspend fun getNavigation(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * The id fills {PRODUCT_ID} in GET_PRODUCT_ENDPOINT, so product 42 resolves to v2/products/42.
     */
    @GET(API_VERSION_DEFAULT + GET_PRODUCT_ENDPOINT)
    suspend fun getProductDetails(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(PRODUCT_ID) productId: String?
    ): Response<DataResponse>

    /**
     * Account-scoped read, so it sends the Authorization value along with the session id. When
     * auth is null Retrofit leaves that header out.
     */
    @GET(API_VERSION_DEFAULT + PREVIOUSLY_PURCHASED_ENDPOINT)
    suspend fun getPreviouslyPurchased(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * The offer id fills {COUPON_ID}, so id 7 resolves to v2/coupons/7.
     */
    @GET(API_VERSION_DEFAULT + COUPON_DETAILS_ENDPOINT)
    suspend fun getCouponDetail(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(COUPON_ID) offerId: String?
    ): Response<DataResponse>

    /**
     * Retrofit adds the named query parameters in declaration order and then the map entries. For
     * example, terms milk, sort price, tags null and map {page=2} give
     * v2/coupons?searchTerms=milk&sortBy=price&page=2.
     */
    @GET(API_VERSION_DEFAULT + COUPONS_ENDPOINT)
    suspend fun getCoupons(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_SEARCH_TERMS) terms: String?,
        @Query(QUERY_SORT) sort: String?,
        @Query(QUERY_FILTER) tags: String?,
        @QueryMap map: Map<String, String>?
    ): Response<DataResponse>

    /**
     * POST to v2/coupons/clip with the coupon data in the body and no status body back. The
     * session id is a non-null String here, while auth may be null.
     */
    @POST(API_VERSION_DEFAULT + CLIP_COUPONS_ENDPOINT)
    suspend fun clipCoupon(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String,
        @Body clipCouponBody: ClipCouponBody?
    ): Response<Void>

    /**
     * The recipe id fills {RECIPE_ID} appended to RECIPES_ENDPOINT, so recipe 9 resolves to
     * v2/recipes/9.
     */
    @GET(API_VERSION_DEFAULT + RECIPES_ENDPOINT + "/{RECIPE_ID}")
    suspend fun getRecipeDetails(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(RECIPE_ID) recipeId: String?
    ): Response<DataResponse>

    /**
     * Builds the query like getCoupons but has no sort parameter. Only searchTerms, filters:tags
     * and the map entries can appear.
     */
    @GET(API_VERSION_DEFAULT + RECIPES_ENDPOINT)
    suspend fun getRecipes(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_SEARCH_TERMS) searchTerms: String?,
        @Query(QUERY_FILTER) filterTags: String?,
        @QueryMap map: Map<String, String>?
    ): Response<DataResponse>

    /**
     * Gets search results for the given searchTerms and filter tags
     */
    @GET(API_VERSION_DEFAULT + SEARCH_ENDPOINT)
    suspend fun getSearchResults2(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_SEARCH_TERMS) searchTerms: String?,
        @Query(QUERY_FILTER) filterTags: String?,
        @Query(QUERY_SORT) sortNy: String?,
        @QueryMap map: Map<String, String>?,
        @Query(QUERY_FILTER_LOCATION) location: String?
    ): Response<DataResponse>

    /**
     * Gets pages of search results again based on page
     * the original results came from.
     */
    @GET(SEARCH_ITEM_PAGING_ENDPOINT)
    suspend fun getMoreSearchResults(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_PAGING_TOKEN) pagingToken: String?
    ): Response<DataResponse>

    /**
     * Gets search suggestions based on given searchTerms
     */
    @GET(API_VERSION_DEFAULT + SEARCH_SUGGESTIONS_ENDPOINT)
    suspend fun getSearchSuggestions(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_SEARCH_TERMS) searchTerms: String?
    ): Response<DataResponse>

    /**
     * Every filter is optional, and each null one is dropped from the query. For example, distance
     * 10, lat 40.5, lon -75.25 and nothing else give v2/locations?distance=10&lat=40.5&lon=-75.25.
     * The postal code travels as deliveryPostalCode.
     */
    @GET(API_VERSION_DEFAULT + LOCATIONS_ENDPOINT)
    suspend fun getLocations(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_FULFILLMENT_METHOD) method: String?,
        @Query(QUERY_DISTANCE) distance: Int?,
        @Query(QUERY_LAT) latitude: Double?,
        @Query(QUERY_LONG) longitude: Double?,
        @Query(QUERY_ZIP) postalCode: String?,
        @Query(QUERY_SEARCH_TERMS) searchTerms: String?
    ): Response<DataResponse>

    /**
     * POST to v2/account/login with no body, so the credentials can only travel in the
     * Authorization header the caller builds.
     */
    @POST(API_VERSION_DEFAULT + LOGIN_ENDPOINT)
    suspend fun login(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * Shares v2/account/membership with updateMembership: GET reads the memberships and PUT
     * changes them.
     */
    @GET(API_VERSION_DEFAULT + ACCOUNT_MEMBERSHIP_ENDPOINT)
    suspend fun getMemberships(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * PUT with an auto-renew body; the Void response means only the status confirms the change.
     */
    @PUT(API_VERSION_DEFAULT + ACCOUNT_MEMBERSHIP_ENDPOINT)
    suspend fun updateMembership(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: AutoRenewRequestBody?
    ): Response<Void>

    /**
     * POSTs a LocationAddress as the body to v2/account/deliveryAddresses. The same path with GET
     * lists the saved addresses.
     */
    @POST(API_VERSION_DEFAULT + ACCOUNT_DELIVERY_ADDRESSES_ENDPOINT)
    suspend fun addDeliveryAddress(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body address: LocationAddress?
    ): Response<DataResponse>

    /**
     * GET on the delivery address collection, with Authorization and session id but no query
     * parameters.
     */
    @GET(API_VERSION_DEFAULT + ACCOUNT_DELIVERY_ADDRESSES_ENDPOINT)
    suspend fun getDeliveryAddresses(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * The id fills {DELIVERY_ADDRESS_ID}, so address 5 gives DELETE
     * v2/account/deliveryAddresses/5. Unlike most deletes here, it returns a DataResponse.
     */
    @DELETE(API_VERSION_DEFAULT + REMOVE_DELIVERY_ADDRESS_ENDPOINT)
    suspend fun deleteDeliveryAddress(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(DELIVERY_ADDRESS_ID) id: String?
    ): Response<DataResponse>

    /**
     * GET v2/orders. Order creation and updates use the same ORDERS_ENDPOINT under the v3 prefix
     * instead.
     */
    @GET(API_VERSION_DEFAULT + ORDERS_ENDPOINT)
    suspend fun getOrderHistory(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * Order 12 resolves to v2/orders/12 through ORDER_SUMMARY_ENDPOINT.
     */
    @GET(API_VERSION_DEFAULT + ORDER_SUMMARY_ENDPOINT)
    suspend fun getOrderDetails(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(ORDER_ID) id: String?
    ): Response<DataResponse>

    /**
     * Same shape as getOrderDetails but under inStoreOrders, so order 12 resolves to
     * v2/inStoreOrders/12.
     */
    @GET(API_VERSION_DEFAULT + IN_STORE_ORDERS_SUMMARY_ENDPOINT)
    suspend fun getInStoreOrderDetails(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(ORDER_ID) id: String?
    ): Response<DataResponse>

    /**
     * GET v2/inStoreOrders, the in-store counterpart of getOrderHistory.
     */
    @GET(API_VERSION_DEFAULT + IN_STORE_ORDERS_ENDPOINT)
    suspend fun getInStoreOrderHistory(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * Order 12 resolves to v2/orders/12/confirmation.
     */
    @GET(API_VERSION_DEFAULT + ORDER_CONFIRMATION_ENDPOINT)
    suspend fun getOrderConfirmation(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(ORDER_ID) id: String?
    ): Response<DataResponse>

    /**
     * Sends no Authorization header, only the session id and a non-null Fulfillment body, to
     * v2/fulfillmentInfo.
     */
    @POST(API_VERSION_DEFAULT + FULFILLMENT_INFO_ENDPOINT)
    suspend fun updateFulfillmentInfo(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body updateBody: Fulfillment
    ): Response<DataResponse>

    /**
     * The location id goes out as the locationId query parameter, the same name
     * QUERY_FILTER_LOCATION gives search.
     */
    @GET(API_VERSION_DEFAULT + FULFILLMENT_SLOTS_ENDPOINT)
    suspend fun getFulfillmentSlots(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(FULFILLMENT_LOCATION_ID_QUERY) locationId: String?
    ): Response<DataResponse>

    /**
     * POST to v3/orders with a non-null body; the response body carries the created order data.
     */
    @POST(API_VERSION_3 + ORDERS_ENDPOINT)
    suspend fun createOrder(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: CreateOrderRequestBody
    ): Response<DataResponse>

    /**
     * PUT to v3/orders/{id}, the same template as ORDER_SUMMARY_ENDPOINT but with the v3 prefix,
     * so order 12 gives v3/orders/12.
     */
    @PUT(API_VERSION_3 + UPDATE_ORDER_MASTER_ENDPOINT)
    suspend fun updateOrder(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(ORDER_ID) orderId: String?,
        @Body body: UpdateOrderBody
    ): Response<Void>

    /**
     * POST to v3/orders/{id}/previewTotal, which returns the computed totals in a DataResponse for
     * the body sent.
     */
    @POST(API_VERSION_3 + PREVIEW_ORDER_TOTAL_ENDPOINT)
    suspend fun previewOrderTotal(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(ORDER_ID) id: String?,
        @Body body: PreviewOrderTotalBody
    ): Response<DataResponse>

    /**
     * Stays on v2 even though create and update use v3, so order 12 gives POST v2/orders/12/cancel
     * with no body.
     */
    @POST(API_VERSION_DEFAULT + CANCEL_ORDER_ENDPOINT)
    suspend fun cancelOrder(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(ORDER_ID) orderId: String?
    ): Response<Void>

    /**
     * Shares v2/account/paymentMethod with addPaymentMethod: GET lists the methods and POST adds
     * one.
     */
    @GET(API_VERSION_DEFAULT + PAYMENT_METHOD_ENDPOINT)
    suspend fun getPaymentMethods(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * The v2 add takes an AddPaymentBody. The v3 variant below posts an AddPaymentBodyV3 to
     * v3/account/paymentMethod instead.
     */
    @POST(API_VERSION_DEFAULT + PAYMENT_METHOD_ENDPOINT)
    suspend fun addPaymentMethod(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: AddPaymentBody
    ): Response<DataResponse>

    /**
     * Starts a Payeezy card tokenization session
     */
    @POST(API_VERSION_1 + PAYEEZY_SESSION_ENDPOINT)
    suspend fun payeezySession(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * Unlike the v2 add, both headers are non-null Strings here, so a caller cannot skip
     * Authorization.
     */
    @POST(API_VERSION_3 + PAYMENT_METHOD_ENDPOINT)
    suspend fun addPaymentMethod3(
        @Header(AUTHORIZATION_HEADER) auth: String,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String,
        @Body body: AddPaymentBodyV3
    ): Response<DataResponse>

    /**
     * Method 3 gives PUT v2/account/paymentMethod/3/default; only the status reports the outcome.
     */
    @PUT(API_VERSION_DEFAULT + SET_PAYMENT_METHOD_DEFAULT_ENDPOINT)
    suspend fun setDefaultPaymentMethod(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(PAYMENT_METHOD_ID) id: String?
    ): Response<Void>

    /**
     * Method 3 gives DELETE v2/account/paymentMethod/3, with no body sent or returned.
     */
    @DELETE(API_VERSION_DEFAULT + REMOVE_PAYMENT_METHOD_ENDPOINT)
    suspend fun removePaymentMethod(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(PAYMENT_METHOD_ID) id: String?
    ): Response<Void>

    /**
     * POST v2/account/lists with a CreateListBody; the created list comes back in the
     * DataResponse.
     */
    @POST(API_VERSION_DEFAULT + LISTS_ENDPOINT)
    suspend fun createList(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: CreateListBody
    ): Response<DataResponse>

    /**
     * Both query parameters default to null, so Kotlin fills them before Retrofit sees the call
     * and Retrofit then drops them. getLists(a, s) gives v2/account/lists, and getLists(a, s,
     * true) adds ?excludeFavoriteLists=true.
     */
    @GET(API_VERSION_DEFAULT + LISTS_ENDPOINT)
    suspend fun getLists(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(EXCLUDE_FAVORITES) excludeFavorites: Boolean? = null,
        @Query(LIST_CONTENT_TYPE) listContentType: String? = null
    ): Response<DataResponse>

    /**
     * List ids are non-null in the single-list calls. List 8 resolves to v2/account/lists/8.
     */
    @GET(API_VERSION_DEFAULT + LISTS_ID_ENDPOINT)
    suspend fun getList(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(LIST_ID) id: String
    ): Response<DataResponse>

    /**
     * DELETE on the same v2/account/lists/{LIST_ID} path that getList reads.
     */
    @DELETE(API_VERSION_DEFAULT + LISTS_ID_ENDPOINT)
    suspend fun deleteList(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(LIST_ID) id: String
    ): Response<Void>

    /**
     * POSTs to the listItems sub-path. deleteListItems sends the same body type to the same path
     * with DELETE.
     */
    @POST(API_VERSION_DEFAULT + LISTS_ID_ENDPOINT + "/listItems")
    suspend fun addToList(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(LIST_ID) id: String?,
        @Body body: AddToOrRemoveFromListsBody
    ): Response<Void>

    // DELETE with a request body
    @HTTP(method = "DELETE", path = API_VERSION_DEFAULT + LISTS_ID_ENDPOINT + "/listItems", hasBody = true)
    suspend fun deleteListItems(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(LIST_ID) listId: String,
        @Body items: AddToOrRemoveFromListsBody
    ): Response<Void>

    /**
     * PATCH on the list's own path with a RenameListBody, so only the renamed fields travel.
     */
    @PATCH(API_VERSION_DEFAULT + LISTS_ID_ENDPOINT)
    suspend fun renameList(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(LIST_ID) id: String,
        @Body body: RenameListBody
    ): Response<Void>

    /**
     * Uses v1 and no Authorization header, so list 8 gives POST v1/emails/shoppingList/8 with the
     * recipient in the body.
     */
    @POST(API_VERSION_1 + SHARE_LIST_ENDPOINT)
    suspend fun shareList(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(LIST_ID) id: String?,
        @Body emailRecipient: ShareListBody?
    ): Response<Void>

    @GET(API_VERSION_DEFAULT + DEPARTMENT_BY_ID_ENDPOINT)
    suspend fun getDepartmentPage(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(DEPARTMENT_ID) departmentId: String,
        @Query(QUERY_FILTER) filter: String?,
        @Query(QUERY_SORT) sort: String?,
        @QueryMap map: Map<String, String>?
    ): Response<DataResponse>

    /**
     * v2/account serves create (POST), read (GET) and update (PUT); only the method and body
     * choose the action.
     */
    @POST(API_VERSION_DEFAULT + ACCOUNT_ENDPOINT)
    suspend fun createAccount(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body accountBody: CreateAccountBody?
    ): Response<DataResponse>

    /**
     * GET v2/account with Authorization and session id, and no body or query.
     */
    @GET(API_VERSION_DEFAULT + ACCOUNT_ENDPOINT)
    suspend fun detailsAccount(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * PUT v2/account with the AccountDetailsModule sent as the body; the updated account comes
     * back as a DataResponse.
     */
    @PUT(API_VERSION_DEFAULT + ACCOUNT_ENDPOINT)
    suspend fun updateAccount(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body profile: AccountDetailsModule?
    ): Response<DataResponse>

    /**
     * POST to v2/account/changePassword, built from RESET_PASSWORD_ENDPOINT, with the password
     * data in the body.
     */
    @POST(API_VERSION_DEFAULT + RESET_PASSWORD_ENDPOINT)
    suspend fun passwordUpdate(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: UpdatePasswordBody?
    ): Response<Void>

    /**
     * The page id fills {CUSTOM_PAGE_ID}, so page home2 resolves to v2/customPages/home2, followed
     * by the filter, sort and map query.
     */
    @GET(API_VERSION_DEFAULT + CUSTOM_PAGE_ENDPOINT)
    suspend fun getCustomPage(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(CUSTOM_PAGE_ID) pageId: String,
        @Query(QUERY_FILTER) filterTags: String?,
        @Query(QUERY_SORT) sortBy: String?,
        @QueryMap map: Map<String, String>?
    ): Response<DataResponse>

    /**
     * GET v2/configuration/{id}, a sub-path of the same configuration resource that
     * getConfiguration posts to.
     */
    @GET(API_VERSION_DEFAULT + CURATION_ENDPOINT)
    suspend fun getCurationDetails(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Path(CURATION_ID) id: String?
    ): Response<DataResponse>

    /**
     * Although it reads data, it is a POST because the request criteria travel in a
     * ConfigurationRequestBody.
     */
    @POST(API_VERSION_DEFAULT + CONFIGURATION_ENDPOINT)
    suspend fun getConfiguration(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: ConfigurationRequestBody
    ): Response<DataResponse>

    /**
     * Two overloads share v1/digitalCircular. Kotlin picks this one when filter, sort and map are
     * passed, and the other when only the session id is.
     */
    @GET(API_VERSION_1 + DIGITAL_CIRCULAR_ENDPOINT)
    suspend fun getDigitalCircular(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_FILTER) filterTags: String?,
        @Query(QUERY_SORT) sortBy: String?,
        @QueryMap map: Map<String, String>?
    ): Response<DataResponse>

    /**
     * Gets the user's store account credits
     */
    @GET(API_VERSION_1 + CREDIT_ENDPOINT)
    suspend fun accountCredits(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * Overload with only the session id, so no query parameters are added to v1/digitalCircular.
     */
    @GET(API_VERSION_1 + DIGITAL_CIRCULAR_ENDPOINT)
    suspend fun getDigitalCircular(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * GET v1/siteBanner with only the session id header.
     */
    @GET(API_VERSION_1 + SITE_BANNER_ENDPOINT)
    suspend fun getSiteBanner(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * GET v2/subscription with only the session id header.
     */
    @GET(API_VERSION_DEFAULT + SUBSCRIPTION_ENDPOINT)
    suspend fun getSubscriptionLanding(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    /**
     * Both checkout parameters are dropped when null. For example, product p1 and true give
     * v2/checkout?subscriptionProductId=p1&isSubscriptionOnlyMode=true.
     */
    @GET(API_VERSION_DEFAULT + CHECKOUT_ENDPOINT)
    suspend fun getCheckoutData(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Query(QUERY_CHECKOUT_SUBSCRIPTION_PRODUCT) subscriptionProductId: String?,
        @Query(QUERY_CHECKOUT_IS_SUBSCRIPTION_ONLY) isSubscriptionOnlyMode: Boolean?
    ): Response<DataResponse>

    /**
     * PRE_REMINDER_ENDPINT already starts with a slash, so "checkout" plus "/preReminder" yields
     * v2/checkout/preReminder without an added separator.
     */
    @GET(API_VERSION_DEFAULT + CHECKOUT_ENDPOINT + PRE_REMINDER_ENDPINT)
    suspend fun getCheckoutPreReminder(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<DataResponse>

    // Logs user feedback onto a custom logging service
    @POST("https://feedback-logging.example/")
    suspend fun logAppFeedbackData(@Body body: String): Response<Void>

    /**
     * The absolute URL replaces the Retrofit base URL, so no version prefix or session header
     * applies. Content-Encoding gzip is a fixed header on every call, and Kotlin supplies
     * text/plain as the Content-Type when the caller omits it.
     */
    @Headers("Content-Encoding: gzip")
    @POST("https://app-logging.example/v1/android")
    suspend fun logAppFeedbackData3(
        @Body body: String,
        @Header("Content-Type") type: String = "text/plain"
    ): Response<Void>

    /**
     * Posts a raw string to the same absolute URL as logAppFeedbackData, and is equally free of
     * session or Authorization headers.
     */
    @POST("https://feedback-logging.example/")
    suspend fun logData(@Body body: String): Response<Void>

    /**
     * Same URL, fixed gzip header and default text/plain Content-Type as logAppFeedbackData3,
     * under a different method name.
     */
    @Headers("Content-Encoding: gzip")
    @POST("https://app-logging.example/v1/android")
    suspend fun logData3(
        @Body body: String,
        @Header("Content-Type") type: String = "text/plain"
    ): Response<Void>

    /**
     * The body is an array of strings handed to the configured converter, posted to v1/userEvents
     * with no response body.
     */
    @POST(API_VERSION_1 + USER_EVENTS_ENDPOINT)
    suspend fun sendUserEvent(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: Array<String?>?
    ): Response<Void>

    /**
     * The session id is a non-null String, and a null productId is simply left out of
     * v2/promotionsTracker.
     */
    @GET(API_VERSION_DEFAULT + PROMOTION_TRACKER_ENDPOINT)
    suspend fun getPromotionsTracker(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String,
        @Query(QUERY_PRODUCT_ID) productId: String?
    ): Response<DataResponse>

    // FLIPP RELATED REQUESTS

    /**
     * Get nearby flipp store locations
     *
     * @param locale The locale
     * @param accessToken The previously obtained access token
     * @param zip The location zip code
     * @param flyerCount Extra data to include for each location
     */
    @GET("https://dam.flippenterprise.net/flyerkit/stores/foodsco")
    suspend fun searchFlippStores(
        @Query("locale") locale: String,
        @Query("access_token") accessToken: String,
        @Query("postal_code") zip: String,
        @Query("includes") flyerCount: String = "flyer_count"
    ): Response<List<FlippStore>>

    /**
     * Get flipp circulars for given [FlippStore]
     *
     * @param auth The store code to search for
     * @param locale The locale
     * @param accessToken The previously obtained access token
     */
    @GET("https://api.flipp.com/flyerkit/v4.0/publications/foodsco")
    suspend fun loadFlippFlyers(
        @Query("store_code") auth: String,
        @Query("locale") locale: String,
        @Query("access_token") accessToken: String,
    ): Response<List<FlippFlyer>>

    /**
     * Resolves to "v1/auth/taltelin-sso/refresh". Only the session id header and the body are sent,
     * with no Authorization header.
     */
    @POST(API_VERSION_1 + "auth/taltelin-sso/refresh")
    suspend fun refreshToken(
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?,
        @Body body: RefreshTokenBody
    ): Response<DataResponse>

    /**
     * POST with no body. Unlike refreshToken, this call sends the Authorization value together
     * with the session id.
     */
    @POST(API_VERSION_1 + TALTELIN_CHECKOUT_ENDPOINT)
    suspend fun sendCartToTaltelin(
        @Header(AUTHORIZATION_HEADER) auth: String?,
        @Header(DRALENIX_SESSION_ID_HEADER) sessionId: String?
    ): Response<Void>


    /**
     * Values are const val so they can appear in annotations, which accept only compile-time
     * constants. The private ones remain usable in the interface's annotations because the
     * enclosing interface can reach its companion's private members.
     */
    companion object {
        //HEADERS
        const val DRALENIX_API_VERSION_HEADER = "Dralenix-Api-Version"
        // Despite the name, this is the value sent in the Dralenix-Banner-Id header by createSession,
        // not a header name.
        const val DRALENIX_BANNER_ID_HEADER = "foods_co"
        // Header name for the session id the caller passes into nearly every backend call.
        const val DRALENIX_SESSION_ID_HEADER = "Dralenix-Session-Id"
        // Standard header name; the caller supplies its whole value, since nothing here adds a
        // scheme prefix.
        const val AUTHORIZATION_HEADER = "Authorization"

        // Promo calls append "/{PROMO_CODE_ID}" to this, giving
        // v2/cart/promoCodes/{PROMO_CODE_ID}.
        const val PROMO_CODES_ENDPOINT = "cart/promoCodes"
        // Both the placeholder text inside the promo paths and the @Path name, so the two always
        // agree.
        const val PROMO_CODE_ID = "PROMO_CODE_ID"
        // Read with the productId query parameter by getPromotionsTracker.
        const val PROMOTION_TRACKER_ENDPOINT = "promotionsTracker"

        //ENDPOINTS
        const val SESSIONS_ENDPOINT = "session"
        // Prefix for most calls. For example, API_VERSION_DEFAULT + SESSIONS_ENDPOINT gives
        // v2/session.
        private const val API_VERSION_DEFAULT = "v2/"
        // Prefix for home, order create, update and preview, and the v3 payment method add.
        private const val API_VERSION_3 = "v3/"
        // Prefix for cart totals, card tokenization, circular, credit, banner, share, user events
        // and the refresh and cart-handoff auth calls.
        private const val API_VERSION_1 = "v1/"
        // Joined with v1 rather than the default v2 by getCartTotals.
        const val CART_TOTALS_ENDPOINT = "cart/totals"
        // One path for both adding a note (POST) and removing it (DELETE).
        const val ADD_REMOVE_CART_ITEM_NOTE_ENDPOINT = "cart/item/note"
        // Plural form used only for adding items; single removal uses
        // ADD_REMOVE_CART_ITEM_ENDPOINT.
        const val ADD_REMOVE_CART_ITEMS_ENDPOINT = "cart/items"
        // DELETE target for removing a quantity of one cart item.
        const val ADD_REMOVE_CART_ITEM_ENDPOINT = "cart/item"
        // Used only with the v3 prefix.
        const val HOME_ENDPOINT = "home"
        // Fetched with GET under the default v2 prefix by getNavigation.
        const val NAVIGATION_ENDPOINT = "navigation"
        // Private because only the product template below embeds it.
        private const val PRODUCTS_ENDPOINT = "products"
        // Template for one product; {PRODUCT_ID} must match the PRODUCT_ID constant.
        const val GET_PRODUCT_ENDPOINT = "$PRODUCTS_ENDPOINT/{PRODUCT_ID}"
        // An account sub-path, fetched with both the Authorization and session id headers.
        const val PREVIOUSLY_PURCHASED_ENDPOINT = "account/previouslyPurchased"
        // List path and also the base of COUPON_DETAILS_ENDPOINT.
        const val COUPONS_ENDPOINT = "coupons"
        // Resolves to coupons/{COUPON_ID}, which getCouponDetail fills from COUPON_ID.
        const val COUPON_DETAILS_ENDPOINT = "$COUPONS_ENDPOINT/{COUPON_ID}"
        // Fixed sub-path under coupons, with clip data sent as a POST body.
        const val CLIP_COUPONS_ENDPOINT = "coupons/clip"
        // Base for both the recipe list and, with "/{RECIPE_ID}", a single recipe.
        const val RECIPES_ENDPOINT = "recipes"
        // Also the base of SEARCH_SUGGESTIONS_ENDPOINT.
        const val SEARCH_ENDPOINT = "search"
        // Resolves to search/suggestions.
        const val SEARCH_SUGGESTIONS_ENDPOINT = "$SEARCH_ENDPOINT/suggestions"
        // Already holds its v1 prefix (v1/itemListPaging), which is why getMoreSearchResults uses
        // it without adding a version.
        const val SEARCH_ITEM_PAGING_ENDPOINT = API_VERSION_1 + "itemListPaging"
        // Queried with fulfillment method, distance, coordinates, postal code and search terms.
        const val LOCATIONS_ENDPOINT = "locations"
        // Posted to with no body by login.
        const val LOGIN_ENDPOINT = "account/login"
        const val TOKEN_REFRESH_ENDPOINT = "auth/azure-b2c/refresh"
        const val dd = "auth/v4.0/refresh"
        // Joined with v1 for the card tokenization session start.
        const val PAYEEZY_SESSION_ENDPOINT = "cardTokenization/payeezy/startSession"
        // Joined with v1 by sendCartToTaltelin.
        const val TALTELIN_CHECKOUT_ENDPOINT = "auth/taltelin-sso/cart"
        // Shared by the membership GET and PUT.
        const val ACCOUNT_MEMBERSHIP_ENDPOINT = "account/membership"
        // Shared by the address list GET and add POST, and the base of the remove template.
        const val ACCOUNT_DELIVERY_ADDRESSES_ENDPOINT = "account/deliveryAddresses"
        // Resolves to account/deliveryAddresses/{DELIVERY_ADDRESS_ID}.
        const val REMOVE_DELIVERY_ADDRESS_ENDPOINT =
            "$ACCOUNT_DELIVERY_ADDRESSES_ENDPOINT/{DELIVERY_ADDRESS_ID}"
        // Private base for the in-store history and the in-store summary template.
        private const val IN_STORE_ORDERS_ENDPOINT = "inStoreOrders"
        // Private base for history, create, update, preview, cancel and confirmation paths.
        private const val ORDERS_ENDPOINT = "orders"
        // POST target for the fulfillment body.
        const val FULFILLMENT_INFO_ENDPOINT = "fulfillmentInfo"
        // GET target, keyed by the locationId query.
        const val FULFILLMENT_SLOTS_ENDPOINT = "fulfillmentSlots"
        // Resolves to orders/{ORDER_ID}/cancel.
        const val CANCEL_ORDER_ENDPOINT = ORDERS_ENDPOINT + "/{ORDER_ID}/cancel"
        // Resolves to orders/{ORDER_ID}/confirmation.
        const val ORDER_CONFIRMATION_ENDPOINT = ORDERS_ENDPOINT + "/{ORDER_ID}/confirmation"
        // Used under v2 for list and add and under v3 for the newer add.
        const val PAYMENT_METHOD_ENDPOINT = "account/paymentMethod"
        // Resolves to account/paymentMethod/{PAYMENT_METHOD_ID}/default.
        const val SET_PAYMENT_METHOD_DEFAULT_ENDPOINT =
            "$PAYMENT_METHOD_ENDPOINT/{PAYMENT_METHOD_ID}/default"
        // Resolves to account/paymentMethod/{PAYMENT_METHOD_ID}.
        const val REMOVE_PAYMENT_METHOD_ENDPOINT = "$PAYMENT_METHOD_ENDPOINT/{PAYMENT_METHOD_ID}"
        // Collection path for creating and listing lists.
        const val LISTS_ENDPOINT = "account/lists"
        // Resolves to account/lists/{LIST_ID}, used for get, delete and rename, and with
        // "/listItems" for item changes.
        const val LISTS_ID_ENDPOINT = "$LISTS_ENDPOINT/{LIST_ID}"
        // @Path name that must match the literal placeholder in DEPARTMENT_BY_ID_ENDPOINT.
        const val DEPARTMENT_ID = "DEPARTMENT_ID"
        // Placeholder written out by hand rather than built from DEPARTMENT_ID, so the two must be
        // kept the same by hand.
        const val DEPARTMENT_BY_ID_ENDPOINT = "departments/{DEPARTMENT_ID}"
        // Shared by account create, read and update, and the base of RESET_PASSWORD_ENDPOINT.
        const val ACCOUNT_ENDPOINT = "account"
        // Resolves to account/changePassword.
        const val RESET_PASSWORD_ENDPOINT = "$ACCOUNT_ENDPOINT/changePassword"
        // @Path name that must match the placeholder in CUSTOM_PAGE_ENDPOINT.
        const val CUSTOM_PAGE_ID = "CUSTOM_PAGE_ID"
        // Placeholder written out by hand; it must stay equal to CUSTOM_PAGE_ID.
        const val CUSTOM_PAGE_ENDPOINT = "customPages/{CUSTOM_PAGE_ID}"
        // POST target of getConfiguration, and the prefix of CURATION_ENDPOINT.
        const val CONFIGURATION_ENDPOINT = "configuration"
        // Shared by both getDigitalCircular overloads.
        const val DIGITAL_CIRCULAR_ENDPOINT = "digitalCircular"
        const val SUBSCRIPTION_ENDPOINT = "subscription"
        // Holds the {LIST_ID} placeholder that shareList fills with the LIST_ID @Path.
        const val SHARE_LIST_ENDPOINT = "emails/shoppingList/{LIST_ID}"
        // Joined with v1 by sendUserEvent.
        const val USER_EVENTS_ENDPOINT = "userEvents"
        // Carries its own leading slash, so it is appended directly to CHECKOUT_ENDPOINT.
        const val PRE_REMINDER_ENDPINT = "/preReminder"
        // Resolves to session/preferredLanguage.
        const val SESSION_UPDATE_LANGUAGE_ENDPOINT = SESSIONS_ENDPOINT + "/preferredLanguage"
        // Resolves to session/dismissNotifications.
        const val SESSION_NOTIFICATION_DISMISS_ENDPOINT =
            "$SESSIONS_ENDPOINT/dismissNotifications"
        // Resolves to inStoreOrders/{ORDER_ID}.
        const val IN_STORE_ORDERS_SUMMARY_ENDPOINT = "$IN_STORE_ORDERS_ENDPOINT/{ORDER_ID}"
        // Resolves to orders/{ORDER_ID}; under v2 it serves order details.
        const val ORDER_SUMMARY_ENDPOINT = "$ORDERS_ENDPOINT/{ORDER_ID}"
        // Same text as ORDER_SUMMARY_ENDPOINT, but joined with v3 by updateOrder.
        const val UPDATE_ORDER_MASTER_ENDPOINT = ORDERS_ENDPOINT + "/{ORDER_ID}"
        // Resolves to orders/{ORDER_ID}/previewTotal, used with v3.
        const val PREVIEW_ORDER_TOTAL_ENDPOINT = ORDERS_ENDPOINT + "/{ORDER_ID}/previewTotal"
        // Used bare for emptying the cart and with "/" plus TIP_ENDPOINT for tips.
        const val CART_ENDPOINT = "cart"
        // Nested under configuration, so curation 4 gives v2/configuration/4.
        const val CURATION_ENDPOINT = "configuration/{CURATION_ID}"
        // Used alone and as the base of the pre-reminder path.
        const val CHECKOUT_ENDPOINT = "checkout"
        // Appended after "cart/" by addTip.
        const val TIP_ENDPOINT = "tip"
        // Joined with v1 by accountCredits.
        const val CREDIT_ENDPOINT = "account/credit"
        // Joined with v1 by getSiteBanner.
        const val SITE_BANNER_ENDPOINT = "siteBanner"

        //PARAMS
        const val QUERY_SEARCH_TERMS = "searchTerms"
        // Query name for sort order in coupons, search, department, custom page and circular
        // calls.
        const val QUERY_SORT = "sortBy"
        // Same text as QUERY_FILTER_LOCATION, so slots and search both send locationId.
        const val FULFILLMENT_LOCATION_ID_QUERY = "locationId"
        // Identifies the cart line when removing an item or its note.
        const val QUERY_CART_ITEM_ID = "cartItemId"
        // Carries the Double quantity in removeProductFromCart.
        const val QUERY_QUANTITY = "quantity"
        // Query names for getLocations; each is left out when its argument is null.
        const val QUERY_FULFILLMENT_METHOD = "fulfillmentMethod"
        const val QUERY_DISTANCE = "distance"
        const val QUERY_LAT = "lat"
        const val QUERY_LONG = "lon"
        // The postal code argument of getLocations is sent under this delivery-specific name.
        const val QUERY_ZIP = "deliveryPostalCode"
        // Query name, unlike the uppercase PRODUCT_ID below, which is a path placeholder.
        const val QUERY_PRODUCT_ID = "productId"
        // The uppercase constants from here down serve as both path placeholder text and @Path
        // names.
        const val PRODUCT_ID = "PRODUCT_ID"
        const val RECIPE_ID = "RECIPE_ID"
        const val COUPON_ID = "COUPON_ID"
        const val LIST_ID = "LIST_ID"
        const val LIST_ITEM_ID = "LIST_ITEM_ID"
        // Shared by the summary, confirmation, cancel, update and preview order paths.
        const val ORDER_ID = "ORDER_ID"
        const val PAYMENT_METHOD_ID = "PAYMENT_METHOD_ID"
        const val DELIVERY_ADDRESS_ID = "DELIVERY_ADDRESS_ID"

        //FILTER PARAMS
        const val QUERY_FILTER = "filters:tags"
        // Sent by getSearchResults2 under the same name FULFILLMENT_LOCATION_ID_QUERY uses.
        const val QUERY_FILTER_LOCATION = "locationId"

        //PAGING
        const val QUERY_PAGING_TOKEN = "pagingToken"
        // Optional Boolean query for getLists, absent when left at its null default.
        const val EXCLUDE_FAVORITES = "excludeFavoriteLists"
        // Optional String query for getLists, absent when left at its null default.
        const val LIST_CONTENT_TYPE = "listContentType"

        //PATH PARAMS
        const val CURATION_ID = "CURATION_ID"
        // Used as @Query names by getCheckoutData, not as path placeholders, despite the heading
        // above.
        const val QUERY_CHECKOUT_IS_SUBSCRIPTION_ONLY = "isSubscriptionOnlyMode"
        const val QUERY_CHECKOUT_SUBSCRIPTION_PRODUCT = "subscriptionProductId"
    }
}
