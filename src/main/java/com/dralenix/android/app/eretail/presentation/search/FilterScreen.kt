/*
 * Builds the filter screen: a toolbar with a Reset action, a scrollable row of filter tabs, the
 * option list for the selected tab, and an Apply button. All state is read from FilterViewModel:
 * filterBundle holds what is applied, and selectedFilterTab decides which list is drawn. Clicks
 * are forwarded to view model methods such as changeFilterTab, onMultiSelect, selectItem and
 * selectBreadcrumb, and the UI simply re-reads the view model. Single selects each get their own
 * tab, while all multi selects share one tab that counts as selected when selectedFilterTab equals
 * the first multi select. Apply hands the current filterBundle to ComposeActions.submitFilters.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.persistedLazyScrollState
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.theme.Colors

import kotlinx.coroutines.delay

@Composable
fun FilterScreen(viewModel: FilterViewModel, actions: ComposeActions) {
    Column {
        // Reset is enabled only when something is applied: appliedSize adds applied multi selects
        // to applied single selects, so 2 + 1 = 3 gives a clickable label, while 0 dims the label
        // to half alpha and attaches no click handler.
        ERetailToolbar(
            stringResource(R.string.filter),
            actions = {
                val modifier = Modifier.padding(16.dp)
                val appliedSize =
                    (viewModel.filterBundle?.appliedFilters?.size ?: 0) + (viewModel.filterBundle?.appliedSingleSelects?.size
                        ?: 0)
                Text(
                    stringResource(R.string.search_toolbar_reset),
                    if (appliedSize > 0) modifier.clickable { viewModel.resetFilters() } else modifier.alpha(
                        0.5f
                    ),
                    style = primaryBoldText(14.sp, Colors.content_primary)
                )
            },
            onPop = { actions.navigateUp() },
        )
        // The filter content is passed as a lambda, and the wrapper receives the view model's
        // current state value along with the actions.
        LoadingAndMessageWrapper(viewModel.state.value, actions) {
            FilterContent(viewModel, actions)
        }
    }
}

@Composable
private fun FilterContent(viewModel: FilterViewModel, actions: ComposeActions) {
    Column {
        FilterTabs(viewModel)
        // The weight makes the list take all height left over after the tabs, which keeps the
        // Apply button pinned at the bottom.
        LazyColumn(Modifier.weight(1f)) {
            filtersDisplay(viewModel)
        }
        // The bundle is submitted as it stands, and may be null if the view model has none.
        ApplyButton { actions.submitFilters(viewModel.filterBundle) }
    }
}

@Composable
private fun ApplyButton(onClick: () -> Unit) {
    val text = stringResource(R.string.filter_and_sort_panel_apply_button_label).uppercase()
    val style = primaryBoldText(14.sp, Colors.content_button)
    // Modifier order matters here: the gray background covers the full width, the 32/12 dp padding
    // insets the gradient inside it, and the final 16 dp padding gives the label room inside the
    // gradient.
    val modifier = Modifier.fillMaxWidth()
        .background(MaterialTheme.colors.colorAccentGray1())
        .padding(horizontal = 32.dp, vertical = 12.dp)
        .gradientButtonBackground()
        .padding(16.dp)
    Text(text, modifier.clickable { onClick() }, style = style, textAlign = TextAlign.Center)
}

/**
 * The multi-select list is shown when the selected tab is the first multi select; any other tab is
 * treated as a single select and shows its breadcrumbs and options.
 */
private fun LazyListScope.filtersDisplay(viewModel: FilterViewModel) {
    if (viewModel.multiSelects?.firstOrNull() == viewModel.selectedFilterTab) {
        val selects = viewModel.multiSelects ?: emptyArray()
        items(selects) { filterOption ->
            filterOption.filterTagConfiguration?.apply {
                // A count of 12 yields a label like "Shoes (12)"; a null count leaves no suffix.
                val postfix = count?.let { " ($count)" } ?: ""
                // A row counts as selected when any applied filter has the same
                // filterTagConfigurationId, and it is false when there is no bundle.
                val isSelected =
                    viewModel.filterBundle?.appliedFilters?.any { it.filterTagConfigurationId == filterTagConfigurationId }
                        ?: false
                FilterItem("$name$postfix", isSelected == true) {
                    viewModel.onMultiSelect(filterOption)
                }
            }
        }
    } else {
        // Breadcrumbs and options fall back to empty arrays, so a tab without a single-select
        // configuration renders an empty list.
        val breadcrumbs = viewModel.selectedFilterTab?.singleSelectFilterConfiguration?.breadcrumbs
            ?: emptyArray()
        val singleOptions =
            viewModel.selectedFilterTab?.singleSelectFilterConfiguration?.options ?: emptyArray()
        items(breadcrumbs) { breadcrumb ->
            val index = breadcrumbs.indexOf(breadcrumb)
            // With 3 breadcrumbs and no options, the breadcrumb at index 2 is drawn as a checked
            // FilterItem instead of a back row; the first breadcrumb is never treated this way
            // because index must be above 0.
            val isClearButton =
                index > 0 && index == breadcrumbs.size - 1 && singleOptions.isEmpty()
            if (isClearButton) {
                FilterItem(breadcrumb.name, true) { FiltersDisplayNoop() }
            } else {
                FilterBreadcrumb(breadcrumb.name) { viewModel.selectBreadcrumb(breadcrumb) }
            }
        }
        // Offer an "All" entry when the only single select option is already applied
        if (singleOptions.count() == 1 && viewModel.filterBundle?.appliedSingleSelects?.find { it.id == singleOptions.first().id } != null) {
            // The label falls back to an empty name, and tapping it deselects that single option.
            item {
                val name = viewModel.selectedFilterTab?.singleSelectFilterConfiguration?.name ?: ""
                FilterBreadcrumb("${stringResource(R.string.all)} $name") { viewModel.deselectSingleSelectFilter(singleOptions.first()) }
            }
        }
        // Suboptions are composed inside their parent's lazy item and indented through subItem, so
        // they scroll together with the parent. Each suboption's selection is checked by id
        // against the applied single selects, the same way as its parent.
        items(singleOptions) { option ->
            val postfix = option.count?.let { " ($it)" } ?: ""
            val isSelected =
                viewModel.filterBundle?.appliedSingleSelects?.any { it.id == option.id } ?: false
            FilterItem("${option.name}$postfix", isSelected) { viewModel.selectItem(option) }
            option.suboptions?.forEach {
                val postfix = it.count?.let { count -> " ($count)" } ?: ""
                val isSelected =
                    viewModel.filterBundle?.appliedSingleSelects?.any { single -> single.id == it.id }
                        ?: false
                FilterItem("${it.name}$postfix", isSelected, true) { viewModel.selectItem(it) }
            }
        }
    }
}

/**
 * A full-width back row with an arrow rotated 180 degrees; the whole row is the click target.
 */
@Composable
private fun FilterBreadcrumb(text: String, onClick: () -> Unit) {
    Column {
        Row(
            Modifier
                .clickable(onClick = onClick)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_drawer_indicator_open),
                contentDescription = "Go Back",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .rotate(180f),
            )
            Text(
                text,
                Modifier
                    .weight(1f)
                    .padding(16.dp),
                style = primaryBoldText(14.sp, MaterialTheme.colors.onBackground)
            )
        }
        Divider(1, color = MaterialTheme.colors.colorAccentGray2())
    }
}

/**
 * A selectable row that shows a check mark when selected and pulls focus to itself shortly after
 * becoming selected.
 */
@Composable
fun FilterItem(text: String, isSelected: Boolean, subItem: Boolean = false, onClick: () -> Unit) {
    val focusRequester = remember { FocusRequester() }

    Column(Modifier.padding(start = if (subItem) 16.dp else 0.dp)) {
        // Merging descendants makes the text and check mark one accessibility node, and the focus
        // requester lets the effect below move focus onto this row.
        val modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { FilterItemSemanticsLambda(this) }
            .focusRequester(focusRequester)
            .focusable()
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp),
                style = primaryBoldText(14.sp, MaterialTheme.colors.onBackground),
            )
            if (isSelected) {
                Image(
                    painter = painterResource(R.drawable.ic_check_vd),
                    contentDescription = "Selected",
                    modifier = Modifier.padding(end = 16.dp)
                )
            }
        }
        Divider(1, color = MaterialTheme.colors.colorAccentGray2())
    }

    // The effect restarts whenever isSelected changes. When the row becomes selected, it waits 500
    // ms and then requests focus. If the row is deselected during the wait, the coroutine is
    // cancelled and no focus request is made.
    LaunchedEffect(isSelected) {
        if (isSelected) {
            delay(500)
            focusRequester.requestFocus()
        }
    }
}

/**
 * With 3 single selects and 5 multi selects, tabCount is 3 + min(1, 5) = 4: the single-select tabs
 * are numbered 1 to 3, and the shared multi-select tab is 4.
 */
@Composable
private fun FilterTabs(viewModel: FilterViewModel) {
    // One tab for each single select plus one for the multi selects
    val tabCount = (viewModel.singleSelects?.size ?: 0) + kotlin.math.min(
        1,
        viewModel.multiSelects?.size ?: 0
    )
    // The row's scroll state comes from persistedLazyScrollState, given the view model.
    val lazyListState = persistedLazyScrollState(viewModel)
    LazyRow(state = lazyListState) {
        val singleSelects = viewModel.singleSelects ?: emptyArray()
        itemsIndexed(singleSelects) { singleSelectIndex, singleSelect ->
            FilterTab(
                singleSelect.singleSelectFilterConfiguration?.name ?: "",
                singleSelect == viewModel.selectedFilterTab,
                { viewModel.changeFilterTab(singleSelect) },
                singleSelectIndex + 1,
                tabCount
            )
        }
        viewModel.multiSelects?.apply {
            if (isNotEmpty()) {
                item {
                    // Tapping this tab makes the first multi select the selected tab, which is the
                    // same element filtersDisplay compares against.
                    val firstMultiSelect = viewModel.multiSelects?.firstOrNull()
                    FilterTab(
                        stringResource(R.string.filter),
                        firstMultiSelect == viewModel.selectedFilterTab,
                        { firstMultiSelect?.let { viewModel.changeFilterTab(it) } },
                        tabCount,
                        tabCount
                    )
                }
            }
        }
    }
}

/**
 * A text tab whose content description announces whether it is selected, its position among
 * tabCount tabs, and its label.
 */
@Composable
internal fun FilterTab(
    text: String,
    isSelected: Boolean,
    onSelect: () -> Unit,
    tab: Int,
    tabCount: Int
) {
    val contentDescription =
        if (isSelected) {
            stringResource(R.string.content_description_tab_selected, tab, tabCount, text)
        } else {
            stringResource(R.string.content_description_tab_not_selected, tab, tabCount, text)
        }

    // The layered backgrounds draw an underline: the outer onBackground layer shows as a 1 dp
    // bottom line on every tab, and the next layer adds 3 dp more in onBackground only when the
    // tab is selected. A selected tab therefore gets a 4 dp line and an unselected one gets 1 dp.
    // Because clickable comes first, the underline is part of the tap area.
    Text(
        text,
        Modifier
            .clickable(onClick = onSelect)
            .background(MaterialTheme.colors.onBackground)
            .padding(bottom = 1.dp)
            .background(if (isSelected) MaterialTheme.colors.onBackground else MaterialTheme.colors.background)
            .padding(bottom = 3.dp)
            .background(MaterialTheme.colors.background)
            .padding(
                start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp,
            )
            .semantics { this.contentDescription = contentDescription },
        style = primaryBoldText(14.sp, MaterialTheme.colors.onBackground)
    )
}

/**
 * The preview renders inside ERetailTheme.
 */
@Preview
@Composable
fun FilterScreenPreview() {
    ERetailTheme {
        ComposableSingletonsFilterScreenKt.lambda1()
    }
}
