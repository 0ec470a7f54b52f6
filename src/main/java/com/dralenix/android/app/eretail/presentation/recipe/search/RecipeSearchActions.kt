/*
 * Opens the filter screen from recipe search and passes it the view model's current filter bundle.
 * Nothing happens when no fragment is attached.
 */
package com.dralenix.android.app.eretail.presentation.recipe.search

import android.os.Parcelable

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.recipes.RecipesSearchFragment

class RecipeSearchActions(
    private val viewModel: RecipesSearchViewModel,
    private val fragment: RecipesSearchFragment?
) : ComposeActions(viewModel, fragment) {
    fun toFilter() {
        fragment?.let {
            // The bundle is cast to Parcelable? so that putExtra stores it as a parcelable extra,
            // even when it is null.
            it.filterActivity.launch(it.intentSecondaryRoute(it.requireContext(), 42)
                .putExtra("filterBundleKey", viewModel.filterBundle as Parcelable?))
        }
    }

}
