/*
 * Declares the contract for one shared repository object that holds session, cart, fulfillment and
 * UI-flag state and exposes the calls that change them. Values that Compose screens read sit in
 * MutableState and SnapshotStateMap. Session, cart, fulfillment slots and toast events go out
 * through LiveData. Network operations come in two styles: suspend functions that return an
 * ERetailResponse directly, and plain functions that report through callbacks. Callers therefore
 * need a coroutine scope for the first kind and must handle nullable or failed responses in the
 * second.
 */
package com.dralenix.android.app.eretail.ui.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.PrefsCart
import com.dralenix.android.app.eretail.model.ToastEventData
import com.dralenix.android.app.eretail.model.request.account.AddToOrRemoveFromListsBody
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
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
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateRecipeModule
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView
import com.dralenix.android.app.eretail.utils.PrefsUtils
import java.util.LinkedHashSet

interface Repository {
    /**
     * The five refresh codes are distinct Int values from 1 to 5, the same element type as
     * screensToRefresh and as the set that refreshScreen takes.
     */
    companion object {
        const val REFRESH_ALL = 1
        const val REFRESH_LISTS = 2
        const val REFRESH_FLIPP = 3
        const val REFRESH_LIST = 4
        const val REFRESH_ORDER_HISTORY = 5
    }

    val prefs: PrefsUtils
    /**
     * This is the writable MutableLiveData, while toastStrIDLiveData below has the same element
     * type as read-only LiveData; any holder of the Repository type can post to this one.
     */
    val _toastStrIDLiveData: MutableLiveData<Event<ToastEventData>>
    var sessionIsPickup: Boolean
    var sessionIsInStore: Boolean
    var dialog: MutableState<DialogConfiguration?>
    var addressHolder: LocationItem?
    var substitutions: Array<SubstitutionPreference>
    val shouldPromptUpdate: MutableState<Boolean>
    var userPreference: MinimumProfileObject?
    val isAuth: Boolean
    val isSessionLinked: Boolean
    var shouldRevisitTutorial: Boolean
    /**
     * Unlike listSort, which is a MutableState that Compose readers observe, this is a plain
     * read-only Int, and the interface declares no setter for it beyond
     * saveInStoreSortPreference(strId: Int).
     */
    val inStoreSortPreference: Int
    var mShouldRunActions: Boolean
    var areActionsRunning: Boolean
    val userSession: String?
    var screensToRefresh: MutableSet<Int>
    var hideUpsell: Boolean
    var sessionIsShipping: Boolean
    var sessionIsDelivery: Boolean
    var deliveryAddress: LocationAddress?
    var selectedSlot: FulfillmentSlot?
    var pickUpAddress: LocationItem?
    var setScreenID: Event<Int?>
    val shouldPopExplore: Boolean
    var shouldPopBack: Boolean
    var specialDeliveryLocationForFlipp: LocationItem?
    var listSort: MutableState<Int>
    /**
     * The height is a plain Int while cellWidth is a Compose Dp, so the two hold values in
     * different unit types.
     */
    var cellHeight: Int
    var cellWidth: Dp
    var session: SessionModule?
    var cart: PrefsCart?
    val supportsDelivery: Boolean
    val supportsShipping: Boolean
    val supportsPickup: Boolean
    val supportsInStore: Boolean
    val refreshTime: Long

    /**
     * Kotlin evaluates the default argument on every call, so each call without an argument gets a
     * new, empty LinkedHashSet that keeps insertion order; refreshScreens takes no set at all.
     */
    fun refreshScreen(refresh: MutableSet<Int> = LinkedHashSet())
    fun refreshScreens()
    fun logout(sessionDead: Boolean = false)
    fun breakSession()
    fun clearCart(onError: (ERetailErrorResponseContainer?) -> Unit, onSuccess: () -> Unit)
    fun setUserLinkedSession(email: String?)
    fun getCartItemId(product: ProductModule): String?
    fun saveInStoreCheckedProducts(removeAll: Boolean = false)
    fun saveInStoreSortPreference(strId: Int)
    fun storeSharedPreferencesData()
    /**
     * overrideLocation defaults to null, which reads the slots of the pickup location.
     */
    suspend fun getSlots(overrideLocation: String? = null): ERetailResponse<FulfillmentSlotsModule>
    fun updateAddressHolder(item: LocationItem?, doPrefs: Boolean = true)
    /**
     * Both flags default to false, and the callback's response type is nullable, so callers must
     * handle a null response as well as a failed one.
     */
    fun updateSession(forceFetch: Boolean = false, fromLogin: Boolean = false, callback: (ERetailResponse<SessionModule>?) -> Unit)
    fun addSubstitution(id: String, allow: Boolean): Array<SubstitutionPreference>
    fun hasCartActions(): Boolean
    fun createProductMutableStateObject(pList: Array<ProductModule>)
    val caller: ERetailCaller
    val createSessionLoadingLiveData: LiveData<LoadingAndMessageView.LoadingLiveDataModel>
    /**
     * Because address has a default but the following fulfillmentSlot does not, a caller who wants
     * the null default must pass the later arguments by name. The callback type is nullable, so
     * null is also accepted there.
     */
    fun updateFulfillmentInfoMaster(
        type: String,
        address: LocationAddress? = null,
        fulfillmentSlot: FulfillmentSlot?,
        id: String,
        name: String,
        context: Int,
        callback: ((ERetailResponse<SessionModule>) -> Unit)?
    )

    val sessionLiveData: LiveData<SessionModule?>
    val cartLiveData: LiveData<PrefsCart?>
    val fulfillmentSlotsLiveData: LiveData<FulfillmentSlotsModule?>
    val toastStrIDLiveData: LiveData<Event<ToastEventData>>
    val coupons: SnapshotStateMap<String, MutableStateCouponModule>
    val recipes: SnapshotStateMap<String, MutableStateRecipeModule>
    /**
     * Snapshot state maps notify Compose readers when entries change.
     */
    val cartProducts: SnapshotStateMap<String, MutableStateProductModule>
    val cartCount: MutableState<Int>

    /**
     * The configParams default is read from the product argument at each call, so it follows that
     * product's configurationChoices unless overridden. Value is nullable, and the callback
     * defaults to null.
     */
    fun updateItemQuantity(
        product: ProductModule,
        isAdd: Boolean,
        value: Double?,
        configParams: Array<ConfigurationChoice>? = product.configurationChoices,
        overrideFirst: Boolean = false,
        callback: ((ERetailResponse<AddProductResponse>?) -> Unit)? = null,
    )

    /**
     * The callback gets the response of the create call, failed or not; it is not called when a
     * creation is already in progress.
     */
    fun createSession(overrideLocation: Boolean = false, callback: ((ERetailResponse<CreateSessionResponse>) -> Unit)?)
    /**
     * The remove and add calls take the same list id and body type and both return an
     * ERetailResponse with a String payload.
     */
    suspend fun removeProductsFromList(
        listId: String,
        body: AddToOrRemoveFromListsBody
    ): ERetailResponse<String>

    suspend fun addProductsToList(
        listId: String,
        body: AddToOrRemoveFromListsBody
    ): ERetailResponse<String>

    /**
     * Unlike the neighbouring calls, this one returns only a nullable error container rather than
     * an ERetailResponse, and both the id and the note may be null.
     */
    suspend fun addNote(id: String?, note: String?): ERetailErrorResponseContainer?

    suspend fun clipCouponMaster(offerId: String): Int


    fun setCartCount()

    fun setCart(addProductResponse: AddProductResponse?)

    /**
     * These fetches are suspend functions and must run in a coroutine; both wrap the same
     * DataResponse type.
     */
    suspend fun getCoupons(): ERetailResponse<DataResponse>

    suspend fun getDigitalCircular(): ERetailResponse<DataResponse>

    suspend fun getProductMaster(id: String): ERetailResponse<ProductDetailResponse>
}
