/*
 * Shows one recipe tile in the Compose design-time preview, using a search view model built from
 * mock dependencies and a hand-filled recipe module. The same view model supplies the tile height,
 * the converted recipe and the actions, so all three come from one instance.
 */
package com.dralenix.android.app.eretail.presentation.recipe

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dralenix.android.app.eretail.model.response.ECommImage
import com.dralenix.android.app.eretail.model.response.recipes.BasicRecipeConfiguration
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.presentation.recipe.search.RecipeSearchActions
import com.dralenix.android.app.eretail.presentation.recipe.search.RecipesSearchViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

/**
 * With showSystemUi false and showBackground true, only the tile is drawn, on a plain background,
 * with no device frame or status bar.
 */
@Preview(showSystemUi = false, showBackground = true)
@Composable
internal fun RecipeGridItemPreview() {
    // The view model is built directly instead of being injected, so the preview depends only on
    // the mock dependencies.
    val viewModel = RecipesSearchViewModel(ViewModelDependencies.getMock(true))

    // The raw RecipeModule goes through getMutableRecipe before it reaches the tile, so the tile
    // receives the view model's form of the recipe rather than the response model.
    RecipeTile(
        viewModel.cellHeight,
        viewModel.getMutableRecipe(
            RecipeModule(
                BasicRecipeConfiguration(
                    100,
                    "headline",
                    100,
                    ECommImage("", 200, 300, null),
                    "Description",
                    arrayOf(
                        "diet tag"
                    ),
                    null,
                    arrayOf("step 1", "step 2"),
                    4,
                    arrayOf("type tags"),
                    1,
                    ECommImage("", 200, 300, null),
                    arrayOf("main tag")
                ),
                "id 3023",
                "itemId",
                "Recipe name",
                "Type",
                false
            )
        ),
        RecipeSearchActions(viewModel, null)
    )
}
