/*
 * Loads the upsell offers shown before checkout and exposes them as Compose state for the screen
 * to read. getEssentials turns on loading, fetches the checkout pre-reminder off the main thread,
 * then handles the result on Main. A reply with products is built into an ItemListItems through
 * getItemListItems and stored. No products, or a 404, fires the missing-screen event instead.
 */
package com.dralenix.android.app.eretail.ui.cart.upsell

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpsellViewModel(
    viewModelDependencies: ViewModelDependencies, 
) : EcommViewModel(viewModelDependencies) 
{
    /**
     * Kept in Compose state, so UI reading upsellItems recomposes when setUpsellItems replaces it;
     * stays null until a load returns products.
     */
    private val upsellItemsState = mutableStateOf<ItemListItems?>(null)
    internal fun setUpsellItems(value: ItemListItems?) { upsellItemsState.value = value }
    val upsellItems get() = upsellItemsState.value

    init {
        // A forced refresh reruns the same fetch as the first load.
        onForceRefresh = {
            getEssentials()
        }
    }

    /**
     * Starts as Event(false) and receives Event(true) whenever there is nothing to offer.
     */
    private val _missingScreenLiveData = MutableLiveData(Event(false))
    val missingScreenLiveData: LiveData<Event<Boolean>> get() = _missingScreenLiveData

    fun getEssentials() {
        state.setLoadingState(true)
        viewModelScope.launch {
            val response = mCaller.getCheckoutPreReminder()
            // The reply is handled on the Main dispatcher, where the loading state, analytics and
            // items are updated.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val body = response.body()

                    // No products to offer: show the missing screen instead
                    if (body.itemListModules?.firstOrNull()?.items?.productItems.isNullOrEmpty())
                    {
                        _missingScreenLiveData.postValue(Event(true))
                    } else {
                        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.Upsell)

                        // Missing item list modules become an empty array, but banners, layout
                        // order and page details are passed on even when null.
                        val items = (body.itemListModules ?: emptyArray())
                        val banners = body.bannerModules
                        val layout = body.moduleLayout?.orderedModuleLayoutConfiguration?.order
                        val itemsModule = body.pageDetailModules?.firstOrNull()

                        setUpsellItems(
                            getItemListItems(
                                items,
                                banners = banners,
                                orderIds = layout,
                                pageDetails = itemsModule
                            )
                        )

                        state.setLoadingState(false)
                    }
                } else {
                    val err = response.parsedError
                    // A 404 counts as "no upsell" rather than a failure; other errors show a
                    // message whose retry calls getEssentials again.
                    if (err?.errorCode == 404) {
                        _missingScreenLiveData.postValue(Event(true))
                    } else {
                        state.setLoadingMessageError(R.string.loading_get_products, err) {
                            getEssentials()
                        }
                    }
                }
            }
        }
    }

    fun hideUpsell() {
        // Only sets the repository flag; this view model's state is left as it is.
        mRepo.hideUpsell = true
    }
}
