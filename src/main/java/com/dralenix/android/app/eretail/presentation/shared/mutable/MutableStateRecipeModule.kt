/*
 * Wraps a RecipeModule so its favorite flag is Compose state. id and name read through to the
 * recipe, while isFavorite is copied once and never written back.
 */
package com.dralenix.android.app.eretail.presentation.shared.mutable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule

class MutableStateRecipeModule(val recipe: RecipeModule) {
    val id: String
        get() = recipe.id

    val name: String
        get() = recipe.name

    var isFavorite by mutableStateOf(recipe.isFavorite)
}
