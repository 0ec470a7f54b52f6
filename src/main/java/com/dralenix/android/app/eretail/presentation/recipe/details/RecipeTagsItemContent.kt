package com.dralenix.android.app.eretail.presentation.recipe.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Item content for the tag list: renders the tag at the given index.
private fun recipeTagsItemContent(tags: Array<String>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    RecipeTag(tags[index])
}
