/*
 * Drives a product details screen: it loads one product through the repository, then publishes it
 * to Compose state and LiveData together with related items, coupons, an upcoming-order quantity
 * combo and promotion trackers. productId must be assigned before any fetch or favorite call.
 * Assigning product rebuilds the configuration selections. Favorite toggles update the UI state
 * first and roll it back if the request fails. Successful coupon clips and successful quantity
 * changes reload the promotion trackers.
 */
package com.dralenix.android.app.eretail.ui.products.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.account.AddToOrRemoveFromListsBody
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.product.ProductDetailResponse
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.ui.view_model.NotesDrawerViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductDetailsViewModel(viewModelDependencies: ViewModelDependencies) :
    NotesDrawerViewModel(viewModelDependencies) {
    /**
     * Holds the user's last favorite choice. When set, it takes precedence over
     * product.isFavorite, so a later reload does not undo a toggle.
     */
    var favoriteValue: Boolean? = null
    var product: ProductModule? = null
        set(value) {
            field = value
            selectedConfigurations = value?.configurations?.map {
                mutableStateOf<ConfigurationChoice?>(null)
            }.orEmpty()
        }
    private lateinit var productDetailsResponse: ProductDetailResponse
    /**
     * Must be set before fetchProductData, fetchPromotionsTracker, adjustFavorite or
     * onCouponListClip runs. Otherwise reading it throws UninitializedPropertyAccessException.
     */
    lateinit var productId: String

    var sentViewedEvent: Boolean = false

    val itemListModule = mutableStateOf(getItemListItemsCarousel(items = null, pageDetails = null))

    var selectedConfigurations: List<MutableState<ConfigurationChoice?>> = listOf()

    var tabState = 100

    init {
        // A forced refresh reloads both the product and its promotion trackers.
        onForceRefresh = {
            fetchProductData()
            fetchPromotionsTracker()
        }
    }


    private val _productDetailsResponseLiveData = MutableLiveData<ProductDetailResponse>()
    val productDetailsResponseLiveData: LiveData<ProductDetailResponse> =
        _productDetailsResponseLiveData

    var couponItemListModule by mutableStateOf(getCouponItemsCarousel(emptyArray()))

    private val _comboLiveData = MutableLiveData<ProductDetailsFragment.RecentOrderProductCombo>()
    val comboLiveData: LiveData<ProductDetailsFragment.RecentOrderProductCombo>
        get() = _comboLiveData


    private val _showPromoTrackerError = MutableLiveData(false)
    val showPromoTrackerError: LiveData<Boolean>
        get() = _showPromoTrackerError

    fun fetchProductData() {
        postLoadingState(100)

        viewModelScope.launch {
            with(mRepo.getProductMaster(productId)) {
                if (isSuccessful) {
                    // A successful response is assumed to carry a body; a null body throws here.
                    productDetailsResponse = body()!!
                    product = body()!!.product

                    // The combo is posted only when the product has an upcoming order and is not
                    // configurable. It is a ProductModule built from the loaded product, with its
                    // quantity set to the quantity already in that order.
                    product?.nextUpcomingOrder?.let { nextOrder ->
                        if (product?.isConfigurable() != true) {
                            val qtyProduct = ProductModule(product!!, null).apply {
                                setQuantity(nextOrder.existingQuantity)
                            }
                            _comboLiveData.postValue(
                                ProductDetailsFragment.RecentOrderProductCombo(
                                    qtyProduct,
                                    orderId = nextOrder.orderId
                                )
                            )
                        }
                    }

                    // Prefers favoriteValue so a toggle made before this reload survives it, then
                    // the server flag, then false.
                    isFavoriteMutableState = favoriteValue ?: product?.isFavorite ?: false
                    couponItemListModule = getCouponItemsCarousel(body()!!.product.productCouponItems)

                    _productDetailsResponseLiveData.postValue(productDetailsResponse)

                    // A missing page module is replaced by a blank one so the carousel still gets
                    // a title, which is set to the product name below.
                    val pageDetailModule = productDetailsResponse.pageDetailModule ?: PageDetailModule(
                        moduleId = "",
                        title = "",
                    )

                    pageDetailModule.savedItemListModuleTitle = product?.name

                    itemListModule.value = getItemListItemsCarousel(
                        productDetailsResponse.relatedProducts,
                        pageDetailModule
                    )
                } else {
                    // On failure only the error state is posted; the previously loaded product,
                    // coupons and carousels stay as they were.
                    postLoadingState(
                        state = 191,
                        error = parsedError
                    )
                }
            }
        }
    }

    var isFavoriteMutableState by mutableStateOf(false)

    private val _promotionTrackerLiveData = MutableLiveData<Array<PromotionsTracker>>()
    val promotionsTrackerLiveData: LiveData<Array<PromotionsTracker>> =
        _promotionTrackerLiveData

    fun fetchPromotionsTracker() {
        viewModelScope.launch {
            // A null result is treated as failure. The old trackers are kept and the error flag is
            // raised; a non-null result clears the flag.
            val trackers = getPromotionsTracker(id = productId)

            trackers?.let {
                _promotionTrackerLiveData.postValue(it)
            }
            _showPromoTrackerError.postValue(trackers == null)
        }
    }

    fun adjustFavorite(listId: String) {
        // The direction comes from favoriteValue when set, else from the loaded product's isFavorite.
        val isAddingFavorite = (favoriteValue ?: product?.isFavorite) != true
        // The UI and favoriteValue flip before the request is sent. For example, a product
        // currently favorited gives isAddingFavorite = false, so the heart clears at once and the
        // remove call is made.
        isFavoriteMutableState = isAddingFavorite
        favoriteValue = isAddingFavorite

        viewModelScope.launch {
            with(
                if (!isAddingFavorite) {
                    mRepo.removeProductsFromList(
                        listId = listId,
                        AddToOrRemoveFromListsBody(arrayOf(productId))
                    )
                } else {

                    mRepo.addProductsToList(
                        listId = listId,
                        AddToOrRemoveFromListsBody(arrayOf(productId))
                    )
                }
            ) {
                // The state changes, repository updates and toasts below run on the main
                // dispatcher.
                withContext(Dispatchers.Main) {

                    if (isSuccessful) {
                        mRepo.refreshScreen(mutableSetOf(2, 4))
                        adjustRepoCartFavorite(isAddingFavorite)
                        toast(
                            if (isAddingFavorite) R.string.product_details_toast_favorited
                            else R.string.product_details_toast_remove_favorite
                        )
                    } else if (errorCode().isAuthError()) {
                        // Both failure branches restore the previous favorite state in the UI, in
                        // favoriteValue and in the cart copy. Auth failures then go to onAuthError
                        // instead of showing a toast.
                        isFavoriteMutableState = !isAddingFavorite
                        favoriteValue = !isAddingFavorite
                        adjustRepoCartFavorite(!isAddingFavorite)
                        onAuthError()
                    } else {
                        isFavoriteMutableState = !isAddingFavorite
                        favoriteValue = !isAddingFavorite
                        adjustRepoCartFavorite(!isAddingFavorite)
                        toast(
                            if (errorCode() == 409 && isAddingFavorite) R.string.account_pages_shopping_lists_add_items_max_error
                            else if (isAddingFavorite) R.string.product_details_toast_error_favorite
                            else R.string.product_details_toast_error_removing_favorite
                        )
                    }
                }
            }
        }
    }

    /**
     * Keeps the cart's copy of this product in step with the favorite flag. It does nothing when
     * no product is loaded or the product is not in the cart.
     */
    private fun adjustRepoCartFavorite(isAddingFavorite: Boolean) {
        val key = product?.convertToStringKey() ?: return
        // Only products already in the cart are updated
        if (mRepo.cartProducts.containsKey(key)) {
            mRepo.cartProducts[key]?.setIsFavorite(isAddingFavorite)
        }
    }

    fun onCouponListClip(coupon: Coupon, callback: (Int) -> Unit) {
        // Unauthenticated users get 401 without any request, and the coupon is stored in
        // mUnAuthedCouponClip. A 401 from the server stores it the same way.
        if (!isAuth) {
            mUnAuthedCouponClip = coupon
            callback(401)
        } else {
            clipCouponMaster(coupon.offerId) {
                if (it == 401)
                    mUnAuthedCouponClip = coupon
                callback(it)
                // Only a 200 result reloads the trackers, since clipping can change promotion
                // progress.
                if (it == 200)
                    fetchPromotionsTracker()
            }
        }
    }

    /**
     * The default item is the loaded product, so calling without an item before loading throws.
     * Trackers are reloaded only when the update response is successful.
     */
    fun updateQuantity(isAdd: Boolean, value: Double, item: ProductModule = product!!) {
        updateQuantity(isAdd, item, value) {
            if (it != null && it.isSuccessful)
                fetchPromotionsTracker()
        }
    }

    fun setExistingQuantity(newQty: Double?) {
        // Does nothing without a current combo or a non-null quantity. Otherwise it changes the
        // combo's product in place and reposts the same object so observers are notified.
        comboLiveData.value?.let { item ->
            newQty?.let { newQuantity ->
                item.product?.setQuantity(newQuantity)
                _comboLiveData.postValue(item)
            }
        }
    }

    fun resetConfigurations() {
        // Clears all user configuration choices without changing the product, giving the same
        // result as assigning product again.
        selectedConfigurations = product?.configurations?.map {
            mutableStateOf<ConfigurationChoice?>(null)
        }.orEmpty()
    }
}
