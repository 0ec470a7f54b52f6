/*
 * Holds the app's shared shopping state (session, cart, substitutions, addresses, fulfillment
 * slot) and syncs it with the server through the caller. Session updates run one at a time; when
 * one arrives, onSessionUpdated and onSessionSuccessUpdateCartProducts copy it into LiveData,
 * Compose state maps and preferences. Quantity taps change local state at once and queue
 * CartActions. After 500 ms with no new tap, the queued actions go out as one batched add plus one
 * remove per decrement, and the response updates cart item ids and substitutions. Coupons, lists,
 * notes and slots are thin server calls that also patch the local caches on success.
 */
package com.dralenix.android.app.eretail.ui.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.PrefsCart
import com.dralenix.android.app.eretail.model.ToastEventData
import com.dralenix.android.app.eretail.model.request.account.AddToOrRemoveFromListsBody
import com.dralenix.android.app.eretail.model.request.cart.AddProductRequestBody
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.model.response.cart.AddProductObject
import com.dralenix.android.app.eretail.model.response.cart.AddProductResponse
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.model.response.product.ProductDetailResponse
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.CreateSessionResponse
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.substitutions.SubstitutionPreference
import com.dralenix.android.app.eretail.network.ERetailCaller
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateRecipeModule
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView
import com.dralenix.android.app.eretail.utils.PrefsUtils
import com.dralenix.android.app.eretail.utils.isAuthError
import com.dralenix.android.app.eretail.utils.isListFavorite
import com.dralenix.android.app.eretail.utils.isNewerThusDifferent
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.util.Locale
import com.dralenix.android.app.eretail.ui.view_model.updateFulfillmentInfoMaster as updateFulfillmentInfoMasterBody
import com.dralenix.android.app.eretail.ui.view_model.updateSession as performSessionUpdate

/**
 * One instance owns all mutable cart and session state. Work launched on mScope (MainScope) runs
 * on the main thread, so the plain vars and lists here are only touched from that thread.
 */
class RepositoryImpl(
    internal val mCaller: ERetailCaller,
    internal val mAnalytics2: UpdatedAnalyticsHandler,
    private val mLogger: UserEventManager,
    configValues: ConfigValues
) : Repository {

    /**
     * Fulfillment support flags are copied once from the config. They pick the default fulfillment
     * type in onSessionUpdated when the server session names none.
     */
    override val supportsPickup: Boolean = configValues.supportsPickup
    override val supportsDelivery: Boolean = configValues.supportsDelivery
    override val supportsInStore: Boolean = configValues.supportsInStore
    override val supportsShipping: Boolean = configValues.supportsShipping

    /**
     * Receives a new PrefsCart whenever setCart, postPrefsCartFromSession or logout rebuild or
     * clear the cart.
     */
    private val _cartLiveData = MutableLiveData<PrefsCart?>()
    override val cartLiveData: LiveData<PrefsCart?>
        get() = _cartLiveData

    private val _sessionLiveData = MutableLiveData<SessionModule?>()
    override val sessionLiveData: LiveData<SessionModule?>
        get() = _sessionLiveData

    /**
     * Keyed state holders that Compose reads directly. cartProducts is keyed by
     * convertToStringKey(), so two configurations of one product can hold separate entries.
     */
    override var coupons: SnapshotStateMap<String, MutableStateCouponModule> = mutableStateMapOf()
    override var recipes: SnapshotStateMap<String, MutableStateRecipeModule> = mutableStateMapOf()
    override var cartProducts: SnapshotStateMap<String, MutableStateProductModule> = mutableStateMapOf()

    /**
     * The badge count, which only setCartCount recomputes. Items ordered by weight add 1 each, not
     * their weight.
     */
    override val cartCount: MutableState<Int> = mutableIntStateOf(0)

    private val _fulfillmentSlotsLiveData = MutableLiveData<FulfillmentSlotsModule?>()
    override val fulfillmentSlotsLiveData: LiveData<FulfillmentSlotsModule?>
        get() = _fulfillmentSlotsLiveData

    /**
     * The initial state is the same one createSession posts when it finishes successfully.
     * createSession reads state 100 as "already creating".
     */
    private val _createSessionLoadingLiveData =
        MutableLiveData(
            LoadingAndMessageView.LoadingLiveDataModel(
                101
            )
        )
    override val createSessionLoadingLiveData: LiveData<LoadingAndMessageView.LoadingLiveDataModel>
        get() = _createSessionLoadingLiveData

    /**
     * Preferences come from the caller, so values stored here and values stored through
     * mCaller.getPreferences() land in the same store.
     */
    private val mPrefUtils: PrefsUtils = mCaller.getPreferences()
    override val prefs: PrefsUtils
        get() = mPrefUtils

    /**
     * Per cart item substitution choices. They are replaced whole by updateSubstitutions and
     * logout, and changed in place or appended by addSubstitution.
     */
    private var mSubstitutions: Array<SubstitutionPreference> = emptyArray()

    override val _toastStrIDLiveData: MutableLiveData<Event<ToastEventData>> =
        MutableLiveData()

    override val toastStrIDLiveData: LiveData<Event<ToastEventData>>
        get() = _toastStrIDLiveData

    override var dialog: MutableState<DialogConfiguration?> = mutableStateOf(null)

    override var addressHolder: LocationItem? by mutableStateOf(null)
    override var deliveryAddress: LocationAddress? by mutableStateOf(null)
    override var pickUpAddress: LocationItem? by mutableStateOf(null)
    override var selectedSlot: FulfillmentSlot? by mutableStateOf(null)

    override val shouldPromptUpdate: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Time of the last refreshScreens call. Screens can compare it with their own load time to
     * decide whether to reload.
     */
    private var mRefreshTime = System.currentTimeMillis()
    override val refreshTime: Long
        get() = mRefreshTime

    override var screensToRefresh: MutableSet<Int> = mutableSetOf()
    override var setScreenID: Event<Int?> = Event(null)

    internal val mScope = MainScope()

    override var cellHeight: Int = 200
    override var cellWidth: Dp = 200.dp
    override var listSort: MutableState<Int> = mutableStateOf(20)

    /**
     * Only the callback from the most recent updateItemQuantity call is kept. After a batched
     * send, that single callback receives the final response.
     */
    private var latestCallback: ((ERetailResponse<AddProductResponse>?) -> Unit)? = null
    /**
     * True while sendCartChanges is running. onSessionSuccessUpdateCartProducts checks it so it
     * won't overwrite cart state in flight.
     */
    override var areActionsRunning = false
    override var hideUpsell = false

    private var mUserSession: String? = null
    private var mLinkedSession: String? = null
    internal var mUserPreference: MinimumProfileObject? = null

    override var cart: PrefsCart? = null
    override var session: SessionModule? = null

    override var specialDeliveryLocationForFlipp: LocationItem? = null

    override var sessionIsPickup = false
    override var sessionIsDelivery = false
    override var sessionIsInStore = false
    override var sessionIsShipping: Boolean = false

    override var shouldPopBack = false
    override var shouldRevisitTutorial = false
    override var mShouldRunActions = false

    private var mShouldPopExplore = false

    /**
     * mSessionJob serializes session updates. quantityJob is the running 500 ms wait that a new
     * quantity change cancels.
     */
    private var mSessionJob: Job? = null
    internal var quantityJob: Job? = null

    override val caller: ERetailCaller
        get() = mCaller

    override val userSession: String?
        get() = mUserSession

    /**
     * Restores the previous run's state from preferences. doPrefs = false stops the setters from
     * writing the same values straight back. The auth tokens go to the caller with false as their
     * last argument.
     */
    init {
        setUserSession(mPrefUtils.session, false)
        if (mPrefUtils.hasLocation()) {
            setPickupLocation(mPrefUtils.location, false)
        }
        updateAddressHolder(mPrefUtils.getAddressHolder(), false)
        val authToken = mPrefUtils.getAuthToken()
        setUserLinkedSession(authToken)
        mCaller.setAuthTokens(authToken, mPrefUtils.refreshToken, false)
        mSubstitutions = mPrefUtils.substitutionsComplete
        mUserPreference = mPrefUtils.getUserProfile()
    }

    /**
     * Pending quantity changes, at most one per product key; each holds the net change since the
     * last send.
     */
    private var mCartActions: MutableList<CartAction> = mutableListOf()

    /**
     * A null response means the cart was emptied. Every cached quantity is set to 0 and the
     * unchanged session and cart objects are posted again so observers redraw.
     */
    override fun setCart(addProductResponse: AddProductResponse?) {
        if (addProductResponse == null) {
            cart?.products?.forEach { it.quantity = 0.0 }
            session?.cart?.products?.forEach { object1 -> object1.setQuantity(0.0) }
            cartProducts.values.clear()
            cartProducts.clear()
            _sessionLiveData.postValue(session)
            _cartLiveData.postValue(cart)
        } else {
            // Applies the response only when isNewerThusDifferent does not return false. A newer
            // timestamp or a null result both go ahead, and an older or equal response is ignored.
            if (addProductResponse.updatedAt.isNewerThusDifferent(cart?.updatedAt) != false) {
                cart = PrefsCart(addProductResponse.products, addProductResponse.updatedAt)
                // A response product may come back without its configuration choices. Those are
                // copied from the matching session product with the same key, either the same
                // cartItemId or a cached product with no id, so configured items keep their
                // choices and note.
                session?.cart?.products?.forEach { cachedProduct ->
                    if (cachedProduct.configurationChoices != null) {
                        val matchingProduct =
                            cart?.products?.firstOrNull { product ->
                                product.convertToStringKey() == cachedProduct.convertToStringKey()
                                        && product.configurationChoices == null
                                        && (product.cartItemId == cachedProduct.cartItemId
                                        || cachedProduct.cartItemId == null)
                            }
                        matchingProduct?.let {
                            it.configurationChoices = cachedProduct.configurationChoices
                            it.note = cachedProduct.userNote()
                        }
                    }
                }
                _cartLiveData.postValue(cart)
            }
        }
    }

    /**
     * Calls are chained rather than run in parallel. Each one waits for the previous mSessionJob
     * to finish before starting performSessionUpdate, so two session reads never interleave their
     * writes to the shared state.
     */
    override fun updateSession(
        forceFetch: Boolean,
        fromLogin: Boolean,
        callback: (ERetailResponse<SessionModule>?) -> Unit
    ) {
        mScope.launch {
            mSessionJob?.join()
            mSessionJob = mScope.launch {
                performSessionUpdate(
                    forceFetch,
                    callback,
                    fromLogin
                )
            }
        }
    }

    internal fun onSessionSuccessUpdateCartProducts(session: SessionModule) {
        // A session read while cart changes wait or are on their way predates them and would drop
        // the products just added (and the badge count); the local cart stays until they are sent.
        if (mCartActions.isNotEmpty() || areActionsRunning) return
        // Each session product that has a cartItemId but no saved substitution gets a default
        // entry. The default is true when the tenant ignores account preferences or the user
        // profile allows substitutions by default; otherwise it is false.
        val savedSubs = substitutions

        for (product in session.cart.products) {
            val cartItemId = product.cartItemId
            if (cartItemId != null && savedSubs.firstOrNull { it.cartItemId == cartItemId } == null) {
                addSubstitution(
                    cartItemId,
                    TenantFeaturesImpl.IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE || mUserPreference?.allowSubstitutionsByDefault == true
                )
            }
        }

        val subsMap = substitutions.associateBy { it.cartItemId }

        // Checked in-store items are stored as product keys, so the checked flag is restored by
        // key, not by cart item id.
        val prefs = mCaller.getPreferences()
        val checkedItems = prefs.inStoreCheckedProducts
        val newMap =
            mutableStateMapOf<String, MutableStateProductModule>()

        // Existing state holders are reused by key, which keeps objects Compose already observes.
        // A new holder is made only for products not seen before. Each one then takes the
        // session's substitution flag, checked flag, quantity, cart id and note.
        session.cart.products.forEach {
            val mutableStateProductModule =
                cartProducts[it.convertToStringKey()] ?: MutableStateProductModule(it)

            mutableStateProductModule.setSubstitution(
                subsMap[it.cartItemId]?.allowSubstitution ?: false
            )
            mutableStateProductModule.setIsChecked(checkedItems.contains(it.convertToStringKey()))

            // A null quantity from the session leaves the holder's current quantity as it was.
            val quantity = it.getQuantity()
            if (quantity != null) {
                mutableStateProductModule.setQuantity(quantity)
            }
            mutableStateProductModule.updateCartId(it.cartItemId)
            mutableStateProductModule.setNote(it.note)
            mutableStateProductModule.baseProduct = it

            newMap[mutableStateProductModule.key] =
                mutableStateProductModule
        }
        // Swapping in a new map drops every entry that is not in this session's cart, such as
        // products only browsed earlier.
        cartProducts = newMap

        //Loop through current cartProducts and check if the products should exist or not
        val apiCartProductsMap = session.cart.products.associateBy { it.cartItemId }
        // Loop through cartProducts and check if the cartItemId is present in apiCartProductsMap
        for (currentProd in cartProducts.values) {
            // A holder is also removed when its cartId is not one of the session's cart item ids.
            if (!apiCartProductsMap.containsKey(currentProd.cartId)) {
                cartProducts.remove(currentProd.key)
            }
        }
        // The badge count is recomputed from the rebuilt map.
        setCartCount()
    }

    /**
     * Asks the server for the session's last update marker. True means no fetch is needed: either
     * the marker equals session.updatedAt, or the error code is 412, which also turns on
     * shouldPromptUpdate. Any other failure returns false so the caller fetches anyway.
     */
    internal suspend fun sessionHasNothingNew(): Boolean {
        val before = mCaller.getSessionUpdated()
        return when {
            before.parsedError?.errorCode == 412 -> {
                shouldPromptUpdate.value = true
                true
            }

            before.isSuccessful -> {
                session?.updatedAt == before.body()
            }

            else -> false
        }
    }

    /**
     * Copies a fresh server session into local state: the session id, the selected slot, the
     * delivery and pickup addresses, the linked email, then the session and cart LiveData, and
     * finally the fulfillment type flags.
     */
    internal fun onSessionUpdated(receivedSession: SessionModule) {
        setUserSession(receivedSession.sessionId)

        val sessionLinkedEmail = receivedSession.email

        val serverUpdatedSlotMethod: String? = receivedSession.selectedOrderFulfillmentType
        val fulfillmentSlotId: FulfillmentSlot? =
            receivedSession.selectedOrderFulfillmentSlot

        //only keep availability status if it is the same slot
        val wasSlotAvailable =
            if (fulfillmentSlotId?.fulfillmentSlotId == selectedSlot?.fulfillmentSlotId) {
                selectedSlot?.isAvailable
            } else {
                null
            }
        //but always use the slot as the source of truth
        selectedSlot = fulfillmentSlotId

        selectedSlot?.fulfillmentSlotType = serverUpdatedSlotMethod
        selectedSlot?.isAvailable = wasSlotAvailable
        deliveryAddress = receivedSession.currentDeliveryAddress
        setPickupLocation(receivedSession.currentLocation)//also updates location in CallerImpl

        // The session's email becomes the linked session only for signed-in users on tenants with
        // email. Otherwise the current linked value is set again unchanged.
        setUserLinkedSession(
            if (isAuth && TenantFeaturesImpl.HAS_EMAIL)
                sessionLinkedEmail
            else
                mLinkedSession

        )

        setSessionSetPrefsCart(receivedSession)

        // Server flags are used when any is set. Otherwise the first supported type is chosen in
        // this order: in-store, delivery, pickup, and shipping as the last fallback.
        when {
            receivedSession.isPickup() || receivedSession.isDelivery() || receivedSession.isInStore() || receivedSession.isShipping() -> {
                sessionIsPickup = receivedSession.isPickup()
                sessionIsDelivery = receivedSession.isDelivery()
                sessionIsInStore = receivedSession.isInStore()
                sessionIsShipping = receivedSession.isShipping()

            }

            supportsInStore -> {
                sessionIsPickup = false
                sessionIsDelivery = false
                sessionIsInStore = true
                sessionIsShipping = false

            }

            supportsDelivery -> {
                sessionIsPickup = false
                sessionIsDelivery = true
                sessionIsInStore = false
                sessionIsShipping = false

            }

            supportsPickup -> {
                sessionIsPickup = true
                sessionIsDelivery = false
                sessionIsInStore = false
                sessionIsShipping = false
            }

            else -> {
                sessionIsPickup = false
                sessionIsDelivery = false
                sessionIsInStore = false
                sessionIsShipping = true
            }
        }
    }

    private fun setSessionSetPrefsCart(body: SessionModule) {
        session = body
        _sessionLiveData.postValue(body)

        //Send updated cart details to cartLiveData which updates cartItemId values in cartProducts
        postPrefsCartFromSession(body)
    }

    /**
     * Rebuilds the local cart from the session's products. A missing quantity becomes 0.0 and a
     * missing type becomes "product". The session's updatedAt is kept, so later setCart calls
     * compare against it.
     */
    private fun postPrefsCartFromSession(sessionModule: SessionModule) {
        val body = PrefsCart(
            sessionModule.cart.products.map {
                AddProductObject(
                    it.productId,
                    it.getQuantity() ?: 0.0,
                    it.userNote(),
                    it.cartItemId,
                    it.configurationChoices,
                    it.type ?: "product"
                )
            }.toTypedArray(),
            sessionModule.updatedAt
        )
        cart = body
        _cartLiveData.postValue(body)
    }

    override fun updateFulfillmentInfoMaster(
        type: String,
        address: LocationAddress?,
        fulfillmentSlot: FulfillmentSlot?,
        id: String,
        name: String,
        context: Int,
        callback: ((ERetailResponse<SessionModule>) -> Unit)?
    ) {
        // Cleared before every fulfillment change, whether or not the update succeeds.
        specialDeliveryLocationForFlipp = null
        mScope.launch {
            updateFulfillmentInfoMasterBody(
                type,
                id,
                fulfillmentSlot,
                address,
                context,
                name,
                callback
            )
        }
    }

    override suspend fun getProductMaster(id: String): ERetailResponse<ProductDetailResponse> {
        return mCaller.getProductDetails(productId = id)
    }

    override suspend fun addProductsToList(
        listId: String,
        body: AddToOrRemoveFromListsBody
    ): ERetailResponse<String> {
        val response = mCaller.addToList(listId = listId, body = body)
        return adjustFavorites(response, listId, body, true)
    }

    override suspend fun removeProductsFromList(
        listId: String,
        body: AddToOrRemoveFromListsBody
    ): ERetailResponse<String> {
        val response = mCaller.deleteListItems(listId = listId, body = body)

        return adjustFavorites(response, listId, body, false)
    }

    /**
     * Only favorite lists change local state. After a successful call, each cart product whose
     * productId is in listItemIds has isFavorite set to match adding or removing. The server
     * response is returned as it came.
     */
    private fun adjustFavorites(
        response: ERetailResponse<String>,
        listId: String,
        body: AddToOrRemoveFromListsBody,
        isAdding: Boolean
    ): ERetailResponse<String> {
        if (response.isSuccessful && listId.isListFavorite()) {
            cartProducts.entries.forEach {
                if (body.listItemIds.contains(it.value.baseProduct.productId)) {
                    it.value.isFavorite = isAdding
                }
            }
        }
        return response
    }

    /**
     * Maps the clip result onto HTTP status constants for callers. Auth errors log out and return
     * 401. On a 400, a missing session logs out with the session marked dead and returns 403,
     * reason 1023 returns 410, reason 1024 returns 409, and any other reason returns 404. A server
     * 409 counts as success (200). Everything else returns 404.
     */
    override suspend fun clipCouponMaster(offerId: String): Int {
        val response = mCaller.clipCoupon(offerId)
        val errorReason = response.parsedError?.errorResponse?.error?.reasonCode

        return when {
            response.isSuccessful -> HttpURLConnection.HTTP_OK
            response.errorCode().isAuthError() -> {
                logout()
                HttpURLConnection.HTTP_UNAUTHORIZED
            }

            response.errorCode() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                if (response.parsedError?.isSessionNotFound() == true) {
                    logout(true)
                    HttpURLConnection.HTTP_FORBIDDEN
                } else if (errorReason == 1023) {
                    HttpURLConnection.HTTP_GONE
                } else if (errorReason == 1024) {
                    HttpURLConnection.HTTP_CONFLICT
                } else {
                    HttpURLConnection.HTTP_NOT_FOUND
                }
            }

            response.errorCode() == HttpURLConnection.HTTP_CONFLICT -> HttpURLConnection.HTTP_OK

            else -> HttpURLConnection.HTTP_NOT_FOUND
        }
    }

    /**
     * Starts a fresh anonymous session. Clipped coupons and recipe favorites are reset, then local
     * and caller logout run. Those resets happen even when the in-progress check below makes the
     * method return early.
     */
    override fun createSession(
        overrideLocation: Boolean,
        callback: ((ERetailResponse<CreateSessionResponse>) -> Unit)?
    ) {
        coupons.values.forEach { it.coupon.isClipped = false }
        recipes.values.forEach { it.recipe.isFavorite = false }
        logout(true)
        mCaller.logoutCaller()

        // Skip if a session creation is already in progress
        if (createSessionLoadingLiveData.value?.state == 100) {
            return
        }

        // State 100 is posted before the launch, so a second call reads it and returns. postValue
        // is asynchronous, so the value may not be visible until the main thread handles it.
        _createSessionLoadingLiveData.postValue(
            LoadingAndMessageView.LoadingLiveDataModel(
                100
            )
        )

        mScope.launch {
            val before = mCaller.createSession(overrideLocation)
            // On failure the loading state carries the parsed error and the callback receives the
            // failed response. No session state is set.
            if (!before.isSuccessful) {
                _createSessionLoadingLiveData.postValue(
                    LoadingAndMessageView.LoadingLiveDataModel(
                        418,
                        before.parsedError
                    )
                )
                callback?.invoke(before)
                return@launch
            }

            // A new session clears the "user changed location" and "pickup change disclaimer seen"
            // flags.
            mPrefUtils.setUserHasChangedLocation(false)
            mPrefUtils.setUserSeenPickupChangeDisclaimer(false)

            val body = before.body()
            mAnalytics2.anon()
            setUserSession(body.sessionId)

            // The slot and pickup location come from the create response's tags, so they are in
            // place before the forced session fetch fills in the rest.
            selectedSlot = body.sessionTags.selectedOrderFulfillmentSlot
            selectedSlot?.fulfillmentSlotType = body.sessionTags.selectedOrderFulfillmentType
            setPickupLocation(body.sessionTags.getLocationAddress())
            // The preferred language is sent only when the tenant supports Spanish and the device
            // language is "es".
            val language = Locale.getDefault().language
            if (TenantFeaturesImpl.SUPPORTED_FEATURE_SPANISH && language == "es") {
                mCaller.updatePreferredLanguage(language = language)
            }

            // The forced fetch is only queued. Screens are refreshed and the callback runs without
            // waiting for it to finish.
            updateSession(forceFetch = true, callback = {})

            refreshScreens()
            _createSessionLoadingLiveData.postValue(
                LoadingAndMessageView.LoadingLiveDataModel(
                    101
                )
            )
            callback?.invoke(before)
        }
    }

    /**
     * A null note removes the note; otherwise it is set. Returns null on success and when id is
     * null. On failure it returns the parsed error, and no local state changes.
     */
    override suspend fun addNote(id: String?, note: String?): ERetailErrorResponseContainer? {
        if (id == null) {
            return null
        }

        val before = if (note == null) {
            mCaller.removeProductNoteFromCart(cartItemId = id)
        } else {
            mCaller.addProductNoteToCart(cartItemId = id, note = note)
        }
        if (before.isSuccessful) {
            // On success the note is written into three places: the cart from the response, the
            // session product (matched by cart or order item id), and the Compose holder (matched
            // by cartId). That keeps every screen in sync without a session refresh.
            setCart(before.body())
            val modules =
                session?.cart?.products?.firstOrNull { product -> product.cartItemId == id || product.orderItemId == id }
            modules?.let {
                it.setUserNote(note)
                _sessionLiveData.postValue(session)

            }
            val mutableProd =
                cartProducts.values.firstOrNull { product -> product.cartId == id }
            mutableProd?.setNote(note)
            return null
        } else {
            return before.parsedError
        }
    }

    /**
     * With an override location, the response is only returned. Only the pickup location's fetch
     * updates the selected slot's availability and posts to the slots LiveData.
     */
    override suspend fun getSlots(overrideLocation: String?): ERetailResponse<FulfillmentSlotsModule> {
        var overRideInUse = true
        val locationIdToUse = if (null != overrideLocation) {
            overrideLocation
        } else {
            overRideInUse = false
            pickUpAddress?.locationId
        }

        val before = mCaller.getFulfillmentSlots(locationIdToUse)

        if (!overRideInUse) {
            if (before.isSuccessful) {
                val currentSlot = selectedSlot
                if (null != currentSlot) {
                    val matchingSlot =
                        before.body().fulfillmentSlots.firstOrNull { slot ->
                            slot.fulfillmentSlotId == currentSlot.fulfillmentSlotId
                        }
                    //Update the availability here
                    selectedSlot?.isAvailable =
                        if (matchingSlot != null && matchingSlot.isAvailable != false) matchingSlot.isAvailable else false
                }
                _fulfillmentSlotsLiveData.postValue(before.body())
            } else {
                // A failed fetch posts an empty module so observers stop showing the previous
                // location's slots.
                _fulfillmentSlotsLiveData.postValue(
                    FulfillmentSlotsModule(emptyArray(), 0.0, moduleId = "moduleId")
                )
            }
        }

        return before

    }

    override suspend fun getDigitalCircular(): ERetailResponse<DataResponse> {
        return mCaller.getDigitalCircular()
    }

    override suspend fun getCoupons(): ERetailResponse<DataResponse> {
        return (mCaller as ERetailCallerMaster).getCoupons()
    }

    override val isAuth: Boolean
        get() = mCaller.isAuth()

    /**
     * Logs out of the caller and flags screens for refresh. When the session is dead, it also
     * clears the session id, linked email, substitutions, profile, delivery address and stored
     * notes. The cart is set with setValue, not postValue, so observers see an empty cart at once;
     * setValue must run on the main thread.
     */
    override fun logout(sessionDead: Boolean) {
        mCaller.logoutCaller()
        refreshScreens()
        if (sessionDead) {
            cart = null
            setUserSession(null)
            substitutions = emptyArray()
            setUserLinkedSession(null)
            userPreference = null
            deliveryAddress = null
            mPrefUtils.setUserDeliveryNotes(null)
            mPrefUtils.setUserOrderNotes(null)
            _cartLiveData.value = PrefsCart(
                emptyArray(),
                null
            )
        }

    }

    override var substitutions: Array<SubstitutionPreference>
        get() = mSubstitutions
        set(subs) {
            mSubstitutions = subs
        }

    /**
     * Updates an existing entry in place, or appends a new one. An empty id is ignored unless it
     * already has an entry. Returns the current array either way.
     */
    override fun addSubstitution(id: String, allow: Boolean): Array<SubstitutionPreference> {
        val what = this.mSubstitutions
        val itemLocation = what.indexOfFirst { id == it.cartItemId }

        if (itemLocation > -1) {
            mSubstitutions[itemLocation].allowSubstitution = allow
        } else if (id.isNotEmpty()) {
            this.mSubstitutions = if (what.isEmpty()) {
                arrayOf(
                    SubstitutionPreference(
                        id, allow
                    )
                )
            } else {
                arrayOf(* what, SubstitutionPreference(id, allow))
            }

        }
        return mSubstitutions
    }

    override var userPreference: MinimumProfileObject?
        get() = mUserPreference
        set(profile) {
            mUserPreference = profile
        }

    override fun setUserLinkedSession(email: String?) {
        this.mLinkedSession = email
    }

    override val isSessionLinked: Boolean
        get() = !mLinkedSession.isNullOrEmpty()

    /**
     * Saves the profile only when one is loaded; the substitution list is always saved, even when
     * empty.
     */
    override fun storeSharedPreferencesData() {
        mUserPreference?.let {
            mPrefUtils.setUserProfile(it)
        }
        mPrefUtils.setSubstitutionsComplete(mSubstitutions.toList())
    }

    /**
     * Every session id change goes to the caller first, so the next request uses it. doPrefs =
     * false is used when the value has just been read from preferences.
     */
    private fun setUserSession(session: String?, doPrefs: Boolean = true) {
        mCaller.setUserSession(session)
        mUserSession = session
        if (doPrefs)
            mPrefUtils.setUserSession(session)
    }

    /**
     * Appends a fixed suffix to the current session id and saves it.
     */
    override fun breakSession() {
        setUserSession((mUserSession ?: "") + "asdf", true)
    }

    private fun setPickupLocation(location: LocationItem?, doPrefs: Boolean = true) {
        mCaller.setUserLocation(location)
        pickUpAddress = location
        if (doPrefs)
            mPrefUtils.setUserLocation(location)
    }

    /**
     * Search distance fields are cleared before storing, so the saved holder carries no distance
     * from an old search.
     */
    override fun updateAddressHolder(item: LocationItem?, doPrefs: Boolean) {
        item?.distanceFromSearchCoordinates = null
        item?.distanceUnits = null

        this.addressHolder = item
        if (doPrefs)
            mPrefUtils.setAddressHolder(item)
    }

    override fun refreshScreens() {
        mRefreshTime = System.currentTimeMillis()
        mShouldPopExplore = true
    }

    /**
     * Example: refresh {3} with pending {5} gives pending {3, 5}; refresh {1, 4} refreshes every
     * screen and leaves pending empty. The set passed in is changed and becomes screensToRefresh.
     */
    override fun refreshScreen(refresh: MutableSet<Int>) {
        var holderScreens = refresh
        // 1 requests a refresh of every screen
        if (holderScreens.contains(1)) {
            refreshScreens()
            holderScreens = mutableSetOf<Int>()
        } else {
            if (screensToRefresh.isNotEmpty()) {
                val iterator: Iterator<Int> = screensToRefresh.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (!holderScreens.contains(next)) {
                        holderScreens.add(next)
                    }
                }
            }
        }
        screensToRefresh = holderScreens
    }

    /**
     * A read-once flag: the first read after refreshScreens returns true and resets it, and later
     * reads return false until the next refresh.
     */
    override val shouldPopExplore: Boolean
        get() {
            return if (mShouldPopExplore) {
                mShouldPopExplore = false
                true
            } else {
                false
            }
        }

    override fun clearCart(
        onError: (ERetailErrorResponseContainer?) -> Unit,
        onSuccess: () -> Unit
    ) {
        mScope.launch {
            val before = mCaller.emptyCart()
            // On success, substitutions and checked items are cleared, every state holder is
            // zeroed and the local cart is cleared so the count drops to 0.
            if (before.isSuccessful) {
                substitutions = emptyArray()
                // Passing true stores an empty checked list, not the current checked flags.
                saveInStoreCheckedProducts(true)
                cartProducts.values.forEach { it.setQuantity(0.0) }
                setCart(null)
                setCartCount()
                onSuccess.invoke()
            } else {
                onError(before.parsedError)
            }
        }
    }

    /**
     * Each holder's quantity is written back to its base product first. Holders with a positive
     * quantity are counted: weighed items add 1 and others add their quantity. Example: 2 of A
     * plus 0.75 lb of weighed B gives 3.0, rounded to 3.
     */
    override fun setCartCount() {
        val withQuantities = cartProducts.values.filter {
            it.baseProduct.setQuantity(it.quantity.value)
            it.quantity.value > 0.0 || (it.baseProduct.getQuantity() ?: 0.0) > 0.0
        }

        var newCount = 0.0
        withQuantities.forEach {
            newCount += if (it.baseProduct.orderByWeight) {
                1.0
            } else {
                it.quantity.value
            }
        }

        cartCount.value = newCount.roundToInt()
    }

    /**
     * With removeAll false, stores the keys of holders whose checked state is set;
     * onSessionSuccessUpdateCartProducts reads these keys back.
     */
    override fun saveInStoreCheckedProducts(removeAll: Boolean) {
        val prefs = mCaller.getPreferences()
        prefs.setInStoreCheckedProducts(
            if (removeAll) emptyList()
            else cartProducts.values
                .mapNotNull {
                    if (it.isChecked.value) it.key else null
                }
        )
    }

    override fun saveInStoreSortPreference(strId: Int) {
        val prefs = mCaller.getPreferences()
        prefs.setInStoreSortPreference(strId)

    }

    override val inStoreSortPreference: Int
        get() {
            val prefs = mCaller.getPreferences()
            return prefs.inStoreSortPreference
        }

    /**
     * Adds holders only for missing keys, so quantity, notes and checked state in existing holders
     * are kept.
     */
    override fun createProductMutableStateObject(pList: Array<ProductModule>) {
        pList.forEach {
            if (!cartProducts.containsKey(it.convertToStringKey())) {
                cartProducts[it.convertToStringKey()] = MutableStateProductModule(it)
            }
        }
    }

    /**
     * Changes the quantity locally at once and queues the server change. For configurable
     * products, the quantity is first synced from the cached holder, since the product passed in
     * may not hold the cart's current amount.
     */
    override fun updateItemQuantity(
        product: ProductModule,
        isAdd: Boolean,
        value: Double?,
        configParams: Array<ConfigurationChoice>?,
        overrideFirst: Boolean,
        callback: ((ERetailResponse<AddProductResponse>?) -> Unit)?
    ) {
        product.configurationChoices = configParams
        latestCallback = callback
        if (product.isConfigurable()) {
            val cachedData = cartProducts[product.convertToStringKey()]
            if (cachedData != null) {
                product.setQuantity(cachedData.quantity.value)
            }
        }
        if(isAdd) {
            incrementCartProduct(product, value)
        } else {
            decrementCartProduct(product, value)
        }
        setCartCount()
    }

    /**
     * Looks for the cart item id in this order: the holder's cartId, the product's own id, the
     * local cart, the session cart, then the holder's base product. Matching is by product key, so
     * the first source that knows the item wins.
     */
    override fun getCartItemId(product: ProductModule): String? {
        return cartProducts[product.convertToStringKey()]?.cartId
            ?: product.cartItemId
            ?: cart?.products?.firstOrNull {
                it.convertToStringKey() == product.convertToStringKey()
            }?.cartItemId
            ?: session?.cart?.products?.firstOrNull {
                it.convertToStringKey() == product.convertToStringKey()
            }?.cartItemId
            ?: cartProducts[product.convertToStringKey()]?.baseProduct?.cartItemId
    }

    /**
     * Rebuilds substitutions to match the cart exactly, so entries for removed items are dropped.
     * Existing choices are kept by cartItemId. New items get the tenant or profile default, and
     * items without an id get an empty id.
     */
    private fun updateSubstitutions(products: Array<AddProductObject>) {
        val cartSubs = products.map {
            SubstitutionPreference(
                it.cartItemId ?: "",
                mSubstitutions.firstOrNull { sub ->
                    sub.cartItemId == it.cartItemId
                }?.allowSubstitution
                    ?: (TenantFeaturesImpl.IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE || mUserPreference?.allowSubstitutionsByDefault == true)
            )
        }
        mSubstitutions = cartSubs.toTypedArray()
    }

    /**
     * A change in the queue for the same key is merged into that CartAction. With no value given,
     * the product's own step size is used.
     */
    private fun incrementCartProduct(product: ProductModule, v: Double? = null) {
        val change = v ?: product.getQuantityChange(true)
        val action = mCartActions.firstOrNull { it.productIdKey == product.convertToStringKey() }
        if (action != null) {
            action.addQuantity(change)
        } else {
            mCartActions.add(CartAction(product, change))
        }
        updateCachedData(product, true, change)
        sendCartChangesIfNoUpdatesAfter500MS()
    }

    private fun decrementCartProduct(product: ProductModule, v: Double? = null) {
        val change = v ?: product.getQuantityChange(false)
        val action = mCartActions.firstOrNull { it.productIdKey == product.convertToStringKey() }
        if (action != null) {
            action.subtractQuantity(change)
        } else {
            // Decrements are stored as negative amounts, so one action can hold the net of mixed
            // taps. Example: +1, +1, -1 nets to +1.
            mCartActions.add(CartAction(product, -1 * change))
        }
        updateCachedData(product, false, change)
        sendCartChangesIfNoUpdatesAfter500MS()
    }

    private fun updateCachedData(product: ProductModule, isAdd: Boolean, value: Double) {
        val current = product.getQuantity() ?: 0.0
        // Round to two decimals
        val newQuantity = String.format(
            Locale.US,
            "%.2f",
            if (isAdd) current + value else current - value
        ).toDouble()
        product.setQuantity(newQuantity)
        val cachedData = cartProducts[product.convertToStringKey()] ?: MutableStateProductModule(product)
        cachedData.setQuantity(newQuantity)
        cartProducts[product.convertToStringKey()] = cachedData
    }

    // Restarts the wait on every change; cart actions are only sent once no change came in for 500 ms
    private fun sendCartChangesIfNoUpdatesAfter500MS() {
        // Each call sets mShouldRunActions to false and cancels the previous timer. The older
        // call's join then returns with the flag false and sends nothing. Example: taps at 0 ms
        // and 300 ms send once, at about 800 ms.
        mScope.launch {
            mShouldRunActions = false
            quantityJob?.cancelAndJoin()
            quantityJob = launch {
                delay(500)
                mShouldRunActions = true
            }
            quantityJob?.join()
            if (mShouldRunActions) {
                sendCartChanges()
            }
        }
    }

    /**
     * Queued actions are copied and the queue reset before any network call, so taps during the
     * send start a new batch. All increments go in one request. Decrements go one call each and
     * stop at the first failure, which calls the callback and skips the rest.
     */
    private suspend fun sendCartChanges() {
        areActionsRunning = true
        val cartCopy = mCartActions.toList()
        mCartActions = mutableListOf()
        var response: ERetailResponse<AddProductResponse>? = null
        sendIncrements(cartCopy) { response = it }

        // An item added in this same batch has no cart item id yet. For unconfigured products, it
        // is taken from the increment response so its decrement can find the item.
        val decrements = cartCopy.filter { it.quantity < 0.0 }
        for (action in decrements) {
            response?.body()?.products?.firstOrNull {
                it.productId == action.product.productId && it.configurationChoices == null
            }?.cartItemId?.let {
                action.product.cartItemId = it
            }
        }

        for (action in decrements) {
            val cartItemId = getCartItemId(action.product) ?: ""
            if (cartItemId.isBlank()) {
                mLogger.addLog(
                    LogData.i("No cartitemid found for decrement action. ProductId=" + action.product.productId)
                        .addSimpleCart(session?.cart?.products?.toList() ?: emptyList())
                )
            }
            // The amount is rounded to three decimals and sent as positive. Example: -0.2500004
            // becomes 250 / 1000 = 0.25.
            response = mCaller.removeProductFromCart(
                cartItemId,
                abs(action.quantity * 1000).roundToInt() / 1000.0
            )
            if (response?.isSuccessful == false) {
                latestCallback?.invoke(response)
                areActionsRunning = false
                return
            }
        }

        // After the last successful response, each holder gets its cart item id from the product
        // with the same key. The cart products and substitutions are replaced from the response.
        if (response?.isSuccessful == true) {
            for (module in cartProducts.values) {
                response?.body()?.products?.firstOrNull {
                    it.convertToStringKey() == module.baseProduct.convertToStringKey()
                }?.let {
                    module.updateCartId(it.cartItemId)
                }
            }
            response?.body()?.products?.let { products ->
                cart?.products = products
                updateSubstitutions(products)
            }
        }
        latestCallback?.invoke(response)
        areActionsRunning = false
    }

    /**
     * Only positive net actions are sent, each rounded to three decimals and carrying its
     * configuration choices. Actions that net to zero are sent nowhere.
     */
    private fun getIncrementCartActionsRequestBody(cartCopy: List<CartAction>): Array<AddProductRequestBody> {
        return cartCopy.filter { it.quantity > 0.0 }
            .map {
                AddProductRequestBody(
                    it.product.productId,
                    (it.quantity * 1000).roundToInt() / 1000.0,
                    it.product.configurationChoices
                )
            }.toTypedArray()
    }

    private suspend fun sendIncrements(
        cartCopy: List<CartAction>,
        setResponse: (ERetailResponse<AddProductResponse>) -> Unit
    ) {
        val requestBody = getIncrementCartActionsRequestBody(cartCopy)
        if (requestBody.isEmpty()) {
            return
        }
        // When no action is positive, no request is made and setResponse is not called, so
        // sendCartChanges keeps a null response.
        val response = (mCaller as ERetailCallerMaster).addProductsToCart(requestBody)
        if (!response.isSuccessful) {
            val errors = response.parsedError?.errorResponse?.error?.errors
            if (errors != null) {
                // For each error whose referentId matches a queued product, the amount just added
                // is taken back from its holder and an error toast names the product.
                val failedProducts = errors.mapNotNull { error ->
                    val action = cartCopy.firstOrNull { it.product.productId == error.referentId }
                    val module = action?.let { cartProducts[it.productIdKey] }
                    if (action != null && module != null) {
                        module.setQuantity(module.quantity.value - action.quantity)
                        _toastStrIDLiveData.postValue(
                            Event(
                                ToastEventData(
                                    R.string.toast_error_add_item,
                                    arrayOf(action.product.name)
                                )
                            )
                        )
                        module
                    } else {
                        null
                    }
                }
                // Each retry leaves out the rejected products, and the retry's own result goes to
                // setResponse.
                if (failedProducts.isNotEmpty()) {
                    // Retry without the products that were rejected
                    sendIncrements(
                        cartCopy.filter { action ->
                            failedProducts.none { action.product.productId == it.baseProduct.productId }
                        },
                        setResponse
                    )
                    return
                }
            }
            // A 409 on the add queues a forced session fetch. The failed response is still passed
            // on.
            if (response.errorCode() == HttpURLConnection.HTTP_CONFLICT) {
                updateSession(forceFetch = true, callback = {})
            }
        }
        setResponse(response)
    }

    /**
     * The net quantity change queued for one product key. Positive values go into the add batch
     * and negative values become remove calls.
     */
    inner class CartAction(val product: ProductModule, var quantity: Double) {
        val productIdKey: String
            get() = product.convertToStringKey()

        fun addQuantity(value: Double) {
            quantity += value
        }

        fun subtractQuantity(value: Double) {
            quantity -= value
        }
    }

    /**
     * True while queued changes are waiting for the 500 ms quiet period or have not yet been taken
     * by sendCartChanges.
     */
    override fun hasCartActions(): Boolean {
        return mCartActions.isNotEmpty()
    }

}
