/*
 * Lays out a store screen as one lazy vertical grid: a full-width top slot, then banners and
 * item-list modules, then a full-width footer slot. The outer ComposeEcommModule builds a
 * persisted grid state wired to actions.fetchMore and hands it to the inner one. The inner one
 * orders modules by data.moduleOrderIds and calls placeBanner or composeItemListModule to add grid
 * items. Each item list gets a Header, then either cells spread across the grid by gridItems or
 * one full-width item holding horizontal rows of products, coupons and recipes. Rows cap at ten
 * tiles, can start with promo units from promosInRow, and show RowPositionIndicator dots driven by
 * a remembered last visible index.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.list.view.ViewListViewModel
import com.dralenix.android.app.eretail.presentation.recipe.RecipeTile
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.VerticalDivider
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.item_list.FullBanner
import com.dralenix.android.app.eretail.presentation.shared.item_list.PromoImageWrapper
import com.dralenix.android.app.eretail.presentation.shared.item_list.PromoUnitWrapper
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.persistedInfiniteScrollLazyGridState
import com.dralenix.android.app.eretail.presentation.shared.persistedLastVisibleIdxLazyRowState
import com.dralenix.android.app.eretail.presentation.shared.search.ProductTreatment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

import kotlin.math.min

/**
 * Inserted between the module id and the promo name in every promo item key built here, e.g.
 * moduleId + codeee + name + "Double"; keys only need to be unique within one lazy layout.
 */
const val codeee = ")(*&^%$#@!"

@Composable
fun ComposeEcommModule(
    viewModel: EcommViewModel,
    data: ItemListItems,
    actions: ComposeActions,
    mainContent: @Composable () -> Unit = {},
    footerContent: @Composable () -> Unit = {}
) {
    // The state is created here rather than in the inner overload, so the LaunchedEffect below
    // scrolls the very same grid; the trailing lambda hands actions.fetchMore to
    // persistedInfiniteScrollLazyGridState.
    val lazyGridState = persistedInfiniteScrollLazyGridState(viewModel) {actions.fetchMore()}

    // Passing the state as grid means the inner overload's fallback is skipped, so this screen has
    // only one persisted grid state.
    ComposeEcommModule(viewModel, data, actions, lazyGridState, mainContent, footerContent)

    // Checked when new data arrives (a new search resets the saver), not on every recomposition:
    // the saver is written only when the grid leaves, so it reads the top while the user scrolls.
    LaunchedEffect(data) {
        // scrollToItem suspends, which is why it runs inside the effect's coroutine and not during
        // composition.
        if (viewModel.columnScrollSaver.atTopOfList()) lazyGridState.scrollToItem(0)
    }
}

// Main function that builds the grid of ItemListModules, Banners, and PromoUnits
@Composable
fun ComposeEcommModule(
    viewModel: EcommViewModel,
    data: ItemListItems,
    actions: ComposeActions,
    grid: LazyGridState? = null,
    mainContent: @Composable () -> Unit = {},
    footerContent: @Composable () -> Unit = {}
) {

    // Read once per composition; all three may be null, and the branches below treat null like
    // empty.
    val orderedIds = data.moduleOrderIds
    val banners = data.banners
    val itemListModules = data.itemListModules
    // Callers that use this overload directly get their own persisted state with the same
    // fetchMore hookup.
    val lazyGridState = grid ?: persistedInfiniteScrollLazyGridState(viewModel) {actions.fetchMore()}

    // GridCells.Adaptive fits as many columns of at least data.cellWidth as the width allows, e.g.
    // a 360dp screen minus 16dp padding leaves 344dp, and with 160dp cells and 8dp spacing that is
    // (344 + 8) / (160 + 8) = 2 columns.
    LazyVerticalGrid(
        GridCells.Adaptive(data.cellWidth),
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize(),
        state = lazyGridState,
        contentPadding = PaddingValues(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Full-span, so the top slot takes a whole line whatever the column count; it is always
        // the grid's first item, even when mainContent draws nothing.
        item(span = { GridItemSpan(maxLineSpan) }) {
            mainContent()
        }

        // Without an order list, every banner comes before every item list, each in array order.
        if (orderedIds.isNullOrEmpty()) {
            banners?.forEach { banner ->
                placeBanner(this, banner, viewModel, actions, lazyGridState)
            }
            itemListModules?.forEach { list ->
                composeItemListModule(this, list, viewModel, data, actions, lazyGridState)
            }
        }
        else {
            // Each id places at most one module: a banner with that id wins over an item list with
            // the same id, and ids matching neither are skipped. For example, ids [A, B] where A
            // is a list and B a banner give the list first, then the banner. Ids should not
            // repeat, since a repeated banner would reuse its moduleId key and lazy grid keys must
            // be unique.
            orderedIds.forEach { id ->
                val bannerIdx =
                    banners?.indexOfFirst { it.moduleId == id } ?: -1
                if (bannerIdx > -1) {
                    banners?.get(bannerIdx)?.let { banner ->
                        placeBanner(this, banner, viewModel, actions, lazyGridState)
                    }

                    // return@forEach acts as continue, so the item-list lookup is not reached once
                    // a banner matched.
                    return@forEach
                }

                val listIdx =
                    itemListModules?.indexOfFirst { it.moduleId == id } ?: -1
                if (listIdx > -1) {
                    itemListModules?.get(listIdx)?.let { list ->
                        composeItemListModule(this, list, viewModel, data, actions, lazyGridState)
                    }

                    return@forEach
                }
            }
        }

        // The footer is the last item on every path, after all modules.
        item(span = { GridItemSpan(maxLineSpan) }) {
            footerContent()
        }
    }
}

/**
 * Adds one or more full-width grid items for a banner. In multi mode each promo unit becomes its
 * own item keyed by module id, separator and promo name, and gets its position within the banner
 * as index. Otherwise the whole banner is one item keyed by its module id.
 */
fun placeBanner(
    lazyGridScope: LazyGridScope,
    banner: BannerModule,
    viewModel: EcommViewModel,
    actions: ComposeActions,
    lazyGridState: LazyGridState
) {
    if (banner.useMulti()) {
        // A null promoUnits list adds no items, so a multi banner without units takes no space;
        // promo names must differ within a banner for the keys to stay unique.
        banner.promoUnits.orEmpty().withIndex().forEach { (secondaryIndex, promo) ->
            lazyGridScope.item(
                key = banner.moduleId + codeee + promo.name,
                span = { GridItemSpan(maxLineSpan) }
            ) {
                PromoImageWrapper(promo, banner, actions, lazyGridState, index = secondaryIndex)
            }
        }
    } else {
        lazyGridScope.item(
            key = banner.moduleId,
            span = { GridItemSpan(maxLineSpan) }
        ) {
            FullBanner(banner, viewModel, actions, lazyGridState)
        }
    }
}

// Takes an ItemListModule and decides how to layout the sub items
fun composeItemListModule(
    lazyGridScope: LazyGridScope,
    list: ItemListModule,
    viewModel: EcommViewModel,
    data: ItemListItems,
    actions: ComposeActions,
    lazyGridState: LazyGridState
) {
    // The header item has no key and is added for every module; Header itself draws nothing when
    // the module has no promos or items.
    lazyGridScope.item(span = { GridItemSpan(maxLineSpan) }) { Header(list, actions) }
    // In grid mode products, coupons and recipes take single cells and wrap across columns;
    // otherwise all three rows share one full-width item keyed by the module id.
    if (list.isGrid()) {
        gridItems(lazyGridScope, viewModel, list, data, actions, lazyGridState)
    }
    else {
        lazyGridScope.item(key = list.moduleId, span = { GridItemSpan(maxLineSpan) }) {
            // Each Row composable returns early when its array is null or empty, so this item
            // shows only the row types that have content.
            RowOfProducts(list, viewModel, data, actions, lazyGridState)
            RowOfCoupons(list, viewModel, data, actions, lazyGridState)
            RowOfRecipes(list, viewModel, data, actions, lazyGridState)
        }
    }
}

// Displays the grid style version of the items
fun gridItems(
    lazyGridScope: LazyGridScope,
    viewModel: EcommViewModel,
    list: ItemListModule,
    data: ItemListItems,
    actions: ComposeActions,
    lazyGridState: LazyGridState
) {
    // Promos are left out of list views; the double promo spans the full line, while the single
    // promo has no span and so fills one cell like a product tile.
    if (viewModel.specialTreatment != ProductTreatment.VIEW_LIST) {
        list.doubleTilePromoUnit?.let { promo ->
            lazyGridScope.item(
                key = list.moduleId + codeee + promo.name + "Double",
                span = { GridItemSpan(maxLineSpan) }
            ) {
                PromoUnitWrapper(data, promo, actions, lazyGridState, list, false)
            }
        }
        list.singleTilePromoUnit?.let { promo ->
            lazyGridScope.item(
                key = list.moduleId + codeee + promo.name + "Single",
            ) {
                PromoUnitWrapper(data, promo, actions, lazyGridState, list, true)
            }
        }
    }
    // These items have no keys, so Compose tracks them by position; index i is also the position
    // recorded in AddedProductEventData.
    list.items.productItems?.let { products ->
        lazyGridScope.items(products.size) { i ->
            val cp = if (viewModel.specialTreatment == ProductTreatment.MODIFY_ORDER_SEARCH) {
                // Only when the treatment is not MODIFY_ORDER_SEARCH and actions.useMutableState
                // is true does the tile get viewModel.getMutableProduct; in both other cases a new
                // MutableStateProductModule is wrapped around the product.
                MutableStateProductModule(products[i])
            }
            else if (actions.useMutableState) {
                viewModel.getMutableProduct(products[i])
            }
            else{
                MutableStateProductModule(products[i])
            }

            // i is the product's index within this module, e.g. the third product gives 2,
            // alongside the module id and title.
            val addedEventData = AddedProductEventData(i, list.moduleId, list.title)

            // whether the product is already on the viewed list, null outside of a list view
            val inList = if (viewModel is ViewListViewModel) {
                // Matches on productId alone; the result is true or false in list views and null
                // in every other view model.
                viewModel.mutableProducts.value.firstOrNull {
                    it.baseProduct.productId == cp.baseProduct.productId
                } != null
            }
            else null

            // The last argument is true for both order-modifying treatments, MODIFY_ORDER_SEARCH
            // and MODIFY_ORDER_ADD_FROM_PDP.
            ProductTile(cp,
                data,
                actions,
                addedEventData,
                inList,
                viewModel.isInStoreMode,
                viewModel.specialTreatment == ProductTreatment.MODIFY_ORDER_SEARCH || viewModel.specialTreatment == ProductTreatment.MODIFY_ORDER_ADD_FROM_PDP)
        }
    }
    // Coupon and recipe tiles follow the products of the same module, each through the view
    // model's mutable wrapper, and are added in every treatment, unlike the promos.
    list.items.productCouponItems?.let { coupons ->
        lazyGridScope.items(coupons.size) { i ->
            CouponTile(
                viewModel.getMutableCoupon(coupons[i]),
                data,
                actions
            )
        }
    }
    list.items.recipeItems?.let { recipes ->
        lazyGridScope.items(recipes.size) { i ->
            val mutableRecipe = viewModel.getMutableRecipe(recipes[i])
            RecipeTile(viewModel.cellHeight, mutableRecipe, actions)
        }
    }
}

/**
 * Draws a module's title with optional View clipped and View all links. It first counts promos and
 * every item type, and draws nothing when the total is zero. The links appear only for row layouts
 * with more than ten entries or when clippedCoupons is set; e.g. a row module with 12 products and
 * no promos counts 12 and shows View all. The title starts on the same line as the links and moves
 * into a stacked column once it wraps past two lines.
 */
@Composable
fun Header(
    list: ItemListModule,
    actions: ComposeActions,
    clippedCoupons: Boolean = false
){
    var count = 0
    count += list.doubleTilePromoUnit?.let{ 1 } ?: 0
    count += list.singleTilePromoUnit?.let{ 1 } ?: 0
    list.items.productItems?.let { count += it.size }
    list.items.productCouponItems?.let { count += it.size }
    // Tracker items count toward the total, so a module holding only them still gets a header.
    list.items.promoTrackerItems?.let { count += it.size }
    list.items.recipeItems?.let { count += it.size }
    if (count > 0) {
        // Remembered per call site and only ever set to true, so once a title has wrapped, the
        // stacked layout stays for as long as this composable is kept.
        var shouldHeaderButtonsBeOnNextLine by remember { mutableStateOf(false) }
        // Grid modules never show the links; rows show them past ten entries, matching the
        // ten-tile cap of the rows, or whenever clipped coupons are asked for.
        val showViewAllClipped = !list.isGrid() && (count > 10 || clippedCoupons)
        if (shouldHeaderButtonsBeOnNextLine) {
            //Stack list name and view buttons so as to save space
            Column {
                // A null title hides the whole header, links included, because the link row sits
                // inside this let.
                list.title?.let { listTitle ->
                    Text(
                        text = listTitle,
                        style = semiBoldText(16.sp),
                        modifier = Modifier
                            .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                            .fillMaxWidth()
                    )
                    // Below the title, the links sit at the start of their own row.
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (showViewAllClipped) {
                            if (clippedCoupons) {
                                Text(
                                    text = stringResource(R.string.carousel_action_view_clipped),
                                    style = semiBoldText(12.sp, MaterialTheme.colors.onBackground),
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .clickable {
                                            // clickable comes before defaultMinSize and padding,
                                            // so the tap area is the whole padded box of at least
                                            // 48dp by 48dp.
                                            actions.goToClippedCoupons()
                                        }
                                        .defaultMinSize(48.dp, 48.dp)
                                        .padding(
                                            start = 4.dp,
                                            top = 10.dp,
                                            end = 8.dp,
                                            bottom = 10.dp
                                        )
                                )
                                // The divider separates the two links and appears only together
                                // with View clipped.
                                VerticalDivider(10, padding = 4, color = MaterialTheme.colors.onBackground)
                            }
                            Text(
                                text = stringResource(R.string.carousel_action_view_all),
                                style = semiBoldText(12.sp, MaterialTheme.colors.onBackground),
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .clickable {
                                        actions.onViewAllClick(list)
                                    }
                                    .defaultMinSize(48.dp, 48.dp)
                                    .padding(
                                        start = 8.dp,
                                        top = 10.dp,
                                        end = 8.dp,
                                        bottom = 10.dp
                                    )
                            )
                        }
                    }
                }
            }
        }
        else {
            //Keep list name and view buttons on the same line
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title whatever width the links leave, so a long title wraps
                // instead of pushing the links out.
                list.title?.let { title ->
                    Text(
                        text = title,
                        style = semiBoldText(16.sp),
                        modifier = Modifier
                            .defaultMinSize(48.dp, 48.dp)
                            .padding(start = 4.dp, top = 15.dp, end = 8.dp, bottom = 10.dp)
                            .align(Alignment.CenterVertically)
                            .weight(1f),
                        onTextLayout = { textLayout: TextLayoutResult ->
                            if (textLayout.lineCount > 2) {
                                // Setting this state from the layout callback causes a
                                // recomposition that switches to the stacked Column; a title of
                                // one or two lines keeps the single-row form.
                                shouldHeaderButtonsBeOnNextLine = true
                            }
                        }
                    )
                    // Same link rules as the stacked form, with 15dp top padding to line up with
                    // the title.
                    if (showViewAllClipped) {
                        if (clippedCoupons) {
                            Text(
                                text = stringResource(R.string.carousel_action_view_clipped),
                                style = semiBoldText(12.sp, MaterialTheme.colors.onBackground),
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .clickable {
                                        actions.goToClippedCoupons()
                                    }
                                    .defaultMinSize(48.dp, 48.dp)
                                    .padding(
                                        start = 8.dp,
                                        top = 15.dp,
                                        end = 8.dp,
                                        bottom = 10.dp
                                    )
                            )
                            VerticalDivider(10, padding = 4, color = MaterialTheme.colors.onBackground)
                        }
                        Text(
                            text = stringResource(R.string.carousel_action_view_all),
                            style = semiBoldText(12.sp, MaterialTheme.colors.onBackground),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .clickable {
                                    actions.onViewAllClick(list)
                                }
                                .defaultMinSize(48.dp, 48.dp)
                                .padding(
                                    start = 8.dp,
                                    top = 15.dp,
                                    end = 8.dp,
                                    bottom = 10.dp
                                )
                        )
                    }
                }
            }
        }
    }
}

// Displays first ten products in the list on one line that can be scrolled through horizontally
@Composable
fun RowOfProducts(
    list: ItemListModule,
    viewModel: EcommViewModel,
    data: ItemListItems,
    actions: ComposeActions,
    lazyGridState: LazyGridState?
) {
    // An absent or empty product array draws nothing, not even the dots.
    val products = list.items.productItems ?: return
    if (products.isEmpty()) return

    val currentIndex = remember { mutableStateOf(0) }
    // Example: 14 products show 10 tiles, and with a double promo the count becomes 11 dots.
    val tilesDisplayed = min(products.size, 10)

    val count = tilesDisplayed +
        (list.doubleTilePromoUnit?.let{ 1 } ?: 0) +
        (list.singleTilePromoUnit?.let{ 1 } ?: 0)

    // currentIndex is handed to the persisted row state, keyed by the module id, and read back
    // below as the highlighted dot.
    val lazyRowState = persistedLastVisibleIdxLazyRowState(viewModel, list.moduleId, currentIndex)
    // Computed once and reused for the promo check and for each tile's inList lookup.
    val isViewListViewModel = viewModel is ViewListViewModel

    Column {
        LazyRow(
            modifier = Modifier
                .ignoreHorizontalParentPadding(8.dp),
            state = lazyRowState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // Zero-size leading and trailing items: with spacedBy(8.dp) each adds an 8dp gap, so
            // the first and last tiles sit 8dp inside the widened row. They are row items too, so
            // the first promo or tile has row index 1.
            item { }

            //promos don't rendered in list view
            if (!isViewListViewModel) {
                // Promos come before the product tiles in the row.
                promosInRow(this, list, data, actions, lazyRowState, lazyGridState)
            }

            items(min(products.size, 10)) { i ->
                productRowItem(i, viewModel, products, data, actions, list, isViewListViewModel)
            }

            item { }
        }
        // Dots show for three or more entries, or for two when one is a double promo; e.g. one
        // product plus a single promo gives count 2 and no dots.
        if (count > 2 || count == 2 && list.doubleTilePromoUnit != null) {
            RowPositionIndicator(count, currentIndex.value)
        }
    }
}

// Widens the layout by the given horizontal padding on each side
fun Modifier.ignoreHorizontalParentPadding(
    horizontal: Dp
) = layout { measurable, constraints ->
    val placeable = measurable.measure(
        constraints.copy(maxWidth = constraints.maxWidth + ( horizontal.roundToPx() * 2))
    )
    // The child may be up to 2 × horizontal wider than the incoming max, e.g. at density 2 an 8.dp
    // inset is 16px, so a 300px max becomes 332px; the layout reports the child's own width, so
    // the parent sees the larger size.
    layout(placeable.width, placeable.height) {
        ignoreHorizontalPlacement(placeable)
    }
}

// Places the widened content at the layout's origin, so it reaches into the parent's padding on
// both sides.
private fun Placeable.PlacementScope.ignoreHorizontalPlacement(placeable: Placeable) {
    placeable.place(0, 0)
}

// One product tile of RowOfProducts, built like the tiles of gridItems
@Composable
private fun productRowItem(
    i: Int,
    viewModel: EcommViewModel,
    products: Array<ProductModule>,
    data: ItemListItems,
    actions: ComposeActions,
    list: ItemListModule,
    isViewListViewModel: Boolean
) {
    // Same three-way choice of product wrapper as in gridItems, so a product gets the same wrapper
    // in grid and row form.
    val cp = if (viewModel.specialTreatment == ProductTreatment.MODIFY_ORDER_SEARCH) {
        MutableStateProductModule(products[i])
    } else if (actions.useMutableState) {
        viewModel.getMutableProduct(products[i])
    } else {
        MutableStateProductModule(products[i])
    }
    // Here i is the tile's index within products, not its index in the LazyRow, which also holds
    // the spacers and promos.
    val addedEventData = AddedProductEventData(i, list.moduleId, list.title)
    // whether the product is already on the viewed list, null outside of a list view
    val inList = if (isViewListViewModel) {
        (viewModel as ViewListViewModel).mutableProducts.value.firstOrNull {
            // The cast holds because the caller sets isViewListViewModel from an is
            // ViewListViewModel check on this same view model.
            it.baseProduct.productId == cp.baseProduct.productId
        } != null
    } else null
    ProductTile(cp, data, actions, addedEventData, inList, viewModel.isInStoreMode,
        viewModel.specialTreatment == ProductTreatment.MODIFY_ORDER_SEARCH || viewModel.specialTreatment == ProductTreatment.MODIFY_ORDER_ADD_FROM_PDP)
}

// One coupon tile of RowOfCoupons
@Composable
private fun couponRowItem(
    i: Int,
    viewModel: EcommViewModel,
    coupons: Array<Coupon>,
    data: ItemListItems,
    actions: ComposeActions
) {
    // i comes from the items(min(size, 10)) call in RowOfCoupons, so it is always below both the
    // array size and 10.
    CouponTile(viewModel.getMutableCoupon(coupons[i]), data, actions)
}

// One recipe tile of RowOfRecipes
@Composable
private fun recipeRowItem(
    i: Int,
    viewModel: EcommViewModel,
    recipes: Array<RecipeModule>,
    actions: ComposeActions
) {
    // As with coupons, i is bounded by the items(min(size, 10)) call in RowOfRecipes.
    RecipeTile(viewModel.cellHeight, viewModel.getMutableRecipe(recipes[i]), actions)
}

// Displays coupons similar to the RowOfProducts
@Composable
fun RowOfCoupons(
    list: ItemListModule,
    viewModel: EcommViewModel,
    data: ItemListItems,
    actions: ComposeActions,
    lazyGridState: LazyGridState?
) {
    // An absent or empty coupon array draws nothing, not even the dots.
    val coupons = list.items.productCouponItems ?: return
    if (coupons.isEmpty()) return

    val currentIndex = remember { mutableStateOf(0) }
    val tilesDisplayed = min(coupons.size, 10)

    val count = tilesDisplayed +
        (list.doubleTilePromoUnit?.let{ 1 } ?: 0) +
        (list.singleTilePromoUnit?.let{ 1 } ?: 0)

    // The title is appended to the module id, so this key differs from the one RowOfProducts uses
    // for the same module; a null title adds nothing and leaves the bare module id.
    val lazyRowState = persistedLastVisibleIdxLazyRowState(viewModel, list.moduleId + (list.title ?: ""), currentIndex)

    Column {
        LazyRow(
            modifier = Modifier
                .ignoreHorizontalParentPadding(8.dp),
            state = lazyRowState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            item { }

            // Unlike the product and recipe rows, coupon rows add promos in every view model.
            promosInRow(this, list, data, actions, lazyRowState, lazyGridState)

            items(min(coupons.size, 10)) { i ->
                couponRowItem(i, viewModel, coupons, data, actions)
            }

            item { }
        }
        if (count > 2 || count == 2 && list.doubleTilePromoUnit != null) {
            RowPositionIndicator(count, currentIndex.value)
        }
    }
}

// displays promos so that they can be inlined with products and coupons in RowOf__
fun promosInRow(
    scope: LazyListScope,
    list: ItemListModule,
    data: ItemListItems,
    actions: ComposeActions,
    lazyRowState: LazyListState,
    lazyGridState: LazyGridState?
) {
    // The double promo is placed before the single one, with keys of the same form gridItems
    // builds; they only need to be unique within one LazyRow. Each promo gets the row state as
    // well as the optional grid state.
    list.doubleTilePromoUnit?.let { promo ->
        scope.item(key = list.moduleId + codeee + promo.name + "Double") {
            PromoUnitWrapper(data, promo, actions, lazyRowState, lazyGridState, list, false)
        }
    }
    list.singleTilePromoUnit?.let { promo ->
        scope.item(key = list.moduleId + codeee + promo.name + "Single") {
            PromoUnitWrapper(data, promo, actions, lazyRowState, lazyGridState, list, true)
        }
    }
}

// Displays the position dots below RowOfProducts, RowOfCoupons and RowOfRecipes
@Composable
fun RowPositionIndicator(size: Int, lastVisibleIdx: Int) {
    // size is the number of dots and lastVisibleIdx the index to highlight.
    val circleColor = colorAccentGray2(MaterialTheme.colors)
    val lastVisibleColor = MaterialTheme.colors.onBackground
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Highlight the last visible dot, or the final dot once the last visible index is past the end
        repeat(size) { i ->
            Canvas(
                modifier = Modifier
                    .padding(start = 7.dp, top = 2.dp, end = 7.dp, bottom = 10.dp)
                    .size(7.dp),
                onDraw = {
                    val color = when {
                        // Example with size 5: index 2 darkens dot 2 only; index 7, past the end,
                        // falls through to darken dot 4, the final one; a negative index darkens
                        // none.
                        lastVisibleIdx == i        -> lastVisibleColor
                        lastVisibleIdx < size      -> circleColor
                        i == (size - 1)            -> lastVisibleColor
                        else                       -> circleColor
                    }
                    drawCircle(color = color)
                }
            )
        }
    }
}

// Displays a row of up to 10 recipes similar to the RowOfProducts and RowOfCoupons functions
@Composable
fun RowOfRecipes(
    list: ItemListModule,
    viewModel: EcommViewModel,
    data: ItemListItems,
    actions: ComposeActions,
    lazyGridState: LazyGridState
) {
    val recipes = list.items.recipeItems ?: return
    if (recipes.isEmpty()) return

    val currentIndex = remember { mutableStateOf(0) }
    val tilesDisplayed = min(recipes.size, 10)

    val count = tilesDisplayed +
            (list.doubleTilePromoUnit?.let{ 1 } ?: 0) +
            (list.singleTilePromoUnit?.let{ 1 } ?: 0)

    // The row-state key is the bare module id, the same one RowOfProducts uses for this module.
    val lazyRowState = persistedLastVisibleIdxLazyRowState(viewModel, list.moduleId, currentIndex)

    val isViewListViewModel = viewModel is ViewListViewModel

    Column {
        LazyRow(
            modifier = Modifier
                .ignoreHorizontalParentPadding(8.dp),
            state = lazyRowState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            item { }

            //promos don't render in list view
            if (!isViewListViewModel) {
                // Promos come before the recipe tiles in the row.
                promosInRow(this, list, data, actions, lazyRowState, lazyGridState)
            }

            items(min(recipes.size, 10)) { i ->
                recipeRowItem(i, viewModel, recipes, actions)
            }

            item { }
        }
        if (count > 2 || count == 2 && list.doubleTilePromoUnit != null) {
            RowPositionIndicator(count, currentIndex.value)
        }
    }
}

/**
 * This preview draws only the theme, with empty content.
 */
@Preview(
    showBackground = true,
    name = "ProductPreview"
)
@Composable
fun ProductPreview() { ERetailTheme { } }

@Preview(
    showBackground = false,
    name = "RowPositionIndicator"
)
/**
 * Shows five dots with index 2, the third dot, highlighted, without a background.
 */
@Composable
fun RowPositionIndicatorPreview() { ERetailTheme { RowPositionIndicator(5, 2) } }

@Preview(
    showBackground = true,
    name = "CouponOverlayPreview"
)
/**
 * This preview also draws only the theme, with empty content.
 */
@Composable
fun CouponOverlayPreview() { ERetailTheme { } }
