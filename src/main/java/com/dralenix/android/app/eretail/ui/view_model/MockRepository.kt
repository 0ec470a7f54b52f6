/*
 * Implements Repository with fixed answers and setters that keep nothing, so code written against
 * the interface gets canned data without network or stored preferences. The constructor flag
 * mIsAuth is the only input; it switches isAuth, userPreference and userSession between signed-in
 * and signed-out answers. Getters that return Compose state (cartCount, coupons, recipes,
 * listSort, shouldPromptUpdate) build a new holder on every read, so a write through one read is
 * not seen by the next. Only mShouldRunActions, hideUpsell, shouldPopBack and areActionsRunning
 * have backing fields that keep what is assigned.
 */
package com.dralenix.android.app.eretail.ui.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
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
import com.dralenix.android.app.eretail.presentation.shared.helper.product
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateRecipeModule
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView
import com.dralenix.android.app.eretail.utils.PrefsUtils

import retrofit2.Response

/**
 * mIsAuth is fixed at construction and defaults to false, so an instance built with no argument
 * always answers as signed out.
 */
class MockRepository(private val mIsAuth: Boolean = false) : Repository {
    override suspend fun getProductMaster(id: String): ERetailResponse<ProductDetailResponse> {
        // Ignores id and always answers with the same successful mock product.
        return ERetailResponse(Response.success(ProductDetailResponse(product, null)))
    }

    /**
     * Returns the constant 200 for every offerId and makes no call.
     */
    override suspend fun clipCouponMaster(offerId: String): Int {
        return 200
    }

    override suspend fun addProductsToList(listId: String, body: AddToOrRemoveFromListsBody): ERetailResponse<String> {
        return TODO("Not yet implemented")
    }

    override suspend fun removeProductsFromList(listId: String, body: AddToOrRemoveFromListsBody): ERetailResponse<String> {
        return TODO("Not yet implemented")
    }

    override suspend fun getSlots(overrideLocation: String?): ERetailResponse<FulfillmentSlotsModule> {
        return TODO("Not yet implemented")
    }

    override suspend fun getDigitalCircular(): ERetailResponse<DataResponse> {
        return TODO("Not yet implemented")
    }

    override suspend fun getCoupons(): ERetailResponse<DataResponse> {
        return TODO("Not yet implemented")
    }

    override val prefs: PrefsUtils
        get() = TODO("Not yet implemented")
    override val caller: ERetailCaller
        get() = TODO("Not yet implemented")

    /**
     * Mirrors the constructor flag; nothing can change it afterwards.
     */
    override val isAuth get() = mIsAuth

    /**
     * A profile exists only when isAuth is true, so screens can show both signed-in and signed-out
     * states. Assigned profiles are dropped.
     */
    override var userPreference: MinimumProfileObject?
        get() = if (mIsAuth) MinimumProfileObject(firstName = "firstName", loyaltyId = "5550100123") else null
        set(profile) {}

    /**
     * Non-null only when isAuth is true, matching userPreference.
     */
    override val userSession: String? get() = if (mIsAuth) "" else null

    override var cart: PrefsCart?
        get() = TODO("Not yet implemented")
        set(value) {}

    override fun getCartItemId(product: ProductModule): String {
        TODO("Not yet implemented")
    }

    override val cartProducts: SnapshotStateMap<String, MutableStateProductModule>
        get() = TODO("Not yet implemented")
    override val inStoreSortPreference: Int
        get() = TODO("Not yet implemented")
    /**
     * A new state holding 0 is created on each read, so a caller that increments the value it got
     * still reads 0 next time.
     */
    override val cartCount
        get() = mutableStateOf(0)
    /**
     * Each read yields a new empty map, so entries put into it are gone on the next read; recipes
     * below works the same way.
     */
    override val coupons: SnapshotStateMap<String, MutableStateCouponModule>
        get() = mutableStateMapOf()
    override val recipes: SnapshotStateMap<String, MutableStateRecipeModule>
        get() = mutableStateMapOf()
    /**
     * Each read builds a new Event wrapping null, and the setter ignores its argument.
     */
    override var setScreenID: Event<Int?>
        get() = Event<Int?>(null)
        set(value) {}
    /**
     * Returns null for any id and note; NotesDrawerViewModel.addCartNote only shows its error
     * message on a non-null result, so with this repository no note error is ever shown.
     */
    override suspend fun addNote(id: String?, note: String?): ERetailErrorResponseContainer? = null

    /**
     * All three address properties read as null and drop assigned values.
     */
    override var pickUpAddress: LocationItem?
        get() = null
        set(value) {}
    override var addressHolder: LocationItem?
        get() = null
        set(value) {}
    override var deliveryAddress: LocationAddress?
        get() = null
        set(value) {}
    override var session: SessionModule?
        get() = TODO("Not yet implemented")
        set(value) {}
    override val _toastStrIDLiveData: MutableLiveData<Event<ToastEventData>>
        get() = TODO("Not yet implemented")
    override val toastStrIDLiveData: LiveData<Event<ToastEventData>>
        get() = TODO("Not yet implemented")

    override val createSessionLoadingLiveData: LiveData<LoadingAndMessageView.LoadingLiveDataModel>
        get() = TODO("Not yet implemented")

    override fun breakSession() {
    }

    /**
     * Unlike most properties here this one has a real backing field, so a value assigned to it is
     * kept and read back.
     */
    override var mShouldRunActions: Boolean = false

    override var dialog: MutableState<DialogConfiguration?>
        get() = TODO("Not yet implemented")
        set(value) {}


    /**
     * Each read gives a new state holding true, so setting it to false has no lasting effect.
     */
    override val shouldPromptUpdate
        get() = mutableStateOf(true)

    override fun clearCart(onError: (ERetailErrorResponseContainer?) -> Unit, onSuccess: () -> Unit) {

    }

    override val cartLiveData: LiveData<PrefsCart?>
        get() = TODO("Not yet implemented")
    override val sessionLiveData: LiveData<SessionModule?>
        get() = TODO("Not yet implemented")
    override val fulfillmentSlotsLiveData: LiveData<FulfillmentSlotsModule?>
        get() = TODO("Not yet implemented")

    override fun createProductMutableStateObject(pList: Array<ProductModule>) {
    }

    /**
     * Returns a new empty LinkedHashSet on each read, so ids added to the returned set are not
     * kept.
     */
    override var screensToRefresh: MutableSet<Int>
        get() = LinkedHashSet<Int>()
        set(value) {}

    override fun refreshScreens() {

    }

    override fun refreshScreen(refresh: MutableSet<Int>) {
    }

    override fun createSession(overrideLocation: Boolean, callback: ((ERetailResponse<CreateSessionResponse>) -> Unit)?) {
    }

    override fun updateItemQuantity(product: ProductModule, isAdd: Boolean, value: Double?, configParams: Array<ConfigurationChoice>?, overrideFirst: Boolean, callback: ((ERetailResponse<AddProductResponse>?) -> Unit)?) {
    }

    /**
     * Always null; the setter discards the location.
     */
    override var specialDeliveryLocationForFlipp: LocationItem?
        get() = null
        set(value) {}

    override fun updateAddressHolder(item: LocationItem?, doPrefs: Boolean) {
    }

    /**
     * Always an empty array; assigned preferences are dropped.
     */
    override var substitutions: Array<SubstitutionPreference>
        get() = arrayOf()
        set(subs) {}


    /**
     * Ignores id and allow and returns a new empty array, matching substitutions.
     */
    override fun addSubstitution(id: String, allow: Boolean): Array<SubstitutionPreference> {
        return arrayOf()
    }

    override fun setUserLinkedSession(email: String?) {
    }

    override var cellWidth: Dp
        get() = TODO("Not yet implemented")
        set(value) {}
    /**
     * Fixed at 200 regardless of what is assigned.
     */
    override var cellHeight: Int
        get() = 200
        set(value) {}

    /**
     * hideUpsell and shouldPopBack are backing fields initialised to false and keep assigned
     * values.
     */
    override var hideUpsell = false
    override var shouldPopBack = false
    /**
     * Long.MIN_VALUE is the smallest Long, so it compares below every other Long value.
     */
    override val refreshTime: Long
        get() = Long.MIN_VALUE

    override fun updateSession(forceFetch: Boolean, fromLogin: Boolean, callback: (response: ERetailResponse<SessionModule>?) -> Unit) {
    }

    override fun updateFulfillmentInfoMaster(type: String, address: LocationAddress?, fulfillmentSlot: FulfillmentSlot?, id: String, name: String, context: Int, callback: ((ERetailResponse<SessionModule>) -> Unit)?) {
    }

    /**
     * Always false, whatever areActionsRunning or mShouldRunActions hold.
     */
    override fun hasCartActions(): Boolean {
        return false
    }

    /**
     * A backing field that starts false and keeps assigned values.
     */
    override var areActionsRunning = false
    override val shouldPopExplore: Boolean
        get() = false
    /**
     * Each read gives a new state holding 20; both the setter and writes to the returned state are
     * lost on the next read.
     */
    override var listSort: MutableState<Int>
        get() = mutableStateOf(20)
        set(value) {}
    override var shouldRevisitTutorial: Boolean
        get() = false
        set(value) {}

    override fun storeSharedPreferencesData() {
    }

    override fun saveInStoreSortPreference(strId: Int) {
    }

    override fun saveInStoreCheckedProducts(removeAll: Boolean) {
    }

    /**
     * Always null; the selected slot is not stored.
     */
    override var selectedSlot: FulfillmentSlot?
        get() = null
        set(slot) {}

    override fun setCart(addProductResponse: AddProductResponse?) {
    }

    override fun setCartCount() {
    }

    /**
     * Always true, even when mIsAuth is false and userSession is null.
     */
    override val isSessionLinked get() = true

    override fun logout(sessionDead: Boolean) {
    }

    /**
     * The session mode is fixed to pickup: only sessionIsPickup is true, and the setters below
     * change nothing.
     */
    override var sessionIsShipping: Boolean
        get() = false
        set(sessionIsShipping) {}

    override var sessionIsDelivery: Boolean
        get() = false
        set(sessionIsDelivery) {}

    override var sessionIsInStore: Boolean
        get() = false
        set(sessionIsInStore) {}

    override var sessionIsPickup: Boolean
        get() = true
        set(sessionIsPickup) {}

    /**
     * Supports in-store, delivery and pickup but not shipping.
     */
    override val supportsInStore: Boolean
        get() = true

    override val supportsDelivery: Boolean
        get() = true

    override val supportsShipping: Boolean
        get() = false

    override val supportsPickup: Boolean
        get() = true
}
