/*
 * Keeps two reassignable composable lambdas: one emits nothing, the other renders recipe details
 * content backed by a view model built from mock dependencies.
 */
package com.dralenix.android.app.eretail.presentation.recipe.details

import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsRecipeDetailsScreenKt {
    // Empty composable content.
    internal var lambda_1: @Composable () -> Unit = @Composable {
    }

    internal var lambda_2: @Composable () -> Unit = @Composable {
        // Not wrapped in remember, so each recomposition of this lambda builds a fresh view model.
        val vm = RecipeDetailsViewModel(ViewModelDependencies.getMock(true))
        RecipeDetailsContent(vm, ComposeActions(vm, null))
    }
}
