/*
 * Wraps the platform's Retrofit service in suspend calls that share one session, one token pair
 * and one parser. Almost every call goes through dothing, which supplies the session id and
 * Authorization value, retries once after a token refresh on 401, clears the tokens when the
 * platform no longer knows the session, and turns thrown exceptions into error results through
 * errorResponse, which also logs failures to the UserEventManager. Calls that need no session use
 * direct, which only converts exceptions. setUserSession must have run before session calls can
 * succeed.
 */
package com.dralenix.android.app.eretail.network

import com.google.gson.Gson
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.request.account.AddToOrRemoveFromListsBody
import com.dralenix.android.app.eretail.model.request.account.AutoRenewRequestBody
import com.dralenix.android.app.eretail.model.request.account.CreateListBody
import com.dralenix.android.app.eretail.model.request.account.RenameListBody
import com.dralenix.android.app.eretail.model.request.account.ShareListBody
import com.dralenix.android.app.eretail.model.request.cart.AddProductNoteRequestBody
import com.dralenix.android.app.eretail.model.request.cart.AddProductRequestBody
import com.dralenix.android.app.eretail.model.request.cart.AddProductsRequestBody
import com.dralenix.android.app.eretail.model.request.cart.TipBody
import com.dralenix.android.app.eretail.model.request.configuration.ConfigurationRequestBody
import com.dralenix.android.app.eretail.model.request.coupon.ClipCouponBody
import com.dralenix.android.app.eretail.model.request.logging.AppFeedbackData
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.model.request.logging.UrlRequestError
import com.dralenix.android.app.eretail.model.request.order.CreateOrderObject
import com.dralenix.android.app.eretail.model.request.order.CreateOrderRequestBody
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.request.order.Payments
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderItemObject
import com.dralenix.android.app.eretail.model.request.session.SessionBody
import com.dralenix.android.app.eretail.model.request.session.UpdatePreferredLanguage
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.account.AccountMenuResponse
import com.dralenix.android.app.eretail.model.response.auth.RefreshTokenResponse
import com.dralenix.android.app.eretail.model.response.cart.AddProductResponse
import com.dralenix.android.app.eretail.model.response.cart.CartTotals
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutResponse
import com.dralenix.android.app.eretail.model.request.account.AddPaymentBody
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.configuration.KeyValue
import com.dralenix.android.app.eretail.model.response.coupon.CouponDetails
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.model.response.home.HomePageObject
import com.dralenix.android.app.eretail.model.response.locations.LocationResponse
import com.dralenix.android.app.eretail.model.response.navigation.NavigationResponse
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderItem
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.recent.RecentOrder
import com.dralenix.android.app.eretail.model.response.product.ProductDetailResponse
import com.dralenix.android.app.eretail.model.response.recipes.RecipeDetailsResponse
import com.dralenix.android.app.eretail.model.response.search.SearchSuggestionsResponse
import com.dralenix.android.app.eretail.model.response.session.CreateSessionResponse
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippFlyer
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.utils.PrefsUtils
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.URLEncoder

/**
 * Holds the session and the tokens and makes every platform call. Each call runs through dothing:
 * it gets the session id and the Authorization value, an expired token (401) is refreshed once and
 * the call retried, and a dead session or a failed refresh logs the user out. Responses are
 * parsed by FalconParser into ERetailResponse.
 */
abstract class ERetailCallerMaster(
    val prefsUtils: PrefsUtils,
    val eretailRetrofit: ERetailPlatformRetrofit,
    protected val analytics: UpdatedAnalyticsHandler,
    private val logger: UserEventManager
) {
    /**
     * One parser shared by every call and by errorResponse, building both successful and failed
     * results.
     */
    val parser = FalconParser()

    /**
     * Read by dothing at the start of each call; while it is null or empty, session calls fail
     * with 400 without touching the network.
     */
    var userSession: String? = null
        private set
    /**
     * Only createSession reads it, and only when overrideLocation is true.
     */
    private var userLocation: LocationItem? = null

    /**
     * The last session read from the platform, kept for logs.
     */
    var infoSession: SessionModule? = null
        /**
         * Only getSessionDetails and updateFulfillmentInfo set it, each after a successful
         * response; errorResponse attaches it to failure logs.
         */
        private set

    /**
     * Protected so subclasses, which implement refreshToken, can use and replace the tokens;
     * within this class they change only through the setters below.
     */
    protected var mAuthToken: String? = null
    /**
     * Kept for the subclasses' refreshToken; no call in this class sends it.
     */
    protected var mRefreshToken: String? = null

    /**
     * The raw access token, without the Bearer prefix that authToken adds.
     */
    val auth: String?
        get() = mAuthToken

    fun getPreferences(): PrefsUtils = prefsUtils
    /**
     * The JvmName keeps this getter from compiling to a second getPreferences(), which would clash
     * with the function above on the JVM.
     */
    val preferences: PrefsUtils
        @JvmName("preferences") get() = prefsUtils

    /**
     * Part of the refresh call's path, used to keep the refresh itself out of the refresh-and-retry.
     */
    abstract fun getRefreshPattern(): String

    /**
     * Exchanges the refresh token for new tokens and stores them.
     */
    abstract suspend fun refreshToken(): ERetailResponse<RefreshTokenResponse>

    // region session and tokens

    fun setUserSession(session: String?) {
        // No check is made; a null or empty id makes every dothing call fail with 400 until a new
        // one is set.
        userSession = session
    }

    /**
     * Kept only in memory; createSession reads it when asked to override the location.
     */
    fun setUserLocation(location: LocationItem?) {
        userLocation = location
    }

    /**
     * An empty token counts as signed out, just like null.
     */
    fun isAuth(): Boolean = !mAuthToken.isNullOrEmpty()

    /**
     * The Authorization header value, or null when signed out.
     */
    fun authToken(): String? = mAuthToken?.let { "Bearer $it" }

    /**
     * doPrefs false changes only memory, leaving the stored token as it was.
     */
    fun setAuthToken(authToken: String?, doPrefs: Boolean) {
        mAuthToken = authToken
        // The preferences are handed the same value, null included.
        if (doPrefs) prefsUtils.setAuthToken(authToken)
    }

    fun setRefreshToken(refreshToken: String?, doPrefs: Boolean) {
        mRefreshToken = refreshToken
        if (doPrefs) prefsUtils.setRefreshToken(refreshToken)
    }

    /**
     * linked is true for tokens that were just received, which are also stored; false when they
     * were read back from the preferences.
     */
    fun setAuthTokens(accessToken: String?, refreshToken: String?, linked: Boolean) {
        // Both setters get the same flag, so the two tokens are always stored together or not at
        // all.
        setAuthToken(accessToken, linked)
        setRefreshToken(refreshToken, linked)
    }

    /**
     * Forgets both tokens, in memory and in the preferences. The session stays.
     */
    fun logoutCaller() {
        // dothing calls this when a reply says the session is unknown; afterwards isAuth() is
        // false and authToken() is null, so later calls send an empty Authorization value.
        setAuthTokens(null, null, true)
    }

    // endregion

    // region request plumbing

    /**
     * Runs call with the session id and the Authorization value (empty when signed out). A 401 is
     * answered by one refresh and, when that worked, one retry with the new token; refreshToken
     * logs out when it fails. A session the platform no longer knows logs out too. Exceptions
     * become a 505 (no connection) error.
     */
    suspend fun <T> dothing(
        urlPattern: String,
        call: suspend (sessionId: String, auth: String) -> ERetailResponse<T>
    ): ERetailResponse<T> {
        // Copied into a local so the null check smart-casts it for the call below.
        val sessionId = userSession
        if (sessionId.isNullOrEmpty()) {
            // With no response and no exception, errorResponse builds a 400 result and writes no
            // log: code = null ?: 400 ?: 505 = 400.
            return errorResponse(urlPattern, null, 400)
        }
        return try {
            // When signed out, authToken() is null and the call receives an empty string instead.
            var response = call(sessionId, authToken().orEmpty())
            // The pattern check keeps the refresh request itself from triggering another refresh:
            // a 401 on a urlPattern that contains getRefreshPattern() is returned as it is.
            if (response.errorCode() == 401 && !urlPattern.contains(getRefreshPattern())) {
                val refreshed = refreshToken()
                response = if (refreshed.isSuccessful) {
                    // refreshToken may have replaced the session, so the retry uses the current
                    // one and falls back to the old id only if it is now null. Example trace: the
                    // first call returns 401, the refresh succeeds and stores a new token, the
                    // call runs again with "Bearer " plus that token, and its result is returned
                    // even if it is another 401, since no second refresh is tried.
                    call(userSession ?: sessionId, authToken().orEmpty())
                } else {
                    // The refresh failure becomes this call's result, keeping its status and
                    // parsed error, and it is logged.
                    errorResponse(urlPattern, null, null, refreshed)
                }
            }
            // Checked after any retry, so the final response decides; logoutCaller drops both
            // tokens but leaves userSession as it is.
            if (response.parsedError?.isSessionNotFound() == true) {
                logoutCaller()
            }
            // Returned as is whether it succeeded or failed; only thrown exceptions are converted
            // here.
            response
        } catch (e: CancellationException) {
            // Rethrown before the general catch because CancellationException is itself an
            // Exception; catching it would turn a cancelled coroutine into a 505 result.
            throw e
        } catch (e: Exception) {
            // Any other exception from the call, the refresh or the retry ends here as a 505
            // result carrying the exception message, and it is logged.
            errorResponse(urlPattern, exception = e)
        }
    }

    /**
     * A failed result for urlPattern. With response, that failure is passed on with its status and
     * error; otherwise httpCode (505 after an exception) and the exception message make the error.
     * Failures that reached the network are logged.
     */
    fun <T> errorResponse(
        urlPattern: String,
        exception: Exception? = null,
        httpCode: Int? = null,
        response: ERetailResponse<*>? = null
    ): ERetailResponse<T> {
        // Precedence: the passed response's errorCode(), then httpCode, then 505. Example: a
        // failed refresh whose errorCode() is 403 gives 403 even if httpCode is also set; an
        // exception with no response gives 505.
        val code = response?.errorCode() ?: httpCode ?: 505
        // The body text follows the same order and falls back to an empty string.
        val bodyText = response?.stringErrorBody ?: exception?.message ?: ""
        // Only a response that reached the network carries a URL; otherwise url is null.
        val url = response?.original?.raw()?.request?.url?.toString()
        // The parser builds the error from the code, the body text typed as JSON, the URL and the
        // raw response when there is one.
        val result = ERetailResponse<T>(
            parser.error(code, bodyText.toResponseBody("application/json".toMediaTypeOrNull()), url, response?.original)
        )
        if (response != null) {
            // The parsed error is copied over so that checks such as isSessionNotFound see the
            // original failure.
            result.setError(response.parsedError)
        }
        // A plain httpCode with neither a response nor an exception, as in dothing's
        // missing-session case, is not logged.
        if (response != null || exception != null) {
            val error = UrlRequestError(urlPattern, code, bodyText, url, userSession)
            // The entry is an error-level log carrying the request fields, the current thread's
            // name and, after an exception, its class, message and stack trace; when infoSession
            // is known, its ids and the stored logId are injected.
            logger.addLog(
                LogData.e(
                    "Request failed: $urlPattern",
                    mapOf(
                        "urlPatternId" to error.urlPatternId,
                        "responseCode" to error.responseCode.toString(),
                        "responseBody" to error.responseBody,
                        "url" to error.url,
                        "sessionId" to error.sessionId
                    ) + (exception?.let { LogData.createErrorData(it) } ?: emptyMap()),
                    Thread.currentThread()
                ).also { log -> infoSession?.let { log.injectSession(it, prefsUtils.logId) } }
            )
        }
        return result
    }

    /**
     * For the calls that need no session: only exceptions are turned into a 505 error.
     */
    private suspend fun <T> direct(urlPattern: String, call: suspend () -> ERetailResponse<T>): ERetailResponse<T> =
        try {
            // Unlike dothing, no session is needed, no 401 is refreshed and no session check runs.
            call()
        } catch (e: CancellationException) {
            // Cancellation is rethrown here too, before the general catch.
            throw e
        } catch (e: Exception) {
            // The exception is logged with its stack trace through errorResponse.
            errorResponse(urlPattern, exception = e)
        }

    // endregion

    // region session

    /**
     * overrideLocation asks for the session at the location picked before; otherwise the platform
     * chooses the store.
     */
    suspend fun createSession(overrideLocation: Boolean): ERetailResponse<CreateSessionResponse> =
        direct("/session") {
            // Without overrideLocation the body carries a null location id; with it, the id of the
            // location last passed to setUserLocation, or null if none was.
            parser.parseCreateSession(
                eretailRetrofit.createSession(SessionBody(if (overrideLocation) userLocation?.locationId else null))
            )
        }

    /**
     * The auth argument is ignored here, as in every call that names it _, so those requests carry
     * no Authorization value.
     */
    suspend fun getSessionDetails(): ERetailResponse<SessionModule> =
        dothing("/session") { sessionId, _ ->
            parser.parseAsSessionModule(eretailRetrofit.getSessionDetails(sessionId)).also {
                // Set inside the call, so a retry after refresh also updates it; a failed response
                // leaves the previous session in place.
                if (it.isSuccessful) infoSession = it.body()
            }
        }

    /**
     * The body is the session's updatedAt as the platform has it, null when it sent none.
     */
    suspend fun getSessionUpdated(): ERetailResponse<String?> =
        dothing("/session") { sessionId, _ ->
            parser.parseSessionUpdated(eretailRetrofit.getSessionUpdated(sessionId))
        }

    /**
     * The language string is wrapped in its own body type and sent with the session id only.
     */
    suspend fun updatePreferredLanguage(language: String): ERetailResponse<String> =
        dothing("/session/preferredLanguage") { sessionId, _ ->
            parser.parseAsString2(eretailRetrofit.updateLanguage(sessionId, UpdatePreferredLanguage(language)))
        }

    suspend fun dismissNotification(): ERetailResponse<Boolean> =
        dothing("/session/dismissNotifications") { sessionId, _ ->
            parser.parseDismissNotificationsResponse(eretailRetrofit.dismissNotification(sessionId))
        }

    // endregion

    // region browse and search

    /**
     * The home page is read together with the site banner; the banner is optional.
     */
    suspend fun getHomePage(): ERetailResponse<HomePageObject> =
        dothing("/home") { sessionId, _ ->
            parser.parseHomePage(fetchHomePage(sessionId), fetchSiteBanner(sessionId))
        }

    /**
     * Shares the /navigation pattern and request with getAccountNavigation; only the parser
     * differs, so each screen fetches the module separately.
     */
    suspend fun getNavigation(): ERetailResponse<NavigationResponse> =
        dothing("/navigation") { sessionId, _ ->
            parser.parseNavigation(eretailRetrofit.getNavigation(sessionId))
        }

    /**
     * The account menu comes from the same navigation module as the departments.
     */
    suspend fun getAccountNavigation(): ERetailResponse<AccountMenuResponse> =
        dothing("/navigation") { sessionId, _ ->
            parser.parseAccountNavigation(eretailRetrofit.getNavigation(sessionId))
        }

    /**
     * Returns the raw response wrapped without parsing; null filters pass null, otherwise the tags
     * become one comma-separated string through removeSpaces.
     */
    suspend fun getDepartmentPage(
        departmentId: String,
        appliedFilters: Array<FilterTagConfiguration>?,
        appliedSort: String?,
        departmentFilter: Map<String, String> = emptyMap()
    ): ERetailResponse<DataResponse> =
        dothing("/departments") { sessionId, _ ->
            ERetailResponse(
                eretailRetrofit.getDepartmentPage(sessionId, departmentId, appliedFilters?.removeSpaces(), appliedSort, departmentFilter)
            )
        }

    /**
     * Same shape as getDepartmentPage, keyed by customPageId instead of a department, and logged
     * under its own pattern.
     */
    suspend fun getCustomPage(
        customPageId: String,
        appliedFilters: Array<FilterTagConfiguration>?,
        appliedSort: String?,
        departmentFilter: Map<String, String> = emptyMap()
    ): ERetailResponse<DataResponse> =
        dothing("/customPages") { sessionId, _ ->
            ERetailResponse(
                eretailRetrofit.getCustomPage(sessionId, customPageId, appliedFilters?.removeSpaces(), appliedSort, departmentFilter)
            )
        }

    /**
     * This overload sends no filters or sort; the one below adds them.
     */
    suspend fun getDigitalCircular(): ERetailResponse<DataResponse> =
        dothing("/digitalCircular") { sessionId, _ ->
            ERetailResponse(eretailRetrofit.getDigitalCircular(sessionId))
        }

    /**
     * departmentFilter has no default here, unlike the department and custom page calls, so
     * callers must pass a map.
     */
    suspend fun getDigitalCircular(
        appliedFilters: Array<FilterTagConfiguration>?,
        appliedSort: String?,
        departmentFilter: Map<String, String>
    ): ERetailResponse<DataResponse> =
        dothing("/digitalCircular") { sessionId, _ ->
            ERetailResponse(
                eretailRetrofit.getDigitalCircular(sessionId, appliedFilters?.removeSpaces(), appliedSort, departmentFilter)
            )
        }

    /**
     * departmentFilter holds the single-select filters by name; locationId limits the results to
     * that store.
     */
    suspend fun getSearchResults(
        term: String,
        appliedFilters: Array<FilterTagConfiguration>?,
        appliedSort: String?,
        departmentFilter: MutableMap<String, String> = mutableMapOf(),
        locationId: String? = null
    ): ERetailResponse<Modules> =
        dothing("/search") { sessionId, _ ->
            parser.parseAsModules(fetchSearchResults(sessionId, term, appliedFilters, appliedSort, departmentFilter, locationId))
        }

    /**
     * Continues a result list from pagingToken; failures are logged under /itemListPaging, not
     * /search.
     */
    suspend fun getMoreSearchResults(pagingToken: String): ERetailResponse<Modules> =
        dothing("/itemListPaging") { sessionId, _ ->
            parser.parseAsModules(fetchMoreSearchResults(sessionId, pagingToken))
        }

    /**
     * Example: a 300-character term is cut to its first 210 characters, then encoded, so "mac &
     * cheese" is sent as "mac+%26+cheese".
     */
    suspend fun getSearchSuggestions(term: String): ERetailResponse<SearchSuggestionsResponse> =
        dothing("/search/suggestions") { sessionId, _ ->
            parser.parseSearchSuggestions(eretailRetrofit.getSearchSuggestions(sessionId, term.take(210).urlEncode()))
        }

    /**
     * productId is passed as it is, without the URL encoding used for search text.
     */
    suspend fun getProductDetails(productId: String): ERetailResponse<ProductDetailResponse> =
        dothing("/products") { sessionId, _ ->
            parser.parseProductDetails(eretailRetrofit.getProductDetails(sessionId, productId))
        }

    /**
     * productId may be null; it is handed to the request unchanged.
     */
    suspend fun getPromotionsTracker(productId: String?): ERetailResponse<Array<PromotionsTracker>> =
        dothing("/promotionsTracker") { sessionId, _ ->
            parser.parsePromotionsTracker(eretailRetrofit.getPromotionsTracker(sessionId, productId))
        }

    /**
     * Sends the Authorization value, which is empty when signed out; a 401 here triggers the
     * refresh and one retry.
     */
    suspend fun getPreviouslyPurchased(): ERetailResponse<Modules> =
        dothing("/account/previouslyPurchased") { sessionId, auth ->
            parser.parseAsModules(eretailRetrofit.getPreviouslyPurchased(auth, sessionId))
        }

    // endregion

    // region coupons and recipes

    suspend fun getCoupons(filterBundle: FilterBundleObject? = null): ERetailResponse<DataResponse> =
        dothing("/coupons") { sessionId, _ ->
            fetchCoupons(sessionId, filterBundle)
        }

    /**
     * Logged under the same /coupons pattern as the coupon list.
     */
    suspend fun getCouponDetail(offerId: String): ERetailResponse<CouponDetails> =
        dothing("/coupons") { sessionId, _ ->
            parser.parseGetCouponDetail(eretailRetrofit.getCouponDetail(sessionId, offerId))
        }

    /**
     * The offer id goes in a ClipCouponBody, and the call carries the Authorization value.
     */
    suspend fun clipCoupon(offerId: String): ERetailResponse<String> =
        dothing("/coupons/clip") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.clipCoupon(auth, sessionId, ClipCouponBody(offerId)))
        }

    /**
     * Unlike search, term may be null and no sort is passed; the request itself is built by
     * fetchRecipes.
     */
    suspend fun getRecipes(
        term: String?,
        appliedFilters: Array<FilterTagConfiguration>?,
        departmentFilter: MutableMap<String, String> = mutableMapOf()
    ): ERetailResponse<Modules> =
        dothing("/recipes") { sessionId, _ ->
            fetchRecipes(sessionId, term, appliedFilters, departmentFilter)
        }

    suspend fun getRecipeDetails(recipeId: String): ERetailResponse<RecipeDetailsResponse> =
        dothing("/recipes") { sessionId, _ ->
            parser.parseRecipeDetailsResponse(eretailRetrofit.getRecipeDetails(sessionId, recipeId))
        }

    // endregion

    // region cart and checkout

    suspend fun addProductsToCart(
        products: Array<AddProductRequestBody>,
        replace: Boolean = false
    ): ERetailResponse<AddProductResponse> =
        dothing("/cart/items") { sessionId, _ ->
            parser.parseAddRemoveCartProductsAndNotes(
                eretailRetrofit.addProductToCart(sessionId, replace, AddProductsRequestBody(products))
            )
        }

    /**
     * quantity is passed on as given; the reply is parsed the same way as adding products.
     */
    suspend fun removeProductFromCart(cartItemId: String, quantity: Double): ERetailResponse<AddProductResponse> =
        dothing("/cart/item") { sessionId, _ ->
            parser.parseAddRemoveCartProductsAndNotes(eretailRetrofit.removeProductFromCart(sessionId, cartItemId, quantity))
        }

    /**
     * The body pairs the note with its cartItemId; the result is parsed like the other cart
     * changes.
     */
    suspend fun addProductNoteToCart(cartItemId: String, note: String): ERetailResponse<AddProductResponse> =
        dothing("/cart/item/note") { sessionId, _ ->
            parser.parseAddRemoveCartProductsAndNotes(
                eretailRetrofit.addProductNoteToCart(sessionId, AddProductNoteRequestBody(note, cartItemId))
            )
        }

    suspend fun removeProductNoteFromCart(cartItemId: String): ERetailResponse<AddProductResponse> =
        dothing("/cart/item/note") { sessionId, _ ->
            parser.parseAddRemoveCartProductsAndNotes(eretailRetrofit.removeProductNoteFromCart(sessionId, cartItemId))
        }

    /**
     * Empties the whole cart in one request; the reply is parsed to a string.
     */
    suspend fun emptyCart(): ERetailResponse<String> =
        dothing("/cart") { sessionId, _ ->
            parser.parseAsString2(eretailRetrofit.emptyCart(sessionId))
        }

    suspend fun getCartTotals(): ERetailResponse<CartTotals> =
        dothing("/cart/totals") { sessionId, _ ->
            parser.parseGetCartTotals(eretailRetrofit.getCartTotals(sessionId))
        }

    /**
     * tip is in cents.
     */
    suspend fun setOrderTip(tip: Int): ERetailResponse<Modules> =
        dothing("/cart/tip") { sessionId, _ ->
            parser.parseAsModules(eretailRetrofit.addTip(sessionId, TipBody(tip)))
        }

    /**
     * Adding and removing a code share one pattern, so failures of both log as /cart/promoCodes.
     */
    suspend fun addPromoCode(promoCode: String): ERetailResponse<String> =
        dothing("/cart/promoCodes") { sessionId, _ ->
            parser.parseAsString2(eretailRetrofit.addPromoCode(sessionId, promoCode))
        }

    suspend fun removePromoCode(promoCode: String): ERetailResponse<String> =
        dothing("/cart/promoCodes") { sessionId, _ ->
            parser.parseAsString2(eretailRetrofit.removePromoCode(sessionId, promoCode))
        }

    /**
     * subscriptionProductId checks out that membership; isSubscriptionOnly leaves the cart out.
     */
    suspend fun getCheckoutData(
        subscriptionProductId: String?,
        isSubscriptionOnly: Boolean?
    ): ERetailResponse<CheckoutResponse> =
        dothing("/checkout") { sessionId, _ ->
            parser.parseCheckout(eretailRetrofit.getCheckoutData(sessionId, subscriptionProductId, isSubscriptionOnly))
        }

    suspend fun getCheckoutPreReminder(): ERetailResponse<Modules> =
        dothing("/checkout/preReminder") { sessionId, _ ->
            parser.parseAsModules(eretailRetrofit.getCheckoutPreReminder(sessionId))
        }

    /**
     * The body is sent as given; the result is the parsed array of configuration entries.
     */
    suspend fun getConfiguration(body: ConfigurationRequestBody): ERetailResponse<Array<KeyValue>> =
        dothing("/configuration") { sessionId, _ ->
            parser.parseConfiguration(eretailRetrofit.getConfiguration(sessionId, body))
        }

    // endregion

    // region orders

    suspend fun createOrder(order: CreateOrderObject): ERetailResponse<OrderDetailsModule> =
        dothing("/orders") { sessionId, auth ->
            parser.parseAsOrderDetailsModule(eretailRetrofit.createOrder(auth, sessionId, CreateOrderRequestBody(order)))
        }

    /**
     * Order calls pass the Authorization value along with the session id.
     */
    suspend fun getOrderHistory(): ERetailResponse<Array<RecentOrder>> =
        dothing("/orders") { sessionId, auth ->
            parser.parseOrderHistory(eretailRetrofit.getOrderHistory(auth, sessionId))
        }

    /**
     * In-store orders use their own pattern and parsers but the same auth handling as online
     * orders.
     */
    suspend fun getInStoreOrderHistory(): ERetailResponse<Array<InStoreOrderItem>> =
        dothing("/inStoreOrders") { sessionId, auth ->
            parser.parseInStoreOrderHistory(eretailRetrofit.getInStoreOrderHistory(auth, sessionId))
        }

    suspend fun getOrderDetails(orderId: String): ERetailResponse<OrderDetailsModule> =
        dothing("/orders") { sessionId, auth ->
            parser.parseAsOrderDetailsModule(eretailRetrofit.getOrderDetails(auth, sessionId, orderId))
        }

    suspend fun getInStoreOrderDetail(orderId: String): ERetailResponse<InStoreOrderDetailsModule> =
        dothing("/inStoreOrders") { sessionId, auth ->
            parser.parseInStoreOrderDetails(eretailRetrofit.getInStoreOrderDetails(auth, sessionId, orderId))
        }

    /**
     * Cancellation has its own /orders/cancel pattern, so its failures log apart from the other
     * order calls.
     */
    suspend fun cancelOrder(orderId: String): ERetailResponse<String> =
        dothing("/orders/cancel") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.cancelOrder(auth, sessionId, orderId))
        }

    /**
     * The body is the order's new total in cents.
     */
    suspend fun previewOrderTotal(orderId: String, updateRequest: Array<UpdateOrderItemObject>): ERetailResponse<Int> =
        dothing("/orders/previewTotal", PreviewOrderTotalFunction(updateRequest, this, orderId)::invoke)

    /**
     * Passes a function object's invoke instead of a lambda; the object is built once per call, so
     * dothing runs it once and again after a refresh with the same captured arguments. tip,
     * payments and promoCodes default to null.
     */
    suspend fun updateOrderFulfillment(
        orderId: String,
        fulfillment: Fulfillment?,
        additions: Array<UpdateOrderItemObject>?,
        updates: Array<UpdateOrderItemObject>?,
        tip: Int? = null,
        payments: Array<Payments>? = null,
        promoCodes: Array<String>? = null
    ): ERetailResponse<String> =
        dothing("/orders", UpdateOrderFulfillmentFunction(updates, additions, fulfillment, tip, this, orderId, payments, promoCodes)::invoke)

    // endregion

    // region fulfillment

    suspend fun getFulfillmentSlots(locationId: String?): ERetailResponse<FulfillmentSlotsModule> =
        dothing("/fulfillmentSlots") { sessionId, _ ->
            parser.parseGetFulfillmentSlots(eretailRetrofit.getFulfillmentSlots(sessionId, locationId))
        }

    /**
     * The platform answers with the updated session.
     */
    suspend fun updateFulfillmentInfo(fulfillment: Fulfillment): ERetailResponse<SessionModule> =
        dothing("/fulfillmentInfo") { sessionId, _ ->
            parser.parseAsSessionModule(eretailRetrofit.updateFulfillmentInfo(sessionId, fulfillment)).also {
                // A successful update also becomes infoSession, so later failure logs carry the
                // new location and fulfillment type.
                if (it.isSuccessful) infoSession = it.body()
            }
        }

    /**
     * Without coordinates the last stored ones are used (see fetchLocations).
     */
    suspend fun getLocations(
        fulfillmentMethod: String?,
        distance: Int?,
        lat: Double?,
        lon: Double?,
        postalCode: String?,
        searchTerms: String? = null
    ): ERetailResponse<LocationResponse> =
        dothing("/locations") { sessionId, _ ->
            fetchLocations(sessionId, lat, lon, fulfillmentMethod, distance, postalCode, searchTerms)
        }

    /**
     * Addresses are read, added and deleted under one pattern; adding returns an address array
     * parsed the same way as reading.
     */
    suspend fun getDeliveryAddresses(): ERetailResponse<Array<LocationAddress>> =
        dothing("/account/deliveryAddresses") { sessionId, auth ->
            parser.parseAccountAddressModules(eretailRetrofit.getDeliveryAddresses(auth, sessionId))
        }

    suspend fun addDeliveryAddress(address: LocationAddress): ERetailResponse<Array<LocationAddress>> =
        dothing("/account/deliveryAddresses") { sessionId, auth ->
            parser.parseAccountAddressModules(eretailRetrofit.addDeliveryAddress(auth, sessionId, address))
        }

    suspend fun deleteDeliveryAddress(id: String): ERetailResponse<String> =
        dothing("/account/deliveryAddresses") { sessionId, auth ->
            parser.parseAsString(eretailRetrofit.deleteDeliveryAddress(auth, sessionId, id))
        }

    // endregion

    // region account

    suspend fun accountDetails(): ERetailResponse<AccountDetailsModule> =
        dothing("/account") { sessionId, auth ->
            parser.parseAccountDetailsModule(eretailRetrofit.detailsAccount(auth, sessionId))
        }

    /**
     * The whole account object is sent, and the reply is parsed the same way as accountDetails.
     */
    suspend fun updateAccount(account: AccountDetailsModule): ERetailResponse<AccountDetailsModule> =
        dothing("/account") { sessionId, auth ->
            parser.parseAccountDetailsModule(eretailRetrofit.updateAccount(auth, sessionId, account))
        }

    /**
     * The body is the raw response: item.total and item.transactions.
     */
    suspend fun accountCredits(): ERetailResponse<DataResponse> =
        dothing("/account/credit") { sessionId, auth ->
            ERetailResponse(eretailRetrofit.accountCredits(auth, sessionId))
        }

    /**
     * The result type allows a null body, unlike most calls here.
     */
    suspend fun getAccountMemberships(): ERetailResponse<SubscriptionModule?> =
        dothing("/account/membership") { sessionId, auth ->
            parser.parseGetAccountMemberships(eretailRetrofit.getMemberships(auth, sessionId))
        }

    suspend fun updateMembership(body: AutoRenewRequestBody): ERetailResponse<String> =
        dothing("/account/membership") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.updateMembership(auth, sessionId, body))
        }

    /**
     * Like the page calls, the raw response is wrapped without parsing, and no Authorization value
     * is sent.
     */
    suspend fun getSubscriptionLanding(): ERetailResponse<DataResponse> =
        dothing("/subscription") { sessionId, _ ->
            ERetailResponse(eretailRetrofit.getSubscriptionLanding(sessionId))
        }

    /**
     * Payment method calls share one pattern, except setting the default, which logs under its
     * own.
     */
    suspend fun getPaymentMethods(): ERetailResponse<Array<PaymentInfo>> =
        dothing("/account/paymentMethod") { sessionId, auth ->
            parser.parseGetPaymentMethods(eretailRetrofit.getPaymentMethods(auth, sessionId))
        }

    suspend fun addPaymentMethod(body: AddPaymentBody): ERetailResponse<PaymentInfo> =
        dothing("/account/paymentMethod") { sessionId, auth ->
            parser.parseAddPaymentMethod(eretailRetrofit.addPaymentMethod(auth, sessionId, body))
        }

    suspend fun removePaymentMethod(id: String): ERetailResponse<String> =
        dothing("/account/paymentMethod") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.removePaymentMethod(auth, sessionId, id))
        }

    suspend fun setDefaultPaymentMethod(id: String): ERetailResponse<String> =
        dothing("/account/paymentMethod/default") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.setDefaultPaymentMethod(auth, sessionId, id))
        }

    // endregion

    // region lists

    suspend fun getLists(excludeFavorites: Boolean? = null, listContentType: String? = null): ERetailResponse<Modules> =
        dothing("/account/lists") { sessionId, auth ->
            parser.parseAsModules(eretailRetrofit.getLists(auth, sessionId, excludeFavorites, listContentType))
        }

    /**
     * A single list is fetched under the same pattern as all lists and parsed to the same Modules
     * form.
     */
    suspend fun getList(listId: String): ERetailResponse<Modules> =
        dothing("/account/lists") { sessionId, auth ->
            parser.parseAsModules(eretailRetrofit.getList(auth, sessionId, listId))
        }

    /**
     * A product list, holding productId from the start when one is given. The body is the new
     * list's id.
     */
    suspend fun createList(name: String, productId: String?): ERetailResponse<String> =
        dothing("/account/lists") { sessionId, auth ->
            parser.parseCreateList(eretailRetrofit.createList(auth, sessionId, CreateListBody("product", name, productId)))
        }

    suspend fun deleteList(listId: String): ERetailResponse<String> =
        dothing("/account/lists") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.deleteList(auth, sessionId, listId))
        }

    /**
     * The name comes first here, while the request takes listId before the body.
     */
    suspend fun renameList(name: String, listId: String): ERetailResponse<String> =
        dothing("/account/lists") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.renameList(auth, sessionId, listId, RenameListBody(name)))
        }

    /**
     * Sharing sends only the session id, no Authorization value, and logs under the emails
     * pattern.
     */
    suspend fun shareList(listId: String, email: String): ERetailResponse<String> =
        dothing("/emails/shoppingList") { sessionId, _ ->
            parser.parseAsString2(eretailRetrofit.shareList(sessionId, listId, ShareListBody(email)))
        }

    /**
     * Adding and removing items share one pattern and one body type.
     */
    suspend fun addToList(listId: String, body: AddToOrRemoveFromListsBody): ERetailResponse<String> =
        dothing("/account/lists/listItems") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.addToList(auth, sessionId, listId, body))
        }

    suspend fun deleteListItems(listId: String, body: AddToOrRemoveFromListsBody): ERetailResponse<String> =
        dothing("/account/lists/listItems") { sessionId, auth ->
            parser.parseAsString2(eretailRetrofit.deleteListItems(auth, sessionId, listId, body))
        }

    /**
     * Example: deleteListItem("L1", "i9") sends a batch body holding just "i9", through the same
     * call and pattern as deleteListItems.
     */
    suspend fun deleteListItem(listId: String, listItemId: String): ERetailResponse<String> =
        deleteListItems(listId, AddToOrRemoveFromListsBody(arrayOf(listItemId)))

    // endregion

    // region Flipp weekly ad

    /**
     * storeNumber is the store code Flipp knows the store by.
     */
    suspend fun loadFlippFlyers(storeNumber: String, locale: String): ERetailResponse<List<FlippFlyer>> =
        direct("/flipp/publications") {
            // Runs through direct, so it works before a session exists; the tenant's weekly-ad
            // access token constant goes with every request.
            parser.parseLoadFlippFlyersResponse(
                eretailRetrofit.loadFlippFlyers(storeNumber, locale, TenantFeaturesImpl.FLIPP_ACCESS_TOKEN)
            )
        }

    /**
     * Stores near postalCode that have a weekly ad.
     */
    suspend fun getFlippStores(postalCode: String, locale: String): ERetailResponse<Array<LocationItem>> =
        direct("/flipp/stores") {
            // Also sessionless; postalCode and locale are passed as given.
            parser.parseSearchFlippStoresResponse(
                eretailRetrofit.searchFlippStores(locale, TenantFeaturesImpl.FLIPP_ACCESS_TOKEN, postalCode)
            )
        }

    // endregion

    // region telemetry

    suspend fun sendUserEvent(events: Array<String>): ERetailResponse<String> =
        dothing("/userEvents") { sessionId, _ ->
            parser.parseAsString2(eretailRetrofit.sendUserEvent(sessionId, arrayOf<String?>(*events)))
        }

    /**
     * Sends the batch as one JSON array; the request is gzipped by NetworkModule.
     */
    suspend fun log(logs: List<LogData>): ERetailResponse<String> =
        direct("/logging") {
            // Sent through direct so logs still go out without a session and a 401 is not
            // refreshed; Gson turns the whole list into one JSON string, each entry with its
            // level, message, data and ids.
            parser.parseAsString2(eretailRetrofit.logData3(Gson().toJson(logs)))
        }

    suspend fun logAppFeedback(feedback: AppFeedbackData): ERetailResponse<String> =
        direct("/feedback") {
            // The object is sent as it stands: fields set by format go out, while an unformatted
            // object sends the defaults, such as timestamp 0.
            parser.parseAsString2(eretailRetrofit.logAppFeedbackData(Gson().toJson(feedback)))
        }

    // endregion
}

/**
 * Query text as the platform expects it: URL-encoded (UTF-8) before Retrofit adds it.
 */
internal fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")

/**
 * The filter tags of a query: their ids, comma separated.
 */
internal fun Array<FilterTagConfiguration>.removeSpaces(): String =
    joinToString(",", transform = RemoveSpacesFunction::invoke)

/**
 * Runs block only for a non-null, non-empty array; the check smart-casts the receiver, so block
 * gets a non-null array.
 */
internal inline fun <T> Array<T>?.whenNotNullNorEmpty(block: (Array<T>) -> Unit) {
    if (!isNullOrEmpty()) block(this)
}
