/*
 * Shows a "save to list" screen: a toolbar with back navigation, then, inside
 * LoadingAndMessageWrapper, the view model's lists drawn as single-choice radio rows.
 * RadioListItem keeps the chosen module in its own remembered state. The call-to-action hands that
 * module's id and name to addToList, which SaveToListScreen routes to viewModel.addToList. The
 * optional create-list row calls actions.createList with the current product id.
 */
package com.dralenix.android.app.eretail.presentation.list.save

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.presentation.shared.ui.GradientButton
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

@Composable
fun SaveToListScreen(actions: ComposeActions, viewModel: SaveToListViewModel) {

    // Outer column stacks the toolbar above the loading wrapper and its content.
    Column(Modifier) {
        ERetailToolbar(
            text = stringResource(id = R.string.lists_favorites_toolbar_title_save_to_list)
        ) {
            // The toolbar's trailing lambda is its back action, which pops this screen.
            actions.navigateUp()
        }
        // The current state value is read during composition and passed with the list content as
        // the wrapper's trailing lambda.
        LoadingAndMessageWrapper(viewModel.state.value, actions = actions) {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background)
            ) {
                // A createList callback is always passed here, so in RadioListItem every row and
                // the button are enabled. A null mProductId becomes a one-element array holding an
                // empty string.
                RadioListItem(
                    viewModel.lists,
                    viewModel = viewModel,
                    createList = {
                        actions.createList(arrayOf(viewModel.mProductId ?: ""))
                    },
                    addToList = { id, name ->
                        viewModel.addToList(id, name)
                    }
                )
            }
        }
    }
}

/**
 * Draws each ItemListModule as a radio row, an optional "create list" row, and a bottom button.
 * Passing createList as null disables empty lists and hides the create row. ctaButtonStrId sets
 * the button label.
 */
@Composable
fun RadioListItem(
    lists: MutableState<Array<ItemListModule>?>,
    @StringRes ctaButtonStrId: Int = R.string.btn_add_to_list,
    viewModel: EcommViewModel,
    createList: (() -> Unit)?,
    addToList: (id: String, name: String) -> Unit
) {
    val modulesNullable = lists.value
    // While the lists are still null, nothing is composed at all, not even the button.
    if (modulesNullable == null) return else {
        val modules: Array<ItemListModule> = modulesNullable

        // First List which has items will be selected by default
        val currentSelectedItem = remember {
            mutableStateOf(
                modules.firstOrNull { it.items?.productItems?.isNotEmpty() == true }
                    ?: modules.firstOrNull()
            )
        }
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
        ) {
            // weight(1f) lets the scrolling list take the space left over, keeping the button
            // pinned below it. The scroll position comes from persistedScrollState(viewModel).
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(state = persistedScrollState(viewModel))
                    .padding(top = 8.dp)
            ) {
                modules.forEachIndexed { index, module ->
                    val text = module.title ?: ""
                    // The heart icon and the divider below apply only to the first row, and only
                    // when the tenant feature flag is on.
                    val showFavoriteIcon =
                        index == 0 && TenantFeaturesImpl.SUPPORTED_FEATURE_LISTS_FAVORITES
                    // Example: a list with 0 products and createList null is disabled. A list with
                    // 3 products is enabled. Any non-null createList enables every row.
                    val isEnabled = (module.items?.productItems?.count() ?: 0) > 0 || createList != null
                    // The whole row is selectable, and the RadioButton below sets the same state.
                    // A tap on either selects this module, unless the row is disabled.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = (module == currentSelectedItem.value),
                                onClick = {
                                    currentSelectedItem.value = module
                                },
                                enabled = isEnabled
                            )
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        RadioButton(
                            selected = (module == currentSelectedItem.value),
                            onClick = {
                                currentSelectedItem.value = module
                            },
                            enabled = isEnabled,
                            colors = RadioButtonDefaults.colors(
                                selectedColor = MaterialTheme.colors.primary,
                                unselectedColor = colorAccentGray3(MaterialTheme.colors)
                            )
                        )
                        // Disabled rows dim their title to 60% opacity. The radio button shows its
                        // own disabled look.
                        Text(
                            modifier = Modifier
                                .alpha(if (isEnabled) 1f else 0.6f)
                                .padding(
                                    top = 16.dp,
                                    end = 16.dp,
                                    bottom = 16.dp
                                )
                                .align(Alignment.CenterVertically),
                            text = text,
                            style = primaryMediumText(13.sp)
                        )
                        if (showFavoriteIcon) {
                            Image(
                                painter = painterResource(R.drawable.ic_heart_off_vd),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        }
                    }
                    // Separates the first row from the rest with vertical spacing around a
                    // divider.
                    if (showFavoriteIcon) {
                        Spacer(modifier = Modifier.padding(vertical = 4.dp))
                        Divider(1, 16)
                        Spacer(modifier = Modifier.padding(vertical = 4.dp))
                    }
                }
                // Appears only when a create callback exists, so the same composable can be used
                // without list creation.
                if (createList != null) {
                    Row(
                        modifier = Modifier
                            .clickable { createList() }
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_notes_off_vd),
                            contentDescription = null,
                            modifier = Modifier.padding(8.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                        )
                        Text(
                            text = stringResource(id = R.string.create_list_btn),
                            style = primaryBoldText(
                                13.sp,
                                MaterialTheme.colors.onBackground
                            )
                        )
                    }
                }
            }
            // The id falls back to the title, and the name falls back to the id, with an empty
            // string last. Example: accountListId null and title "Gifts" sends ("Gifts", "Gifts").
            // The button is enabled when the selection has products or createList is non-null.
            // With a null selection and no createList, it stays disabled.
            GradientButton(
                text = stringResource(id = ctaButtonStrId),
                onClick = {
                    addToList(
                        currentSelectedItem.value?.accountListId ?: currentSelectedItem.value?.title
                        ?: "",
                        currentSelectedItem.value?.title ?: currentSelectedItem.value?.accountListId
                        ?: ""
                    )
                },
                enabled = currentSelectedItem.value?.items?.productItems?.isNotEmpty() == true || createList != null,
                paddingValues = PaddingValues(horizontal = 16.dp)
            )
        }
    }
}
