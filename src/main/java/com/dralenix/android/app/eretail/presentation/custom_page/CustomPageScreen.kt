package com.dralenix.android.app.eretail.presentation.custom_page

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.ExperimentalLifecycleComposeApi
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalLifecycleComposeApi
@ExperimentalTime
@ExperimentalAnimationApi
@ExperimentalCoroutinesApi
@Composable
fun CustomPageScreen(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    CustomPageContent(viewModel, actions)
}


@ExperimentalLifecycleComposeApi
@ExperimentalTime
@ExperimentalAnimationApi
@ExperimentalCoroutinesApi
@Composable
fun CustomPageContent(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    ERetailTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title falls back to an empty string when filterBundle or its customPageName is
            // null; the trailing lambda only calls navigateUp.
            ERetailToolbar(viewModel.filterBundle?.customPageName ?: "", {
                // The Filter action shows only when filterOptions is non-null and non-empty; a
                // null anywhere in the chain hides it.
                viewModel.filterBundle?.options?.filterOptions?.takeIf { it.isNotEmpty() }?.let {
                    Text(stringResource(R.string.filter),
                        Modifier
                            .padding(horizontal = 8.dp)
                            .clickable(onClick = { actions.openFilters() }), style = semiBoldText(13.sp, MaterialTheme.colors.onBackground))
                }
                // Same rule for Sort: hidden unless sortByOptions has at least one entry.
                viewModel.filterBundle?.options?.sortByOptions?.takeIf { it.isNotEmpty() }?.let {
                    Text(stringResource(R.string.sort_title),
                        Modifier
                            .padding(horizontal = 8.dp)
                            .clickable(onClick = { actions.openSort() }), style = semiBoldText(13.sp, MaterialTheme.colors.onBackground))
                }
            }, { actions.navigateUp() })
            // state.value must hold a LoadingAndMessageState here; the unchecked as cast throws
            // ClassCastException for any other value, including null.
            LoadingAndMessageWrapper(viewModel.state.value as LoadingAndMessageState, actions) {
                FilterContent(viewModel, actions)
            }
        }
    }
}
