package com.dralenix.android.app.eretail.ui.coupons.savings.flipp.flyer_listing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippFlyer
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlippFlyerListingViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {
    init {
        // Lets the shared force-refresh hook reload flyers through the default store lookup, with
        // no override.
        onForceRefresh = ::loadFlyers
    }

    fun checkScreenRefresh() {
        if (mRepo.screensToRefresh.contains(3)) {
            // Refresh needed
            onForceRefresh?.invoke()
        }
    }

    /**
     * Exposed LiveData objects
     */
    private val _flyerListLiveData: MutableLiveData<List<FlippFlyer>> = MutableLiveData()
    val flyerListLiveData: LiveData<List<FlippFlyer>> get() = _flyerListLiveData
    val flyerList: List<FlippFlyer> get() = _flyerListLiveData.value ?: listOf()

    /**
     * The store whose flyers are listed: the special delivery location when set, else the pickup
     * address, as loadFlyers chooses.
     */
    val flipDeliveryLocation get() = specialDeliveryLocationForFlipp ?: pickUpAddress

    /**
     * Load all flyers associated with the store number
     * If it is not provided, we check for any "special delivery address". If that's absent, just use the default pickup
     * An error loading state is posted if we cannot load / find anything
     */
    fun loadFlyers(storeNumberOverride: String? = null) {
        postLoadingState(100)
        val deliveryAddress = specialDeliveryLocationForFlipp ?: pickUpAddress
        // An override wins; without one, a missing address gives an empty store number.
        val storeNumber = storeNumberOverride ?: deliveryAddress?.locationStoreNumber.orEmpty()
        // An empty store number posts the error state without a network call, which also ends the
        // retry chain once every leading zero is trimmed.
        if (storeNumber.isEmpty()) {
            postLoadingState(306)
        } else {
            // Go try loading
            viewModelScope.launch {
                val locationFlippFlyersResponse = mCaller.loadFlippFlyers(storeNumber, "en-US")
                withContext(Dispatchers.Main) {
                    // A 422 on a store number starting with '0' retries with one zero dropped each
                    // time, e.g. "0042" → "042" → "42".
                    if (locationFlippFlyersResponse.isSuccessful) {
                        postLoadingState(101)
                        _flyerListLiveData.postValue(locationFlippFlyersResponse.body())
                        // The refresh marker is cleared only on success, so a failed load runs
                        // again on the next checkScreenRefresh.
                        mRepo.screensToRefresh.remove(3)
                    } else if (locationFlippFlyersResponse.errorCode() == 422 && storeNumber[0] == '0') {
                        // Trim leading zero, try again
                        loadFlyers(storeNumber.drop(1))
                    } else {
                        postLoadingState(306)
                    }
                }
            }
        }
    }
}
