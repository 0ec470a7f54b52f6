/*
 * Builds the home tab: a top bar whose logo shrinks as the product grid scrolls, and a grid whose
 * header holds a site banner and, for signed-in users, a card for the next upcoming order.
 * HomeScreen passes the view model's state to LoadingAndMessageWrapper, which renders HomeContent.
 * HomeContent reads the order, grid items and banner from the view model and turns the grid's
 * scroll position into a 0..1 fraction for HomeTopBar. All navigation, paging and promo tracking
 * go through ComposeActions callbacks. HomeActiveOrder keeps one local flag, set after layout,
 * that decides whether its add-items button sits inline or on its own row.
 */
package com.dralenix.android.app.eretail.presentation.home

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.order.NextUpcomingOrderModule
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.underlinedSemiBoldText
import com.dralenix.android.app.eretail.presentation.shared.LoadingImage
import com.dralenix.android.app.eretail.presentation.shared.VerticalDivider
import com.dralenix.android.app.eretail.presentation.shared.persistedInfiniteScrollLazyGridState
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.grid.ignoreHorizontalParentPadding
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.utils.dpToPixels
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

@Composable
fun HomeScreen(
    actions: ComposeActions,
    viewModel: HomeViewModel,
) {
    // HomeContent is passed as the content lambda, so whether it is shown depends on
    // LoadingAndMessageWrapper and the current state value.
    LoadingAndMessageWrapper(state = viewModel.state.value, actions = actions) { HomeContent(viewModel, actions) }
}

@Composable
fun HomeContent(
    viewModel: HomeViewModel,
    actions: ComposeActions,
) {
        val order = viewModel._homeNextOrder
        val listItems = viewModel._homeItems
        val siteBanner = viewModel._homeBanner
        // The url is only used to decide whether the banner is shown; HomeSiteBanner reads the
        // image again from viewModel._homeBanner itself.
        val url = siteBanner?.displayFormats?.mobile?.image?.url

        // The grid state is built with the view model and a callback that calls
        // actions.fetchMore(); HomeContent never asks for more items directly.
        val scrollState = persistedInfiniteScrollLazyGridState(viewModel) { actions.fetchMore() }

        // 1 while the list is at the top, falling to 0 over the first 600 px of scrolling
        val scrollOffset by remember { derivedStateOf { max(0f, min(1f, 1 - (scrollState.firstVisibleItemScrollOffset / 600f + scrollState.firstVisibleItemIndex))) } }

        Column(Modifier) {
            // Example for scrollOffset: at item index 0 with 300 px of offset it is 1 - 0.5 = 0.5.
            // Once firstVisibleItemIndex is 1 or more the raw value is 0 or less and clamps to 0,
            // so only scrolling within the first item changes the logo size.
            HomeTopBar(actions, scrollOffset)

            // While listItems is null, only the top bar is drawn. The banner and order card live
            // in the grid's mainContent, so they scroll together with the items.
            if (listItems != null) {
                ComposeEcommModule(
                    viewModel = viewModel,
                    data = listItems!!,
                    actions = actions,
                    grid = scrollState,
                    mainContent = {
                        Column(Modifier) {
                            if (url != null) {
                                HomeSiteBanner(viewModel._homeBanner, actions)
                            }
                            // The order card needs both a signed-in user and a non-null next
                            // order; either one missing hides it.
                            if (viewModel.isAuth && order != null) {
                                HomeActiveOrder(order!!, actions)
                            }
                        }
                    }
                )

            }
        }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HomeTopBar(
    actions: ComposeActions?,
    scrollOffset: Float
) {
    // scrollOffset is the only input that changes the logo size; the icons keep a fixed size.
    Row (
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.primaryVariant)
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // the logo grows up to 1.54x its minimum size while the list is scrolled to the top
        val logoMinHeight = dimensionResource(R.dimen.home_toolbar_logo_height) * 0.65f
        val logoMinWidth = dimensionResource(R.dimen.home_toolbar_logo_width) * 0.65f
        // At scrollOffset 1 the target is 1.54 × 0.65 ≈ 1.0 times the dimension resource, so at
        // the top the logo is about its resource size. Below about 0.65 the max() keeps the
        // minimum. animateDpAsState eases toward each new target instead of jumping.
        val logoHeight by animateDpAsState(max(logoMinHeight, logoMinHeight * 1.54f * scrollOffset))
        val logoWidth by animateDpAsState(max(logoMinWidth, 1.54f * logoMinWidth * scrollOffset))
        Image(
            painterResource(id = R.drawable.ic_logo_white_vd), "Logo",
            Modifier
                .padding(start = 15.dp)
                .width(logoWidth)
                .height(logoHeight)
                .align(Alignment.CenterVertically)
        )
        // The weighted spacer takes all free width, pushing the two icon buttons to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        // actions is nullable, so with null actions the taps do nothing.
        IconButton(
            onClick = { actions?.onNav(R.id.action_to_search) },
            ) {
            Image(
                painter = painterResource(R.drawable.ic_search_vd),
                contentDescription = "Search",
                modifier = Modifier
                    .padding(10.dp)
                    .width(24.dp)
                    .height(24.dp)
                    .align(Alignment.CenterVertically)
                    .semantics {
                        // The test tags are exposed as resource ids so UI automation can find
                        // these icons by id.
                        testTag = "Search"
                        testTagsAsResourceId = true
                    },
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
            )
        }
        IconButton(
            onClick = { actions?.onSecondaryRoute(57) }, //AccountScreen
            ) {
            Image(
                painter = painterResource(R.drawable.ic_account_body_vd),
                contentDescription = "Account",
                modifier = Modifier
                    .padding(10.dp)
                    .width(24.dp)
                    .height(24.dp)
                    .align(Alignment.CenterVertically)
                    .semantics {
                        testTag = "Account"
                        testTagsAsResourceId = true
                    },
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
            )
        }
    }
}

@Composable
fun HomeSiteBanner(promo: V3PromoUnits?, actions: ComposeActions) {
    // Nothing is drawn, and no view is reported, unless both the promo and its mobile image are
    // present.
    val siteBannerImage = promo?.displayFormats?.mobile?.image
    if (promo != null && siteBannerImage != null) {
        // The same 65 dp goes to the modifier and to LoadingImage's height parameter, so both
        // agree on the banner's height.
        val siteBannerHeight = 65.dp
        LoadingImage(
            Modifier.height(siteBannerHeight).clickable { actions.onPromoClick(promo) }
                .ignoreHorizontalParentPadding(8.dp),
            siteBannerImage,
            height = siteBannerHeight
        )
        // This runs in the composable body, so onPromoView is called each time HomeSiteBanner
        // recomposes with a banner present.
        actions.onPromoView(promo)
    }
}

@Composable
fun HomeActiveOrder(order: NextUpcomingOrderModule, actions: ComposeActions?) {

    // The flag starts false, so the first layout tries the inline button. After it flips to true,
    // the inline button is removed and its onGloballyPositioned no longer runs, so the flag stays
    // true while this composable is remembered.
    var isAddItemsTooSmall by remember { mutableStateOf(false) }

    val screenWidthInDp = LocalConfiguration.current.screenWidthDp
    // The width is converted because the layout size reported to onGloballyPositioned is in
    // pixels.
    val screenWidth = screenWidthInDp.dpToPixels(LocalContext.current)

    Box (Modifier
        .fillMaxWidth()
        .padding(horizontal = 0.dp, vertical = 5.dp)
        .border(1.dp, MaterialTheme.colors.primary)
        .background(MaterialTheme.colors.background)
        .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 10.dp)
    ) {
        Column (
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(id = R.string.home_header_current_order),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = semiBoldText(14.sp)
            )
            Row (
                Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Column (
                    Modifier
                ) {
                    Text(
                        text = stringResource(id = R.string.home_header_order),
                        style = primaryMediumText(12.sp, MaterialTheme.colors.colorText2())
                    )
                    // Tapping the order id opens order history for order.orderId, which is the
                    // same target as the add-items button.
                    Text(
                        text = order.friendlyOrderId,
                        style = underlinedSemiBoldText(12.sp, MaterialTheme.colors.primary),
                        modifier = Modifier
                            .clickable { actions?.homeToOrderHistory(order.orderId) }
                    )
                }
                // Each 34 dp divider separates two of the label/value columns in the row.
                VerticalDivider(heightDp = 34, padding = 8)
                Column(
                    Modifier
                ) {
                    Text(
                        text = stringResource(id = R.string.home_header_total),
                        style = primaryMediumText(12.sp, MaterialTheme.colors.colorText2())
                    )
                    // estimatedTotal is treated as cents: 1234 becomes "$12.34". It is always
                    // formatted in US dollars, whatever the device locale.
                    val estimatedTotal = NumberFormat.getCurrencyInstance(Locale.US).format(
                        order.estimatedTotal / 100.0 )
                    Text(
                        text = estimatedTotal,
                        style = semiBoldText(12.sp),
                        fontWeight = FontWeight.Bold
                    )
                }
                VerticalDivider(heightDp = 34, padding = 8)
                Column(
                    Modifier
                ) {
                    Text(
                        text = stringResource(id = R.string.home_header_order_type),
                        style = primaryMediumText(12.sp, MaterialTheme.colors.colorText2())
                    )
                    // Only the first character is title-cased, so "delivery" becomes "Delivery".
                    // An empty string is returned unchanged, the first character is left alone if
                    // it is not lower case, and the rest of the string is never touched.
                    val fulfillmentType = order.fulfillments.fulfillmentType.let {
                        if (it.isNotEmpty())
                            StringBuilder(it).run{
                                replace(0, 1, if (get(0).isLowerCase()) get(0).titlecase(
                                    Locale.US) else get(0).toString())
                            }.toString()
                        else
                            it
                    }
                    Text(
                        text = fulfillmentType,
                        style = semiBoldText(12.sp),
                    )
                }

                // Inline, the button's fillMaxWidth takes whatever width the three columns and
                // dividers leave. Example: on a 1080 px screen the limit is 216 px, and a measured
                // 200 px flips the flag and moves the button.
                if (!isAddItemsTooSmall) {
                    VerticalDivider(heightDp = 34, padding = 8)

                    Text(
                        text = stringResource(id = R.string.home_header_btn_add_items),
                        Modifier
                            .fillMaxWidth()
                            .clickable { actions?.homeToOrderHistory(order.orderId) }
                            .border(1.dp, MaterialTheme.colors.primary)
                            .background(MaterialTheme.colors.background)
                            .align(Alignment.CenterVertically)
                            .padding(4.dp)
                            // moves the button to its own row when it gets narrower than a fifth of the screen
                            .onGloballyPositioned { isAddItemsTooSmall = it.size.width < screenWidth / 5 },
                        textAlign = TextAlign.Center,
                        style = semiBoldText(13.sp, MaterialTheme.colors.primary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            // This fallback row repeats the button at full card width, with the same label and
            // click target as the inline one.
            if (isAddItemsTooSmall) {
                Row(
                    Modifier.fillMaxWidth().padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(id = R.string.home_header_btn_add_items),
                        Modifier
                            .fillMaxWidth()
                            .clickable { actions?.homeToOrderHistory(order.orderId) }
                            .border(1.dp, MaterialTheme.colors.primary)
                            .background(MaterialTheme.colors.background)
                            .align(Alignment.CenterVertically)
                            .padding(4.dp),
                        textAlign = TextAlign.Center,
                        style = semiBoldText(13.sp, MaterialTheme.colors.primary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * The preview wraps nothing in the theme, so it renders an empty background.
 */
@Preview(showBackground = true)
@Composable
fun HomePreview() {
    ERetailTheme {
    }
}
