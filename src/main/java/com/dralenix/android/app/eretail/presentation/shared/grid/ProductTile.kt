/*
 * Draws one product card in a grid and a second, sizing-oriented variant of the same card.
 * ProductTile fills a cell whose width and height come from ItemListItems, stacks the image,
 * price, labels, name, warning and an add button in a padded column, and layers the favorite
 * heart, the badge and tag column, and the coupon overlay above it in the same Box. Each tap and
 * add action goes to ComposeActions together with eventData, which gets the page details from data
 * on each composition. ClipCouponOverlay follows product.clipCouponOverlay: a non-null coupon
 * shows a panel, and the two private helpers write that value back to mark the coupon clipped or
 * to clear it. ProductTileMeasurement repeats the content with no fixed size, no click handling
 * and no overlay, always lays out a warning line and keeps a spacer where the button goes.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.onBackground2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumItalicText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.sale
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.warn
import com.dralenix.android.app.eretail.presentation.cart.conflicts.ConflictStringHelper
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.helper.ClipCouponButton
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.ProductTileMoneyView
import com.dralenix.android.app.eretail.presentation.shared.helper.dashedBorder
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.ui.util.AddToCartButton
import com.dralenix.android.app.eretail.ui.util.AddToListButton

/**
 * Test tag of the product name in the tile layout.
 */
const val PRODUCT_NAME_TEST_TAG = "product_name"

/**
 * Renders a clickable grid cell for one product. The outer Box holds the content column plus
 * overlays declared after it, which draw on top in declaration order: the favorite heart, the
 * label and tag column, then the coupon overlay. isAddedToList selects the button: null gives the
 * cart button, true or false gives the list button showing that state. isInStoreMode and
 * forPreviousOrder are only handed on to the cart button.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProductTile(
    product: MutableStateProductModule,
    data: ItemListItems,
    actions: ComposeActions,
    eventData: AddedProductEventData,
    isAddedToList: Boolean? = null,
    isInStoreMode: Boolean = false,
    forPreviousOrder: Boolean = false,
) {
    // The height arrives as a pixel value from data and is turned into dp with the current
    // density, so at density 2.0 a height of 600 px gives a 300 dp cell. Every tile sharing the
    // same data gets the same fixed size, whatever its content.
    val cellModifier: Modifier = Modifier
        .fillMaxWidth()
        .width(data.cellWidth)
        .height(with(LocalDensity.current) { data.height.toDp() })

    // The 1 dp border on each tile draws the grid lines between neighbouring cells.
    Box(
        modifier = cellModifier
            .border(1.dp, colorAccentGray2(MaterialTheme.colors))
            .clickable {
                // Tapping anywhere on the tile that a child does not consume opens the product,
                // with the same eventData the add buttons send.
                actions.onProductClick(product.baseProduct, eventData)
            }
            .semantics(mergeDescendants = false) {
                // Weighted and unit-priced products get different test tags and descriptions, so
                // tests can tell the two kinds of card apart.
                testTag = if (product.baseProduct.orderByWeight) "weighted-product-cart" else "product-cart"
                testTagsAsResourceId = true
                contentDescription = if (product.baseProduct.orderByWeight) "weighted product" else "product"
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The same eventData object goes to every callback in this tile, so the page details are
        // written onto it before any click or add action can read them.
        eventData.details = data.pageDetails

        Column(
            Modifier
                .fillMaxWidth()
                .padding(10.dp)
        ) {
            // The image box spans the full width so that Alignment.Center centres the 120 dp image
            // horizontally; the 14 dp top padding leaves room for the badge column drawn over it.
            Box(modifier = Modifier.fillMaxWidth()) {
                PlaceholderImage(
                    url = product.imageUrl,
                    contentDescription = product.baseProduct.name,
                    size = 120.dp,
                    modifier = Modifier
                        .height(120.dp)
                        .padding(top = 14.dp)
                        .align(Alignment.Center)
                )
            }

            Box(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ProductTileMoneyView(item = product, showSmallDollar = true)

                    // weight(1f) makes the package text take the width the price leaves in the
                    // row, so TextAlign.End pushes it to the right edge and maxLines = 1 keeps the
                    // row one line tall.
                    Text(
                        text = product.baseProduct.getPackageValue(),
                        style = primaryMediumText(
                            11.sp,
                            colorText2(MaterialTheme.colors)
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.Bottom),
                        textAlign = TextAlign.End,
                        maxLines = 1
                    )
                }
                // Both flags are nullable, so == true treats null as false. When both are true,
                // the offer text wins over the coupon text, and the badge sits at the top right of
                // the price box, over the end of the price row.
                if (product.baseProduct.hasDigitalCoupon == true || product.baseProduct.hasComplexPromotion == true) {
                    val promoKeyRes =
                        if (product.baseProduct.hasComplexPromotion == true) R.string.product_item_offer_inside
                        else R.string.product_item_coupon_inside

                    Text(
                        text = stringResource(promoKeyRes),
                        style = primaryBoldText(
                            10.sp,
                            onBackground2(MaterialTheme.colors)
                        ),
                        modifier = Modifier
                            .background(MaterialTheme.colors.background)
                            .dashedBorder(1.dp, 0.dp, onBackground2(MaterialTheme.colors))
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }
            // The sponsored line appears only for promoted products and sits between the price row
            // and the name.
            if (product.baseProduct.isPromoted == true) {
                Text(
                    text = stringResource(R.string.product_item_sponsored),
                    style = primaryMediumText(
                        11.sp,
                        colorText2(MaterialTheme.colors)
                    ),
                    lineHeight = 0.sp,
                )
            }
            // As the only weighted child in the column, the name takes whatever height the other
            // children leave inside the fixed cell, and any text that does not fit ends with an
            // ellipsis. This keeps the button at the bottom in view however long the name is.
            Text(
                text = product.baseProduct.name,
                overflow = TextOverflow.Ellipsis,
                style = primaryMediumText(12.sp),
                modifier = Modifier
                    .weight(5f)
            )

            // isConflicted yields a number where 0 means no conflict; any other value is the
            // reason code handed to ConflictStringHelper. The same value is reused below to tell
            // the cart button whether the product is conflicted.
            val conflictFetched = product.baseProduct.isConflicted(
                fulfillmentSlot = data.fulfillmentSlot,
                overrideMethod = data.fulfillmentType
            )

            val isLowStock = product.baseProduct.isLowStock()

            // A conflict message takes precedence over the low-stock message: a conflicted product
            // that is also low on stock shows only the conflict text. With neither, text is null
            // and no warning line is laid out.
            val text = when {
                conflictFetched != 0 -> ConflictStringHelper(
                    LocalContext.current
                ).getConflictString(
                    reason = conflictFetched,
                    productModule = product.baseProduct,
                    slot = data.fulfillmentSlot
                )
                isLowStock -> stringResource(R.string.exp_low_inventory)
                else -> null
            }

            text?.let {
                Text(
                    text = text,
                    style = primaryMediumItalicText(12.sp, warn(MaterialTheme.colors)),
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                )
            }
            // The size line is shown only when the product reports a size, so tiles without one
            // give the extra height to the name.
            if (product.baseProduct.hasSize()) {
                Text(
                    text = product.baseProduct.getPackageSizeText(),
                    style = primaryMediumText(12.sp),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The list button always passes true to onAddProduct, while the cart button below
            // forwards the value it reports.
            if (isAddedToList != null) {
                AddToListButton(
                    product = product.baseProduct,
                    isAdded = isAddedToList,
                    addToList = {
                        actions.onAddProduct(true, product, eventData)
                    }
                )
            } else {
                // onProductAdd passes the button's checked state through. onCustomProductClicked
                // opens the product, the same as tapping the tile.
                AddToCartButton(
                    product = product,
                    inStoreMode = isInStoreMode,
                    forPreviousOrder = forPreviousOrder,
                    isConflicted = conflictFetched != 0,
                    onProductAdd = {
                        actions.onAddProduct(it, product, eventData)
                    },
                    onCustomProductClicked = {
                        actions.onProductClick(product.baseProduct, eventData)
                    }
                )
            }
        }

        // The heart sits at the top right of the whole tile, above the content column, so it can
        // overlap the coupon badge or the image.
        if (product.isFavorite) {
            Image(
                painter = painterResource(id = R.drawable.ic_heart_on_vd),
                contentDescription = stringResource(R.string.content_description_favorite),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .size(24.dp)
            )
        }
        // This column overlays the top-left corner of the image area. Its 120 dp height matches
        // the image height, so tag icons wrap no lower than the image.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.TopStart)
                .height(120.dp)
        ) {
            // Both labels are optional. bestChoice is set only for previously purchased products
            // and takes precedence: a product with a promotion label that was also bought before
            // shows the past-purchase text on the gray background, not the sale colors.
            val promotion = product.baseProduct.promotion?.label?.text
            val bestChoice =
                if (product.baseProduct.isPreviouslyPurchased == true) {
                    stringResource(R.string.product_item_past_purchase)
                } else null

            if (promotion != null || bestChoice != null) {
                // The promotion path can only run here with promotion non-null, so orEmpty just
                // satisfies the nullable type. The rounded bottom-right corner shapes the label as
                // a tab coming out of the tile's corner.
                Text(
                    text = bestChoice ?: promotion.orEmpty(),
                    style = primaryMediumText(
                        12.sp,
                        if (bestChoice != null) textColor(MaterialTheme.colors) else MaterialTheme.colors.onError
                    ),
                    modifier = Modifier
                        .background(
                            if (bestChoice != null) colorAccentGray2(MaterialTheme.colors) else sale(MaterialTheme.colors),
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 15.dp
                            )
                        )
                        .padding(horizontal = 10.dp, vertical = 3.dp)
                )
            }
            // Tags without an image URL are removed before the count limit, so with six tags of
            // which two lack images, the four left are all shown. With six tags that all have
            // images, the last two (index 5, then 4) are dropped and the scan stops at index 3.
            product.baseProduct.tags
                ?.filter { tag -> tag.imageUrl != null }
                ?.let { tags ->
                    // keep only the first four tags that have an image
                    tags.dropLastWhile { tag -> tags.indexOf(tag) > 3 }
                }?.forEach { tag ->
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .decoderFactory(SvgDecoder.Factory())
                                .data(tag.imageUrl)
                                .build()
                        ),
                        contentDescription = tag.tag,
                        modifier = Modifier
                            .padding(
                                start = 5.dp,
                                top = 5.dp
                            )
                            .size(20.dp)
                    )
                }
        }
        // Declared last in the Box, the overlay draws above the heart, badges and button, so while
        // it is visible it covers the whole tile.
        ClipCouponOverlay(product, actions)
    }
}

/**
 * Shows a full-tile panel offering the coupon held in product.clipCouponOverlay whenever that
 * value is non-null. It slides and fades in and out with the value. The clip button and the text
 * below it both end by writing that same value through the private helpers.
 */
@Composable
fun ClipCouponOverlay(
    product: MutableStateProductModule,
    actions: ComposeActions
) {
    // The value is read once per composition, and every branch below uses this local copy, so
    // visibility, title and buttons all agree within one pass.
    val overlayCoupon = product.clipCouponOverlay.value
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedVisibility(
            visible = overlayCoupon != null,
            enter = fadeIn(),
            exit = fadeOut(),
        ) { }
        // The Column pads 8 dp outside its background and 8 dp inside it, leaving a strip of the
        // tile visible around the panel.
        AnimatedVisibility(
            visible = overlayCoupon != null,
            enter = slideInVertically() + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp)
                    .background(MaterialTheme.colors.background)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(
                        id = R.string.product_item_qualified_offer
                    ),
                    style = semiBoldText(
                        18.sp,
                        onBackground2(MaterialTheme.colors)
                    ),
                )
                // While the exit animation runs, this content is still composed with a null
                // coupon. The empty title and the null-guarded block below let the panel fade out
                // showing only its heading.
                val title = overlayCoupon?.name.orEmpty()
                // weight(1f) lets the title take the panel's spare height, pushing the button and
                // the text under it to the bottom.
                Text(
                    text = title,
                    style = primaryMediumText(16.sp),
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .weight(1f)

                )
                // A null coupon counts as not clipped.
                val isClipped = overlayCoupon?.isClipped ?: false
                overlayCoupon?.let { coupon ->
                    ClipCouponButton(
                        coupon = coupon,
                        isClipped = isClipped,
                        actions = actions,
                        onClipped = { clipCouponClick(product) }
                    )
                    // Before clipping, this reads as a decline; after clipping, it reads as a
                    // dismiss. Either way, tapping it clears the overlay.
                    Text(
                        text = stringResource(id = if (isClipped) R.string.fulfillment_slot_instructional_tip_dismiss_action_text
                        else R.string.product_item_coupon_no_thanks),
                        style = primaryMediumText(16.sp, color = MaterialTheme.colors.onBackground),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clickable { dismissClipCoupon(product) }
                    )
                }
            }
        }
    }
}

/**
 * Runs when the overlay's clip request has finished: the overlay's coupon is marked clipped and
 * set again, so the overlay redraws with the clipped button and the dismiss text.
 */
private fun clipCouponClick(product: MutableStateProductModule) {
    // Returns without change if the overlay was already cleared, for example when the clip
    // finishes after the user tapped the decline text.
    val coupon = product.clipCouponOverlay.value ?: return
    coupon.isClipped = true
    product.clipCouponOverlay.value = null
    product.clipCouponOverlay.value = coupon
}

/**
 * Clearing the coupon hides the overlay.
 */
private fun dismissClipCoupon(product: MutableStateProductModule) {
    // Nothing else in the coupon is changed, so its isClipped flag keeps whatever value it had.
    product.clipCouponOverlay.value = null
}

/**
 * Lays out the same card content as ProductTile with no fixed width or height, so its size follows
 * its content. It has no click handling, favorite heart or coupon overlay, and it takes the image
 * URL straight from baseProduct.image.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProductTileMeasurement(product: MutableStateProductModule, data: ItemListItems) {
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .border(1.dp, colorAccentGray2(MaterialTheme.colors)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(10.dp)
        ) {
            // Unlike ProductTile, this image box is not full width, so Alignment.Center centres
            // only within the image's own size.
            Box(modifier = Modifier) {
                PlaceholderImage(
                    url = product.baseProduct.image?.url,
                    size = 120.dp,
                    modifier = Modifier
                        .height(120.dp)
                        .padding(top = 14.dp)
                        .align(Alignment.Center)
                )
            }

            Box(modifier = Modifier) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ProductTileMoneyView(item = product, showSmallDollar = true)

                    Text(
                        text = product.baseProduct.getPackageValue(),
                        style = primaryMediumText(
                            11.sp,
                            colorText2(MaterialTheme.colors)
                        ),
                        modifier = Modifier
                            .align(Alignment.Bottom),
                        textAlign = TextAlign.End,
                        maxLines = 1
                    )
                }
            }
            if (product.baseProduct.isPromoted == true) {
                Text(
                    text = stringResource(R.string.product_item_sponsored),
                    style = primaryMediumText(
                        11.sp,
                        colorText2(MaterialTheme.colors)
                    ),
                    lineHeight = 0.sp,
                )
            }
            // The name test tag exists only in this composable. Merging descendants attaches the
            // tag to a node that also carries the Text's semantics, so tests can find the name by
            // that tag.
            Box(
                Modifier.semantics(mergeDescendants = true) {
                    testTag = PRODUCT_NAME_TEST_TAG
                    testTagsAsResourceId = true
                }
            ) {
                // The name is held to half the screen width after 24 dp is taken off, so on a 412
                // dp screen it wraps at (412 - 24) / 2 = 194 dp.
                Text(
                    text = product.baseProduct.name,
                    overflow = TextOverflow.Ellipsis,
                    style = primaryMediumText(12.sp),
                    modifier = Modifier.width(
                        with(LocalConfiguration.current) {
                            (screenWidthDp - 24).dp / 2
                        }
                    )
                )
            }

            // Here a warning line is always laid out, one line at most. ProductTile shows one only
            // on a conflict or low stock, so the height here includes that line either way.
            val text = "Here is an alert message."
            Text(
                text = text,
                style = primaryMediumItalicText(12.sp, warn(MaterialTheme.colors)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            if (product.baseProduct.hasSize()) {
                Text(
                    text = product.baseProduct.getPackageSizeText(),
                    style = primaryMediumText(12.sp),
                )
            }
            // The 50 dp spacer takes the place of the add button, reserving its height at the
            // bottom.
            Spacer(modifier = Modifier.height(50.dp))
        }
        // The badge and tag column repeats ProductTile's overlay exactly, including the
        // past-purchase precedence and the four-icon limit.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.TopStart)
                .height(120.dp)
        ) {
            val promotion = product.baseProduct.promotion?.label?.text
            val bestChoice =
                if (product.baseProduct.isPreviouslyPurchased == true) {
                    stringResource(R.string.product_item_past_purchase)
                } else null

            if (promotion != null || bestChoice != null) {
                Text(
                    text = bestChoice ?: promotion.orEmpty(),
                    style = primaryMediumText(
                        12.sp,
                        if (bestChoice != null) textColor(MaterialTheme.colors) else MaterialTheme.colors.onError
                    ),
                    modifier = Modifier
                        .background(
                            if (bestChoice != null) colorAccentGray2(MaterialTheme.colors) else sale(MaterialTheme.colors),
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 15.dp
                            )
                        )
                        .padding(horizontal = 10.dp, vertical = 3.dp)
                )
            }
            product.baseProduct.tags
                ?.filter { tag -> tag.imageUrl != null }
                ?.let { tags ->
                    // keep only the first four tags that have an image
                    tags.dropLastWhile { tag -> tags.indexOf(tag) > 3 }
                }?.forEach { tag ->
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .decoderFactory(SvgDecoder.Factory())
                                .data(tag.imageUrl)
                                .build()
                        ),
                        contentDescription = tag.tag,
                        modifier = Modifier
                            .padding(
                                start = 5.dp,
                                top = 5.dp
                            )
                            .size(20.dp)
                    )
                }
        }
    }
}
