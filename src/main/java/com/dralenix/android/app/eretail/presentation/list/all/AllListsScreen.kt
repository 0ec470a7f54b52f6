/*
 * Renders the lists screen: a toolbar, then a lazily built column with a filter row and up to
 * three sections of list cards. AllListsScreen places the toolbar above LoadingAndMessageWrapper,
 * which receives the view model's current state and the actions and hosts AllListsContent.
 * AllListsContent adds the filter row, then calls drawListSection once per section. Each
 * ListOption card works out an item total, up to three preview image URLs and an overflow label.
 * All navigation goes through the shared ComposeActions object.
 */
package com.dralenix.android.app.eretail.presentation.list.all

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.persistedLazyScrollState
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper

/**
 * Shows the "create new" toolbar action only when viewModel.isFavoriteRecipes is false. Tapping it
 * calls navigateToCreateList, and the toolbar's back action calls navigateUp.
 */
@Composable
fun AllListsScreen(viewModel: ListsViewModel, actions: ComposeActions) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ERetailToolbar(
            text = stringResource(id = R.string.lists),
            actions = {
                if (viewModel.isFavoriteRecipes.not()) {
                    // fillMaxWidth(0.5f) caps the label at half the width it is offered, and
                    // maxLines with ellipsis keeps a long translation on one line.
                    Text(
                        text = stringResource(id = R.string.create_new),
                        modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                            .fillMaxWidth(0.5f)
                            .clickable(onClick = { actions.navigateToCreateList() }),
                        style = semiBoldText(fontSize = 16.sp, color = MaterialTheme.colors.onBackground),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            },
            onPop = actions::navigateUp
        )

        LoadingAndMessageWrapper(viewModel.state.value, actions) {
            AllListsContent(viewModel, actions)
        }
    }
}

@Composable
fun AllListsContent(viewModel: ListsViewModel, actions: ComposeActions) {
    // The column's scroll state comes from persistedLazyScrollState, given the view model, instead
    // of a plain remembered state.
    LazyColumn(
        state = persistedLazyScrollState(viewModel)
    ) {
        item {
            ListFilters(viewModel)
        }

        // Sections always appear in this order: favorite recipes, essential lists, my lists. A
        // null list drops its whole section, title included.
        drawListSection(viewModel.favoriteRecipes, R.string.recipe_details_favorite_recipes, actions)
        drawListSection(viewModel.essentialLists, R.string.essential_lists, actions)
        drawListSection(viewModel.myLists, R.string.lists_favorites_my_lists, actions)
    }
}

@Composable
fun ListFilters(viewModel: ListsViewModel) {
    LazyRow {
        // Called directly: the class form of a composable lambda gets no Function4 bridge from the Compose compiler.
        items(viewModel.filters.size) { ListFiltersItemContent(viewModel.filters, viewModel)(this, it) }

        // Trailing 16dp spacer so the last filter chip does not sit flush against the row's end.
        item {
            Spacer(Modifier.size(16.dp))
        }
    }
}

/**
 * A plain extension on LazyListScope, not a composable, so it only registers lazy items. A null
 * list adds nothing. An empty list adds its title and a 16dp spacer. Otherwise it adds the title
 * and one ListOption per entry.
 */
fun LazyListScope.drawListSection(list: List<ItemListModule>?, @StringRes id: Int, actions: ComposeActions) {
    if (list == null) return

    item {
        ListSectionTitle(id)
    }

    if (list.isEmpty()) {
        item {
            Spacer(Modifier.size(16.dp))
        }
    } else {
        items(list) {
            ListOption(it, actions)
        }
    }
}

@Composable
fun ListOption(list: ItemListModule, actions: ComposeActions) {
    // Modifier order sets the layout: the first padding is an outer margin outside the click area,
    // background and border. The last padding insets the content inside the border. A null
    // accountListId is passed to navigateToList as an empty string.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clickable(
                onClick = {
                    actions.navigateToList(list.accountListId ?: "")
                }
            )
            .background(colorAccentGray1(MaterialTheme.colors))
            .border(1.dp, colorAccentGray3(MaterialTheme.colors))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                list.title ?: "", //List Title
                style = primaryBoldText(fontSize = 18.sp)
            )

            // The heart icon is added only when the title exactly matches one of the literal
            // titles in getIconId.
            getIconId(list.title)?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp, end = 0.dp)
                        .offset(x = 0.dp, y = 2.dp)
                )
            }
        }

        // The total prefers pagingDetails.totalItems, then the loaded product count, then the
        // loaded recipe count, then 0. For example, with no paging details and five loaded
        // products, the total is 5.
        val total = list.pagingDetails?.totalItems
            ?: list.items.productItems?.size
            ?: list.items.recipeItems?.size
            ?: 0

        if (total > 0) {
            // getQuantityString picks the plural form for total and also formats total into it.
            // The line is skipped entirely at zero.
            val textRes = LocalContext.current.resources.getQuantityString(R.plurals.order_history_item_product_count_plural, total, total)

            Text(
                textRes,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 4.dp,
                    end = 16.dp,
                    bottom = 10.dp
                ),
                style = primaryMediumText(fontSize = 16.sp)
            )
        }

        // Preview images of at most the first three items
        val imageUrls = list.items.productItems?.let { it.slice(0 until min(min(3, total), it.size)) }?.map {
            // The slice end is the smallest of 3, total and the loaded size. A total of 10 with 2
            // loaded products gives 0 until 2, so two URLs. A product with no image gives an empty
            // URL.
            it.image?.url ?: ""
        } ?: list.items.recipeItems?.let { it.slice(0 until min(min(3, total), it.size)) }?.map {
            // The recipe branch runs only when productItems is null. A null thumbnail URL becomes
            // an empty string.
            it.basicRecipeConfiguration.thumbnailImage.url ?: ""
        } ?: listOf()

        // Horizontal scrolling lets three 60dp previews plus the "more" label go past narrow
        // widths without clipping.
        Row(

            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.size(16.dp))
            imageUrls.forEach {
                PlaceholderImage(
                    Modifier
                        .height(40.dp)
                        .width(60.dp)
                        .padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
                        .border(1.dp, colorAccentGray3(MaterialTheme.colors)),
                    it,
                    stringResource(id = R.string.content_description_product_image),
                    width = 60.dp,
                    height = 40.dp
                )
            }

            // With a zero total there are no previews, so this fixed text fills the row instead.
            if (total == 0) {
                Text(
                    text = "No items added yet!",
                    style = primaryMediumText(
                        fontSize = 16.sp,
                        color = colorAccentGray3(MaterialTheme.colors)
                    )
                )
            }

            // The overflow count comes from total, not from how many previews were drawn. A total
            // of 7 with only 2 loaded items still shows "+ 4 more".
            if (total > 3) {
                Text(
                    text = "+ ${total - 3} more",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    maxLines = 1,
                    style = semiBoldText(fontSize = 16.sp, color = colorAccentGray4(MaterialTheme.colors))
                )
            }

            Spacer(Modifier.size(16.dp))
        }
    }

}

/**
 * The match is exact and case-sensitive. A null or any other title returns null, so no icon is
 * drawn.
 */
private fun getIconId(listTitle: String?): Int? {
    return when (listTitle) {
        "Favorites", "Favorite Recipes" -> R.drawable.ic_heart_off_vd
        else -> null
    }
}

@Composable
fun ListSectionTitle(@StringRes id: Int) {
    // Section header built from the given string resource, padded more above than below to
    // separate it from the previous section.
    Text(
        stringResource(id = id),

        modifier = Modifier.padding(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = 8.dp
        ),
        style = primaryBoldText(fontSize = 20.sp)
    )
}
