/*
 * Provides a base view model that screens build on: it passes session, cart, fulfillment and list
 * calls to the repository supplied in ViewModelDependencies and turns the responses into UI state.
 * Results reach the UI in two ways: through Compose MutableState (state,
 * isInfiniteScrollerLoading) and through LiveData (loading states, account errors and the
 * repository's toasts). Auth errors from several calls go through onAuthError, which logs out and
 * posts an account-error event. Per-product, per-coupon and per-recipe state objects are cached in
 * repository maps keyed by string, so every view model that shares the repository gets one
 * instance per key. Scroll positions are kept in ScrollSaver objects: one for the column and one
 * per row key.
 */
package com.dralenix.android.app.eretail.ui.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.ToastEventData
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.request.account.AddToOrRemoveFromListsBody
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.cart.AddProductResponse
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.CouponDetails
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemModule
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.model.response.session.CreateSessionResponse
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.substitutions.SubstitutionPreference
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateRecipeModule
import com.dralenix.android.app.eretail.presentation.shared.search.ProductTreatment
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogButton
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView
import com.dralenix.android.app.eretail.utils.getCurrentFulfillment
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so that screen-specific view models can extend it. All repository, caller, analytics and
 * logger access goes through dependencies and is read again on each property access.
 */
open class EcommViewModel constructor(private val dependencies: ViewModelDependencies) : ViewModel() {
	companion object{
		private const val TAG = "EcommViewModel"
		const val COUPON_CALLBACK_SUCCESS = 200
		const val COUPON_CALLBACK_ERROR = 404
		const val COUPON_CALLBACK_CLIP_LIMIT = 410
		const val COUPON_CALLBACK_ALREADY_CLIPPED = 409
		const val COUPON_CALLBACK_UNAUTH = 401
		const val COUPON_CALLBACK_BAD_SESSION = 403
	}

	/**
	 * Used directly for calls that skip the repository, such as the promotions tracker and product
	 * details.
	 */
	val mCaller get() = dependencies.repository.caller
	val mAnalytics2 get() = dependencies.analytics2

	/**
	 * Copied into each add and remove analytics event; it stays null until something sets it.
	 */
	var screenView: UpdatedAnalyticsProtocol.Companion.ScreenView? = null

	@Suppress("PropertyName")
	val mRepo get() = dependencies.repository
	protected val mLogger get() = dependencies.logger

	// region Repo Getters
	val toastStrIDLiveData: LiveData<Event<ToastEventData>> get() = mRepo._toastStrIDLiveData
	val accountErrorLiveData: LiveData<Event<Int?>?> get() = _accountErrorLiveData
	private val _accountErrorLiveData: MutableLiveData<Event<Int?>?> = MutableLiveData()
	val loadingStateLiveData: LiveData<LoadingAndMessageView.LoadingLiveDataModel?> get() = _loadingStateLiveData
	/**
	 * Written in this class only by the postLoadingState overloads, always through postValue.
	 */
	internal val _loadingStateLiveData:MutableLiveData<LoadingAndMessageView.LoadingLiveDataModel?> = MutableLiveData()
	/**
	 * Casts the repository value to Boolean, so reading this while the repository holds no Boolean
	 * there throws.
	 */
	val shouldPromptUpdate get() = mRepo.shouldPromptUpdate.value as Boolean
	val session get() = mRepo.session
	val sessionLiveData get() = mRepo.sessionLiveData
	val cart get() = mRepo.cart
	val cartLiveData get() = mRepo.cartLiveData
	val mSelectedSlot get() = mRepo.selectedSlot
	/**
	 * Falls back to the session's current location when the repository has no pickup address.
	 */
	val pickUpAddress
		get() = mRepo.pickUpAddress ?: mRepo.session?.currentLocation
	val deliveryAddress
		get() = mRepo.deliveryAddress
	val fulfillmentSlots get() = mRepo.fulfillmentSlotsLiveData
	var specialDeliveryLocationForFlipp
		get() = mRepo.specialDeliveryLocationForFlipp
		set(value) { mRepo.specialDeliveryLocationForFlipp = value }
	var specialTreatment: ProductTreatment = ProductTreatment.DEFAULT

	// endregion

	// region Loading State Properties
	val state:MutableState<LoadingAndMessageState> = mutableStateOf(LoadingAndMessageState(ERetailState.LOADED))
	/**
	 * Replaces the whole state, so any error header or button is dropped; true gives LOADING and
	 * false gives LOADED.
	 */
	fun setLoading(value: Boolean) { state.setLoadingState(value) }
	/**
	 * Invoked by checkIfForceRefresh when the repository refresh time has moved since this view
	 * model last checked it.
	 */
	var onForceRefresh:(()->Unit)? = null

	var firstVisibleItemIdx = 0
	var scrollPosition = 0
	var firstVisibleItemOffset = 0

	/**
	 * Mutable scroll snapshot that screens read and write; its values last as long as the view
	 * model that owns it.
	 */
	class ScrollSaver(
		var scrollPosition: Int = 0,
		var firstVisibleItemIdx: Int = 0,
		var firstVisibleItemOffset: Int = 0)
	{
		/**
		 * True only when all three values are zero, so a list scrolled back with a nonzero item
		 * offset does not count as at top.
		 */
		fun atTopOfList(): Boolean {
			return scrollPosition == 0 && firstVisibleItemIdx == 0 && firstVisibleItemOffset == 0
		}
	}

	val columnScrollSaver = ScrollSaver()
	val isInfiniteScrollerLoading: MutableState<Boolean> = mutableStateOf(false)
	/**
	 * Stored in the repository, so a size set from one screen is seen by every view model sharing
	 * that repository; the list builders below copy it into each ItemListItems.
	 */
	var cellHeight
		get() = mRepo.cellHeight
		set(value) { mRepo.cellHeight = value }

	var cellWidth: Dp
		get() = mRepo.cellWidth
		set(value) { mRepo.cellWidth = value }

	val supportsPickup get() = mRepo.supportsPickup
	val supportsDelivery get() = mRepo.supportsDelivery
	val supportsInStore get() = mRepo.supportsInStore
	val supportsShipping get() = mRepo.supportsShipping
	val sessionIsPickup get() = mRepo.sessionIsPickup
	val sessionIsDelivery get() = mRepo.sessionIsDelivery
	val sessionIsInStore get() = mRepo.sessionIsInStore
	val sessionIsShipping get() = mRepo.sessionIsShipping
	/**
	 * These four are aliases of the sessionIsX getters above and return the same values.
	 */
	val isInStoreMode get() = mRepo.sessionIsInStore
	val isPickupMode get() = mRepo.sessionIsPickup
	val isDeliveryMode get() = mRepo.sessionIsDelivery
	val isShippingMode get() = mRepo.sessionIsShipping
	/**
	 * Recomputed from the selected slot on every read; fulfillmentOverrideMethod uses the same
	 * expression as its public form.
	 */
	private val currentFulfillment get() = mSelectedSlot.getCurrentFulfillment(mRepo)
	val fulfillmentOverrideMethod get() = mSelectedSlot.getCurrentFulfillment(mRepo)
	val deliveryLocation get() = mRepo.deliveryAddress
	val substitutions get() = mRepo.substitutions
	fun setSubstitutions(subs: Array<SubstitutionPreference>){
		mRepo.substitutions = subs
	}
	private val rowsScrollSaver = mutableMapOf<String, ScrollSaver>()
	/**
	 * Creates a ScrollSaver the first time a key is used and stores it, so later calls with that
	 * key return the same instance and the row keeps its scroll position.
	 */
	fun getRowScrollSave(key:String) : ScrollSaver{
		var ret = rowsScrollSaver[key]
		if(ret == null) ret = ScrollSaver()
		if(!rowsScrollSaver.contains(key))
			rowsScrollSaver[key] = ret
		return ret
	}

	val userProfile get() = mRepo.userPreference
	val isAuth get() = mRepo.isAuth
	val isUpdatingQty get() = mRepo.areActionsRunning
	// endregion

	// region Base Callers
	fun onAuthError(sessionDead:Boolean = false,showToast:Boolean = true){
		// getLoadingMessageError, updateQuantity and addProductsToList all route auth failures
		// here; sessionDead is passed straight to logout.
		mRepo.logout(sessionDead)
		if(showToast) accountErrorToast()
		// Posts a new Event on each call, so observers get one event per auth error even though
		// the payload is always 1.
		_accountErrorLiveData.postValue(Event(1))
	}
	internal fun accountErrorToast(){
		toast(R.string.account_error)
	}

	/**
	 * Takes the address, id and name from the pickup location when there is one, then calls the
	 * overload below. Example: type "delivery" with pickupLocation null sends deliveryAddress, id
	 * and name ?: "", while type "pickup" sends the pickup location's address. A non-null
	 * pickupLocation's id and name are used even for delivery. When pickupLocation is null, id
	 * must be non-null or the cast throws.
	 */
	fun updateFulfillmentInfoMaster(
		type: String,
		deliveryAddress: LocationAddress? = null,
		pickupLocation: LocationItem?,
		fulfillmentSlot: FulfillmentSlot?,
		id: String? = null,
		name: String?,
		context: Int,
		callback: ((ERetailResponse<SessionModule>) -> Unit)
	) {
		updateFulfillmentInfoMaster(
			type,
			if (type == "pickup" || type == "instore")
				pickupLocation?.locationAddress
			else
				deliveryAddress, fulfillmentSlot,
			pickupLocation?.locationId ?: (id as String),
			pickupLocation?.locationName ?: (name ?: ""),
			context,
			callback,
		)
	}

	fun updateFulfillmentInfoMaster(
		type: String,
		address: LocationAddress? = null,
		fulfillmentSlot: FulfillmentSlot?,
		id: String,
		name: String,
		context: Int,
		callback: ((ERetailResponse<SessionModule>) -> Unit)
	) {
		mRepo.updateFulfillmentInfoMaster(
			type,
			address,
			fulfillmentSlot,
			id,
			name,
			context,
			callback,
		)
	}

	fun getSlots(
		overrideLocation: String? = null,
		callback: (ERetailResponse<FulfillmentSlotsModule>) -> Unit,
	) {
		// Runs the suspend fetch in viewModelScope, so it is cancelled when the view model is
		// cleared. It switches to Main before calling callback so that the callback can change UI
		// state.
		viewModelScope.launch {
			val ret = mRepo.getSlots(overrideLocation)
			withContext(Dispatchers.Main) {
				callback(ret)
			}
		}
	}
	fun refreshScreens() {
		mRepo.refreshScreens()
	}
	fun createSession(overrideLocation:Boolean,callback: (ERetailResponse<CreateSessionResponse>) -> Unit){
		mRepo.createSession(overrideLocation) {
			callback(it)
		}
	}

	/**
	 * Extension form, called as state.setLoadingMessageError(...); the default onClick only sets
	 * the state back to LOADED.
	 */
	fun MutableState<LoadingAndMessageState>.setLoadingMessageError(
		defaultErrorStrId:Int,
		errorResponseContainer:ERetailErrorResponseContainer?,
		defaultBtnId: Int = R.string.loading_btn_try_again,
		onClick:(()->Unit) = {
			setLoading(false)
		}
	) {
		value = getLoadingMessageError(
			defaultErrorStrId,errorResponseContainer,defaultBtnId,onClick
		)
	}

	/**
	 * Builds an ERROR_MESSAGE state in two passes. First, reasonCode refines the header for two
	 * known default strings; then errorCode may override the header, button and click action.
	 * Example: loading_order_update_products_failed with reason 1014 and errorCode 404 gives the
	 * alcohol header and Close in the first pass, then loading_404_error with the go-back button
	 * in the second.
	 */
	fun getLoadingMessageError(
		defaultErrorStrId:Int,
		errorResponseContainer:ERetailErrorResponseContainer?,
		defaultBtnId: Int = R.string.loading_btn_try_again,
		onClick:(()->Unit)
	) : LoadingAndMessageState {
		// Auth errors return early: the user is logged out through onAuthError and the header is
		// always account_error, whatever default was passed.
		if(errorResponseContainer != null && errorResponseContainer.errorCode.isAuthError()){
			onAuthError()
			return LoadingAndMessageState(
				ERetailState.ERROR_MESSAGE,
				strIdHeader = R.string.account_error,
				strIdButton = defaultBtnId,
				onClick = onClick,
			)
		}
		val reason = errorResponseContainer?.errorResponse?.error?.reasonCode
		var btnId = defaultBtnId
		// Only the two order strings below look at reasonCode; any other default header passes
		// through unchanged.
		val errorId = when(defaultErrorStrId){
			R.string.loading_checkout_place_order_failed -> {
				when(reason){
					// Reason 1022 keeps the header but changes the button to Close.
					1022 -> {
						btnId = R.string.Close
						defaultErrorStrId
					}
					else -> defaultErrorStrId
				}
			}
			R.string.loading_order_update_products_failed -> {
				// Close is set first and reset to the default button only in the else branch, so
				// every listed reason shows Close.
				btnId = R.string.Close
				when(reason){
					1006 /* Fulfillment Date Error */ ->
						R.string.loading_order_update_lead_time_failed
					1009 /* blackout */, 1011 /* blackout */ ->
						R.string.loading_order_update_blackout_failed
					1014 /* Alcohol */ ->
						R.string.loading_order_update_alcohol_failed
					1019 /* Configurations */ ->
						R.string.loading_order_update_configurable_failed
					10013 /* Age resitricted */ ->
						R.string.loading_order_update_age_restricted_failed
					else -> {
						btnId = defaultBtnId
						defaultErrorStrId
					}
				}
			}
			else -> defaultErrorStrId
		}
		// These copies let the errorCode pass override the first pass's choices, and keep those
		// choices when no code matches.
		var errorId2 = errorId
		var onClick2 = onClick
		var btnId2 = btnId
		when(errorResponseContainer?.errorCode){
			505 -> {
				errorId2 = R.string.loading_505_default
			}
			404 -> {
				errorId2 = R.string.loading_404_error
				btnId2 = R.string.navigation_go_back_button_text
			}
			// A 409 changes the result only for the list-create header. Its onClick replaces the
			// caller's retry with one that only clears loading.
			409 -> if(defaultErrorStrId == R.string.loading_lists_failed_create){
				onClick2 = {
					setLoading(false)
				}
				btnId2 = R.string.navigation_go_back_button_text
				errorId2 = R.string.loading_lists_failed_create_too_many
			}
		}
		return LoadingAndMessageState(
			ERetailState.ERROR_MESSAGE,
			strIdHeader = errorId2,
			strIdButton = btnId2,
			onClick = onClick2
		)
	}


	fun MutableState<LoadingAndMessageState>.setLoadingState(isLoading:Boolean){
		value = LoadingAndMessageState(
			if(isLoading) ERetailState.LOADING else ERetailState.LOADED
		)
	}

	// Static form setLoadingState(state, isLoading); the JVM name keeps it apart from the extension.
	@JvmName("setLoadingStateOf")
	fun setLoadingState(state: MutableState<LoadingAndMessageState>, isLoading: Boolean) = state.setLoadingState(isLoading)

	/**
	 * postValue lets these be called from background threads; if several posts happen before the
	 * main thread runs, only the last one is delivered.
	 */
	fun postLoadingState(error: LoadingAndMessageView.LoadingLiveDataModel) {
		_loadingStateLiveData.postValue(error)
	}

	fun postLoadingState(state: Int) {
		// 101 must not replace a pending 217 state
		if(state == 101){
			if(_loadingStateLiveData.value?.state == 217)
				return
		}
		_loadingStateLiveData.postValue(
			LoadingAndMessageView.LoadingLiveDataModel(
				state,
				null
			)
		)
	}

	fun postLoadingState(state: Int,error: ERetailErrorResponseContainer?) {
		_loadingStateLiveData.postValue(
			LoadingAndMessageView.LoadingLiveDataModel(
				state,
				error
			)
		)
	}

	/**
	 * Returns true at most once per change of refreshTime. lastTimeRefresh starts at the refresh
	 * time seen when the view model was built, so the first call returns false unless the
	 * repository has refreshed since then.
	 */
	fun checkIfForceRefresh():Boolean{
		// refresh screens every 30 minutes
		if(mRepo.refreshTime + 1800000 < System.currentTimeMillis())
			mRepo.refreshScreens()

		// If refreshScreens above changed refreshTime, this same call picks up the change.
		if (mRepo.refreshTime != lastTimeRefresh) {
			lastTimeRefresh = mRepo.refreshTime
			onForceRefresh?.invoke()
			return true
		}
		return false
	}
	// endregion

	// region Toasts / Dialogs
	fun toast(id: Int, extras: Array<String> = emptyArray()) {
		// Posts to the repository's shared LiveData, so the toast is shown by whatever observes
		// toastStrIDLiveData; extras are passed through unchanged.
		mRepo._toastStrIDLiveData.postValue(Event(
			ToastEventData(id, extras)
		))
	}

	internal fun dialog(id: Int) {
		// Replaces whatever the repository's dialog holder contains; the OK button sets it back to
		// null.
		mRepo.dialog.value = DialogConfiguration(
			headerId = R.string.whoops,
			subHeaderId = id,
			primaryButton = DialogButton(R.string.OK) {
				mRepo.dialog.value = null
			}
		)
	}
	// endregion

	// region Session / Cart
	var isSessionLoading = false


	fun breakSession() = mRepo.breakSession()
	fun getSessionDetails(
		showLoading: Boolean = true,
		forceFetch: Boolean = false,
		fromLogin:Boolean = false,
		isSuccess: ((Boolean) -> Unit)? = null,
	){
		// A call made while a fetch is in flight returns at once, and its isSuccess is never
		// called.
		if(isSessionLoading) return
		if(showLoading) {
			postLoadingState(100)
			state.value = LoadingAndMessageState(ERetailState.LOADING)
		}
		isSessionLoading = true
		mRepo.updateSession(forceFetch,fromLogin) {
			isSessionLoading = false
			// isSuccess is invoked only when showLoading is true, so a silent refresh reports
			// nothing back.
			if(showLoading) {
				// A null response counts as success, which posts 101 and shows LOADED.
				val error = it != null && !it.isSuccessful()
				if(error) postLoadingState(418,it?.parsedError)
				else postLoadingState(101)
				state.value = if (error) {
					// The retry button repeats this call with the same four arguments.
					getLoadingMessageError(
						R.string.toast_generic_error,
						it?.parsedError,
						onClick = { getSessionDetails(showLoading,forceFetch,fromLogin,isSuccess) })
				} else {
					LoadingAndMessageState(ERetailState.LOADED)
				}
				isSuccess?.invoke(!error)
			}
		}
	}

	val createSessionLiveData get() = mRepo.createSessionLoadingLiveData

	/**
	 * Wraps a bare product array in a carousel ItemListModule and reuses the overload below.
	 */
	protected fun getItemListItemsCarousel(
		items: Array<ProductModule>?,
		pageDetails: PageDetailModule?
	) = getItemListItemsCarousel(
		ItemListModule(
			ItemModule(productItems = items), "Carousel", ""
		), pageDetails
	).also {
		it.cellWidth = mRepo.cellWidth
	}

	/**
	 * Changes the passed module in place, setting its layout to "Carousel" and its moduleId to "",
	 * so the caller's object changes too; null gives an empty carousel module. Each builder here
	 * reads currentFulfillment, cartProducts, cellHeight and the selected slot at call time and
	 * sets cellWidth on the result.
	 */
	protected fun getItemListItemsCarousel(
		itemModule: ItemListModule? = null,
		pageDetails: PageDetailModule?
	): ItemListItems = ItemListItems(
		currentFulfillment,
		mRepo.cartProducts,
		arrayOf(
			(itemModule?.also {
				it.layout = "Carousel"
				it.moduleId = ""
			} ?: ItemListModule(
				ItemModule(), "Carousel", ""
			)
					)
		),
		null,
		cellHeight,
		null,
		mSelectedSlot,
		pageDetails = pageDetails
	).also {
		it.cellWidth = mRepo.cellWidth
	}

	/**
	 * The token is wrapped in PagingDetails on the single coupon module; no pageDetails are
	 * passed.
	 */
	protected fun getCouponItemsCarousel(
		coupons: Array<Coupon>?,
		token: String? = null
	) = ItemListItems(
		currentFulfillment,
		mRepo.cartProducts,
		arrayOf(
			ItemListModule(
				ItemModule(productCouponItems = coupons),
				"Carousel",
				"",
				pagingDetails = PagingDetails(token)
			)
		),
		null,
		cellHeight,
		null,
		mSelectedSlot,
	).also {
		it.cellWidth = mRepo.cellWidth
	}

	protected fun getCouponItemsGrid(
		coupons: Array<Coupon>?,
		token: String? = null,
		pageDetails: PageDetailModule?
	) = ItemListItems(
		currentFulfillment,
		mRepo.cartProducts,
		arrayOf(
			ItemListModule(
				ItemModule(productCouponItems = coupons),
				"Grid",
				"",
				pagingDetails = PagingDetails(token)
			)
		),
		null,
		cellHeight,
		null,
		mSelectedSlot,
		pageDetails = pageDetails
	).also {
		it.cellWidth = mRepo.cellWidth
	}

	/**
	 * A given slot replaces both the fulfillment type and the selected slot for this list; when
	 * slot is null, both come from the repository's current selection.
	 */
	fun getItemListItemsGrid(
		items: Array<ProductModule>?,
		pageDetails: PageDetailModule?,
		slot: FulfillmentSlot? = null
	) = ItemListItems(
		slot?.fulfillmentSlotType ?: currentFulfillment,
		mRepo.cartProducts,
		arrayOf(
			ItemListModule(
				ItemModule(productItems = items),
				"Grid",
				"",
			)
		),
		null,
		cellHeight,
		null,
		slot ?: mSelectedSlot,
		pageDetails = pageDetails
	).also {
		it.cellWidth = mRepo.cellWidth
	}

	/**
	 * Like the carousel overload, this changes a passed module in place to layout "Grid" with an
	 * empty moduleId; banners are passed through.
	 */
	fun getItemListItemsGrid(
		itemModule: ItemListModule? = null,
		banners: Array<BannerModule>? = null,
		pageDetails: PageDetailModule?
	) = ItemListItems(
		currentFulfillment,
		mRepo.cartProducts,
		arrayOf(
			(itemModule?.also {
				it.layout = "Grid"
				it.moduleId = ""
			} ?: ItemListModule(
				ItemModule(), "Grid", ""
			)
					)
		),
		banners,
		cellHeight,
		null,
		mSelectedSlot,
		pageDetails = pageDetails
	).also {
		it.cellWidth = mRepo.cellWidth
	}

	/**
	 * Uses the caller's modules unchanged, without touching layout or moduleId, and is the only
	 * builder here that passes orderIds.
	 */
	fun getItemListItems(
		items: Array<ItemListModule>,
		banners: Array<BannerModule>? = null,
		orderIds: Array<String>? = null,
		pageDetails: PageDetailModule? = null
	) = ItemListItems(
		currentFulfillment,
		mRepo.cartProducts,
		items,
		banners = banners,
		height = cellHeight,
		orderIds,
		mSelectedSlot,
		pageDetails = pageDetails
	).also {
		it.cellWidth = mRepo.cellWidth
	}

	fun goToCart(){
		mRepo.setScreenID = Event(R.id.cart_nav)
	}

	fun handleActionsFromProduct(
		action: Int,
		product: ProductModule,
		value: Double?,
		useLoadingState:Boolean = false
	){
		// Actions 100 and 101 behave the same; a null value becomes 0.0, and codes not listed here
		// are ignored.
		when (action) {
			100 /* add */ -> updateQuantity(
				true,
				product,
				value ?: 0.0,
				useLoadingState = useLoadingState
			)
			101 /* add from list */ -> updateQuantity(
				true,
				product,
				value ?: 0.0,
				useLoadingState = useLoadingState
			)
			102 /* remove */ -> updateQuantity(
				false,
				product,
				value ?: 0.0,
				useLoadingState = useLoadingState
			)
			103 /* max value */ -> toast(R.string.toast_product_reached_max_permitted_value)
			13 /* not available */ -> toast(R.string.toast_product_not_available)
		}
	}

	/**
	 * When value is omitted, it is the item's own step from getQuantityChange; configParams
	 * defaults to the item's current configuration choices.
	 */
	fun updateQuantity(
		isAdd: Boolean,
		item: ProductModule,
		value: Double = item.getQuantityChange(isAdd),
		configParams: Array<ConfigurationChoice>? = item.configurationChoices,
		useLoadingState:Boolean = false,
		overrideFirst:Boolean = false,
		callback:((ERetailResponse<AddProductResponse>?)->Unit)? = null,
	) {
		mRepo.updateItemQuantity(
			item,
			isAdd,
			value,
			configParams,
			overrideFirst,
		) {
			// Loading is cleared before the result is checked, so it is cleared on success and on
			// failure. A null response (nothing was sent) counts as success.
			if(useLoadingState) setLoading(false)
			if(it != null && !it.isSuccessful()) {
				// Auth failures log the user out, and any other failure shows the cart-problem
				// toast; the callback still runs afterwards in both cases.
				if(it.errorCode().isAuthError()){
					onAuthError()
				} else {
					toast(R.string.loading_checkout_cart_problem_header)
				}
			}
			callback?.invoke(it)
		}
	}
	// endregion

	private var lastTimeRefresh = mRepo.refreshTime

	// region Shopping Lists

	fun clipCouponMaster(offerId:String,callback: (Int) -> Unit){
		// The repository's result is converted to Int and passed on Main, together with offerId
		// and callback, to clipCouponMasterResult.
		viewModelScope.launch {
			val code = mRepo.clipCouponMaster(offerId).toInt()
			withContext(Dispatchers.Main){
				clipCouponMasterResult(code, this@EcommViewModel, offerId, callback)
			}
		}
	}

	var mUnAuthedCouponClip: Coupon? = null

	/**
	 * Calls the caller directly rather than the repository; any unsuccessful response yields null,
	 * the same result as a successful response with no body.
	 */
	suspend fun getPromotionsTracker(id:String?) : Array<PromotionsTracker>? {
		val ret = mCaller.getPromotionsTracker(id)
		return if (ret.isSuccessful()) {
			ret.body()
		} else {
			null
		}
	}

	internal fun addProductsToList(
		id: String,
		products:Array<String>,
		showLoading:Boolean = true,
		onDone: () -> Unit = { },
	){
		// An empty product array returns early with a toast and never sets loading or calls
		// onDone; the toast text depends on in-store mode.
		if(products.isEmpty()){
			toast(if (isInStoreMode) R.string.cart_empty_list_title else R.string.cart_empty_cart_title)
			return
		}
		if(showLoading)
			state.value = LoadingAndMessageState(ERetailState.LOADING)
		viewModelScope.launch {
			val ret = mRepo.addProductsToList(
				id,
				AddToOrRemoveFromListsBody(
					products
				)
			)
			// State is set inside viewModelScope, which runs on the main dispatcher.
			state.value = if(ret.isSuccessful()){
				// On success, screen set 2 is refreshed and onDone runs before loading clears; the
				// check at the end then refreshes sets 2 and 4.
				mRepo.refreshScreen(mutableSetOf(2))
				onDone()
				LoadingAndMessageState(ERetailState.LOADED)
			} else if(ret.errorCode().isAuthError()) {
				onAuthError()
				// The retry passes only id and products, so it runs with the default showLoading
				// and an empty onDone.
				getLoadingMessageError(R.string.account_error,ret.parsedError, onClick = {
					addProductsToList(id,products)
				})
			} else {
				// A 409 gets the max-items message, and other failures get the generic list error;
				// both use an OK button that only returns to LOADED, with no retry.
				getLoadingMessageError(
					if(ret.errorCode() == 409)
						R.string.account_pages_shopping_lists_add_items_max_error
					else
						R.string.account_pages_shopping_lists_add_new_list_error_message_text,
					ret.parsedError,
					R.string.OK,
					onClick = {
						state.value = LoadingAndMessageState(ERetailState.LOADED)
					}
				)
			}
			if(ret.isSuccessful()) mRepo.refreshScreen(mutableSetOf(2, 4))
		}
	}
	// endregion

	// region Cart Products
	fun updateQuantityNoLoading(
		isAdd:Boolean,
		item:ProductModule,
		value:Double,
		configParams: Array<ConfigurationChoice>? = item.configurationChoices,
		useLoadingState:Boolean = false,
		callback:((ERetailResponse<AddProductResponse>?)->Unit)? = null,
	) {
		// Unlike updateQuantity, this clears no loading and handles no errors: the raw response,
		// possibly null, goes straight to callback.
		mRepo.updateItemQuantity(
			item,
			isAdd,
			value,
			configParams,
		) {
			callback?.invoke(it)
		}
	}

	fun updateMutableQuantity(
		add:Boolean,
		product: MutableStateProductModule,
		eventData: AddedProductEventData
	){
		// A step of 0.0 on add shows the max-quantity toast, but the analytics event and the
		// update below still run with that 0.0.
		val value = product.baseProduct.getQuantityChange(add)
		if(value == 0.0 && add){
			toast(R.string.toast_product_reached_max_permitted_value)
		}
		if(add) product_added_to_cart_event(product.baseProduct,eventData)
		else product_removed_from_cart_event(product.baseProduct,eventData)

		// Checked before the update, so it matches only while the product is at zero quantity:
		// adding a product that has a digital coupon and no overlay yet fetches its details to
		// find the coupon.
		if(
			product.quantity.value == 0.0 &&
			product.baseProduct.hasDigitalCoupon == true &&
			product.clipCouponOverlay.value == null
		){
			viewModelScope.launch {
				val response = mCaller.getProductDetails(product.baseProduct.productId)
				if (response.isSuccessful()) {
					// Only the first coupon is used. An unclipped coupon becomes the overlay, and
					// any coupon is cached in mRepo.coupons unless its offerId already has an
					// entry.
					val coupon = response.body()!!.product.productCouponItems?.firstOrNull()
					if(coupon != null && !coupon.isClipped){
						product.clipCouponOverlay.value = coupon
					}
					if(coupon != null){
						mRepo.coupons[coupon.offerId] = mRepo.coupons[coupon.offerId] ?: MutableStateCouponModule(coupon)
					}
				}
			}
		}

		// Uses the value computed above, then copies the quantity back from the shared cart entry
		// for this product's key, if one exists.
		updateQuantity(add, product.baseProduct, value)
		mRepo.cartProducts[product.key]?.also {
			product.setQuantity(it.quantity.value)
		}
	}

	/**
	 * Returns the one shared state for a product key and creates it on first use. If a stored
	 * entry's base product differs from the argument, that entry gets a new baseProduct built from
	 * both, and the same state object is returned.
	 */
	fun getMutableProduct(product: ProductModule, useCartProducts: Boolean = true): MutableStateProductModule {
		val key = product.convertToStringKey()
		var productState = mRepo.cartProducts[key]
		if(productState != null && productState.baseProduct != product){
			mRepo.cartProducts[key]?.baseProduct = ProductModule(productState.baseProduct, product)
		}
		if (productState == null) {
			// The argument itself is set to quantity 0.0 before it is wrapped, so new entries
			// start at zero.
			product.setQuantity(0.0)
			productState = MutableStateProductModule(product)
			(mRepo.cartProducts as MutableMap<String, MutableStateProductModule>)[key] =
				productState
		}
		return productState
	}
	// endregion

	// region Coupons
	fun getMutableCoupon(coupon: CouponDetails): MutableStateCouponModule {
		// Keyed by offerId: the first coupon stored for an id wins, and later calls with newer
		// details return the cached state unchanged.
		var couponState = mRepo.coupons[coupon.productCouponModules.offerId]
		if (couponState == null) {
			couponState = MutableStateCouponModule(Coupon.CREATOR.fromDetails(coupon))
			(mRepo.coupons as MutableMap<String, MutableStateCouponModule>)[coupon.productCouponModules.offerId] =
				couponState
		}
		return couponState
	}

	fun getMutableCoupon(coupon: Coupon): MutableStateCouponModule {
		var couponState = mRepo.coupons[coupon.offerId]
		if (couponState == null) {
			couponState = MutableStateCouponModule(coupon)
			(mRepo.coupons as MutableMap<String, MutableStateCouponModule>)[coupon.offerId] =
				couponState
		}
		return couponState
	}
	// endregion

	// region Recipes
	fun getMutableRecipe(recipe: RecipeModule): MutableStateRecipeModule {
		// Same first-stored-wins caching as the coupons, keyed by recipe id.
		var recipeState = mRepo.recipes[recipe.id]
		if (recipeState == null) {
			recipeState = MutableStateRecipeModule(recipe)
			(mRepo.recipes as MutableMap<String, MutableStateRecipeModule>)[recipe.id] = recipeState
		}
		return recipeState
	}
	// endregion

	//region Notes
	fun addNote(id: String, note:String?,listener: (Boolean) -> Unit){
		viewModelScope.launch {
			val response = mRepo.addNote(
				id,
				note
			)
			// A null response counts as success; any non-null response reports false and shows the
			// note-error toast.
			listener(response == null)
			if (response != null)
				toast(R.string.product_details_toast_note_error)
		}
	}
	//endregion

	//region Product Clicked Events
	fun product_added_to_cart_event(product: ProductModule,data:AddedProductEventData) {
		// Location and screenView are written onto data before sending, so the caller's object is
		// changed and carries this view model's current values.
		data.setLocation(this)
		data.screenView = screenView
		mAnalytics2.product_added(
			product,
			product.getQuantityChange(true),
			data
		)
	}

	fun product_removed_from_cart_event(product: ProductModule,data:AddedProductEventData,overrideQuantity:Double? = null) {
		data.setLocation(this)
		data.screenView = screenView
		// When overrideQuantity is given, it replaces the product's own removal step as the
		// reported quantity.
		mAnalytics2.product_removed(
			product,
			overrideQuantity ?: product.getQuantityChange(false),
			data
		)

	}
	//endregion

	sealed class ERetailStringResource {
		/**
		 * Each variant describes a string to show: either a plain resource id, or one of three
		 * templates that carry the values they need.
		 */
		data class StringID(val id:Int):ERetailStringResource()
		data class ShareXList(val listName:String):ERetailStringResource()
		data class RenameListX(val listName: String):ERetailStringResource()
		data class TotalItemsAdded(val total:Int, val isInStoreMode:Boolean):ERetailStringResource()
	}

}
