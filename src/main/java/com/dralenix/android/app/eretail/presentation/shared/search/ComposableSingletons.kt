/*
 * Four composable lambdas are stored as vals of a singleton object, so each lambda instance is
 * built once and reused. Two of them draw tinted icons, one adds a spacer inside lazy lists, and
 * one renders the product search screen with mock data.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.list.view.ViewListViewModel
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

/**
 * Holds references of composable functions that would otherwise be continuously generated at runtime
 * as they lack [androidx.compose.runtime.Stable] or [androidx.compose.runtime.Immutable] type
 * annotation. Without assigning these functions to a static object, these lambda functions would always
 * trigger a re-composition.
 */
object ComposableSingletonsProductSearchScreenKt {
    /**
     * Back-arrow icon tinted with the theme's onBackground colour. Its content description is a
     * literal string, not a string resource.
     */
    internal val lambda_1: @Composable () -> Unit = { ->
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back_vd),
            contentDescription = "Navigate up",
            tint = MaterialTheme.colors.onBackground,
        )
    }

    /**
     * Barcode icon whose content description is read from string resources during composition, so
     * it follows the device locale.
     */
    internal val lambda_2: @Composable () -> Unit = { ->
        Icon(
            painter = painterResource(R.drawable.ic_barcode_vd),
            contentDescription = stringResource(R.string.content_description_barcode),
            tint = MaterialTheme.colors.onBackground,
        )
    }

    /**
     * The LazyItemScope receiver means this can only be passed where a lazy list item body is
     * expected. It adds a 16dp square gap.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.size(16.dp)) }

    /**
     * Renders ProductSearchScreen with a ViewListViewModel, typed as GeneralSearchViewModel and
     * built from mock dependencies, plus mock compose actions.
     */
    internal val lambda_4: @Composable () -> Unit = { ->
        val viewModel: GeneralSearchViewModel = ViewListViewModel(ViewModelDependencies.getMock(true))
        ProductSearchScreen(
            viewModel,
            ComposeActions.getMockActions(),
        )
    }
}
