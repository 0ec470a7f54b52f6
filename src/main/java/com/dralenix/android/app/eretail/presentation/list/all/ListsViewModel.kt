/*
 * Loads the account's item lists, splits them into three groups by accountListId, and exposes the
 * groups as Compose state. getFavorites fills private caches, then setVisibleLists copies into the
 * observable fields whatever the selected filter allows. selectFilter only re-runs that copy,
 * while deleteList and checkScreenRefresh trigger a new fetch. When isFavoriteRecipes is set
 * before a load completes, only recipe lists are published and the filter row is emptied.
 */
package com.dralenix.android.app.eretail.presentation.list.all

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.launch

class ListsViewModel(viewModelDependencies: ViewModelDependencies) :
    EcommViewModel(viewModelDependencies) {

    /**
     * isSelected is Compose state, so toggling it recomposes the chip without replacing the array.
     */
    class ListFilter(val name: ERetailStringResource, mIsSelected: Boolean) {
        var isSelected by mutableStateOf(mIsSelected)
    }

    /**
     * Null means the group is hidden by the current filter or not loaded yet.
     */
    var essentialLists by mutableStateOf<List<ItemListModule>?>(null)
    var myLists by mutableStateOf<List<ItemListModule>?>(null)
    var favoriteRecipes by mutableStateOf<List<ItemListModule>?>(null)

    /**
     * setVisibleLists reads these by index: 0 shows both groups, 1 essential lists, 2 my lists, so
     * keep this order.
     */
    var filters by mutableStateOf(arrayOf(
        ListFilter(EcommViewModel.ERetailStringResource.StringID(R.string.all), true),
        ListFilter(EcommViewModel.ERetailStringResource.StringID(R.string.essential_lists), false),
        ListFilter(EcommViewModel.ERetailStringResource.StringID(R.string.lists_favorites_my_lists), false)
    ))

    /**
     * Full results of the last load; changing the filter re-reads these instead of making another
     * request.
     */
    private var mEssentialLists: List<ItemListModule>? = null
    private var mFavoriteRecipes: List<ItemListModule>? = null
    private var mMyLists: List<ItemListModule>? = null

    var isFavoriteRecipes = false

    init {
        onForceRefresh = { getFavorites() }
        state.setLoadingState(true)
    }

    fun checkScreenRefresh() {
        // A pending entry 2 in the shared refresh set forces a reload; getFavorites removes it
        // only after success, so a failed load stays pending.
        if (mRepo.screensToRefresh.contains(2))
            onForceRefresh?.invoke()
    }

    fun getFavorites() {
        state.setLoadingState(true)

        viewModelScope.launch {
            val response = (mCaller as ERetailCallerMaster).getLists()

            if (response.isSuccessful) {
                val favoritesLists = (response.body() as Modules).itemListModules
                val favoriteRecipeIds = setOf("Favorite Recipes")
                val favoriteProductIds = setOf("Favorite Products")

                // A null list in the body gives three empty groups rather than null ones.
                mFavoriteRecipes = favoritesLists?.filter { list ->
                    list.accountListId in favoriteRecipeIds
                } ?: emptyList()
                mEssentialLists = favoritesLists?.filter { list ->
                    list.accountListId in favoriteProductIds
                }?.onEach { list ->
                    if (list.title == "Favorite Products")
                        list.title = "Favorites"
                } ?: emptyList()
                mMyLists =
                    favoritesLists?.filter { list ->
                        list.accountListId !in favoriteProductIds && list.accountListId !in favoriteRecipeIds
                    } ?: emptyList()
                setVisibleLists()
                mRepo.screensToRefresh.remove(2)

                state.setLoadingState(false)
            } else {
                state.setLoadingMessageError(R.string.loading_lists_failed_get, response.getParsedError()) {
                    getFavorites()
                }
            }
        }
    }

    fun deleteList(listId: String) {
        state.setLoadingState(true)

        viewModelScope.launch {
            val response = mCaller.deleteList(listId)

            if (response.isSuccessful) {
                // Reloads everything instead of dropping the list locally, and the loading state
                // stays on until that reload finishes.
                getFavorites()
            } else {
                state.setLoadingMessageError(
                    defaultErrorStrId = R.string.account_pages_shopping_lists_delete_list_error_title_text,
                    errorResponseContainer = response.getParsedError(),
                    defaultBtnId = R.string.OK,
                    onClick = { state.setLoadingState(false) }
                )
            }
        }
    }

    fun selectFilter(filter: ListFilter) {
        // Matching is by reference, so exactly one filter ends up selected, or none if the
        // argument is not in the array.
        filters.forEach { it.isSelected = it == filter }

        setVisibleLists()
    }

    private fun setVisibleLists() {
        if (isFavoriteRecipes) {
            filters = arrayOf()
            favoriteRecipes = mFavoriteRecipes
            return
        }
        // For example, choosing filter 1 shows essentialLists and sets myLists to null.
        essentialLists = if ((filters[0].isSelected || filters[1].isSelected)) mEssentialLists else null
        myLists = if ((filters[0].isSelected || filters[2].isSelected)) mMyLists else null
    }

    /**
     * Only stores the flag; it takes effect at the next setVisibleLists call.
     */
    fun setIsFavoriteRecipes(favoriteRecipes: Boolean) {
        isFavoriteRecipes = favoriteRecipes
    }
}
