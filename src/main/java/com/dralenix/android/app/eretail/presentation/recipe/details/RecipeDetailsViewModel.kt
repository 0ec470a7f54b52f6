/*
 * Loads one recipe by id and publishes it, with its product sections, as Compose state, and adds
 * the recipe to or removes it from a list. mRecipeId must be set before either call.
 * getRecipeDetails sets the shared loading state, fetches on viewModelScope, then on the main
 * thread fills recipe, itemListItems, header visibility and the selected tab. adjustFavorite sets
 * isFavorite before its request and reverts it if the request fails.
 */
package com.dralenix.android.app.eretail.presentation.recipe.details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.account.AddToOrRemoveFromListsBody
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ToggleHeaderOptions
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecipeDetailsViewModel(
	viewModelDependencies: ViewModelDependencies,
) : EcommViewModel(viewModelDependencies) {
	var recipe by mutableStateOf<RecipeModule?>(null)

	/**
	 * Built from an empty array and null extras, so the screen has a value before the first load
	 * finishes.
	 */
	val itemListItems = mutableStateOf(getItemListItems(emptyArray(), null, null, null))

	var mRecipeId: String? = null
	var mProductSections: Array<ItemListModule>? = null


	val headerOptions = ToggleHeaderOptions(
		R.string.recipe_details_toggle_ingredients,
		R.string.recipe_details_toggle_directions,
	)

	val selectedTab = mutableStateOf(1)

	init {
		// The base class's force-refresh hook reruns the same load.
		onForceRefresh = { getRecipeDetails() }
	}

	fun getRecipeDetails() {
		state.value = LoadingAndMessageState(loadingState = ERetailState.LOADING)
		viewModelScope.launch {
			val response =
				mCaller.getRecipeDetails(mRecipeId!!)
			withContext(Dispatchers.Main) {
				//display response message
				state.value = if (response.isSuccessful) {
					recipe = response.body().recipe
					itemListItems.value = getItemListItems(response.body().productSections, pageDetails = response.body().pageDetailModule)
					headerOptions.setVisibilitiy(
						recipe?.basicRecipeConfiguration?.ingredients != null,
						recipe?.basicRecipeConfiguration?.instructions != null
					)
					// Runs after setVisibilitiy because setTab's default tab reads
					// headerOptions.hasOne.
					setTab()
					mProductSections = response.body().productSections
					// itemListItems was already built from these sections, and only the kept array
					// gets its layout set to "Carousel".
					mProductSections?.forEach {
						it.layout = "Carousel"
					}
					LoadingAndMessageState(
						loadingState = ERetailState.LOADED
					)
				} else {
					// The lambda reruns getRecipeDetails as the retry action of the error state.
					getLoadingMessageError(
						R.string.loading_get_recipe,
						response.parsedError
					) { getRecipeDetails() }
				}
			}
		}
	}

	fun adjustFavorite(listId: String, add: Boolean) {
		val recipe = recipe ?: return
		val mutableRecipe = getMutableRecipe(recipe)
		// The flag is set before the request, and each failure branch below sets it back to the
		// opposite of add.
		mutableRecipe.isFavorite = add
		viewModelScope.launch {
			val response = if (!add)
				mCaller.deleteListItem(listId, mRecipeId!!)
			else
				mCaller.addToList(
					listId, AddToOrRemoveFromListsBody(
						arrayOf(
							mRecipeId!!
						)
					)
				)
			withContext(Dispatchers.Main) {
				if (response.isSuccessful) {
					mRepo.refreshScreen(mutableSetOf(2, 4))
					mutableRecipe.isFavorite = add
					toast(
						if (add)
							R.string.recipe_details_toast_favorited
						else
							R.string.recipe_details_toast_remove_favorite
					)
				} else if (response.errorCode().isAuthError()) {
					mutableRecipe.isFavorite = !add
					onAuthError()
				} else {
					mutableRecipe.isFavorite = !add
					toast(
						if (add)
							R.string.product_details_toast_error_favorite
						else
							R.string.product_details_toast_error_removing_favorite
					)
				}
			}
		}
	}

	/**
	 * The default is tab 1 when headerOptions.hasOne is true, otherwise tab 2.
	 */
	fun setTab(tab: Int = if (headerOptions.hasOne) 1 else 2) {
		// The state is written only when the tab actually changes.
		if (selectedTab.value != tab) {
			selectedTab.value = tab
		}
	}
}
