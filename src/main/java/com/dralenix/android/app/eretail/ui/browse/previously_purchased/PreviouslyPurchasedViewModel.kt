/*
 * Holds the past-purchases grid as Compose state and loads it through mCaller, switching the
 * shared loading state around each request. It starts in the loading state and routes forced
 * refreshes to the same load method. On success it keeps only the first item list module and the
 * first page detail module; on failure it shows an error whose click retries the load.
 */
package com.dralenix.android.app.eretail.ui.browse.previously_purchased

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.launch

class PreviouslyPurchasedViewModel(
    val viewModelDependencies: ViewModelDependencies
) : EcommViewModel(viewModelDependencies) {

    /**
     * Starts as an empty grid with no page details so the screen can render before the first
     * response; each reassignment triggers recomposition.
     */
    var pastPurchases: ItemListItems by mutableStateOf(getItemListItemsGrid(arrayOf(), null))

    init {
        // Loading stays visible from construction until getPurchases succeeds, since the load only
        // starts when the fragment calls it.
        state.setLoadingState(true)
        onForceRefresh = {
            getPurchases()
        }
    }

    fun getPurchases() {
        state.setLoadingState(true)
        viewModelScope.launch {
            val response = mCaller.getPreviouslyPurchased()
            if (response.isSuccessful) {
                val data = response.body()
                val itemListModule = data.itemListModules?.firstOrNull()
                // When no page details arrive, a default PageDetailModule is built so the title
                // can still be attached.
                val pageDetailModule = data.pageDetailModules?.firstOrNull() ?: PageDetailModule("", "")
                pageDetailModule.savedItemListModuleTitle = itemListModule?.title
                // Missing items become an empty array, so the grid is replaced rather than left
                // holding earlier results.
                pastPurchases = getItemListItemsGrid(
                    items = itemListModule?.items?.productItems ?: arrayOf(),
                    pageDetails = pageDetailModule
                )
                state.setLoadingState(false)
            } else {
                // Loading is cleared only on success; here the error state takes its place, and
                // onClick retries by calling getPurchases again, which first turns loading back
                // on.
                state.setLoadingMessageError(
                    defaultErrorStrId = R.string.loading_get_products_browse_failed,
                    errorResponseContainer = response.parsedError,
                    onClick = { getPurchases() }
                )
            }

        }
    }

}
