/*
 * Renders a screen listing cart items whose prices changed, with a bottom Continue button that
 * clears the notifications. PriceUpdatesScreen pairs each product with its session notification by
 * shared index. PriceUpdate draws one card for a pair: the current price through MoneyView, the
 * old total struck through, and a trash button that calls back to remove the item. The view
 * model's two lists must stay in the same order, and newPricedProducts must be at least as long as
 * updatesList, since both are read with the same index.
 */
package com.dralenix.android.app.eretail.presentation.cart.price_updates

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.SessionNotification
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.warnGradientEnd
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailExitToolbar
import com.dralenix.android.app.eretail.presentation.shared.persistedLazyScrollState
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.helper.MoneyView
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.QuantityProductImage
import com.dralenix.android.app.eretail.ui.cart.price_updates.PriceUpdatesViewModel

import java.text.NumberFormat
import java.util.Locale

@Composable
fun PriceUpdatesScreen(
    viewModel: PriceUpdatesViewModel,
    actions: ComposeActions
) {
    Column {
        // The toolbar's exit action only navigates up and does not call clearNotifications, unlike
        // the Continue button below.
        ERetailExitToolbar(text = stringResource(id = R.string.price_updates_toolbar_title)) {
            actions.navigateUp()
        }
        // The list and the button are passed as the content of LoadingAndMessageWrapper, which
        // also receives the current state value and the actions.
        LoadingAndMessageWrapper(
            viewModel.state.value,
            actions,
        ) {
            Column() {
                // weight(1f) makes the list fill the height left over inside the Column, so the
                // Continue box stays pinned below it however long the list is.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f),
                    state = persistedLazyScrollState(viewModel),
                ) {
                    // The row count comes from updatesList, but the same index also reads
                    // newPricedProducts, so a shorter product list would throw when that row is
                    // composed.
                    items(viewModel.updatesList.size) {
                        PriceUpdate(viewModel.newPricedProducts[it], viewModel.updatesList[it]) {
                            // The inner it is still the row index from items, because the
                            // removeItem lambda takes no parameter.
                            viewModel.removeProduct(it)
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.colorAccentGray1())
                        .padding(8.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.success_btn_continue),
                        modifier = Modifier
                            .clickable {
                                // Continue only clears the notifications here and does not
                                // navigate.
                                viewModel.clearNotifications()
                            }
                            .align(Alignment.Center)
                            .gradientButtonBackground()
                            .padding(16.dp),
                        color = MaterialTheme.colors.onPrimary,
                        style = primaryBoldText(16.sp)
                    )
                }
            }
        }
    }
}

@Composable
fun PriceUpdate(
    product: ProductModule,
    notification: SessionNotification,
    removeItem: () -> Unit
) {
    // Modifier order matters here. The card is bordered and filled with the warning colour across
    // its full width. It is then inset 6dp on the start side and painted with the background
    // colour, which leaves a 6dp warning strip along the left edge.
    Row(
        modifier = Modifier
            .padding(2.dp)
            .border(1.dp, MaterialTheme.colors.colorAccentGray2())
            .fillMaxWidth()
            .background(
                MaterialTheme.colors.warnGradientEnd()
            )
            .padding(start = 6.dp)
            .background(MaterialTheme.colors.background)
            .padding(2.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Row() {
                // The 100dp image width is matched by the 100dp start padding of the package row
                // below, so that text lines up beside the image rather than under it.
                QuantityProductImage(product = product, size = 100.dp)
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp, end = 8.dp)
                ) {
                    Text(
                        text = product.name,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp),
                        style = primaryBoldText(13.sp),
                    )
                    // MoneyView shows the product's current price, beside the struck-through old
                    // total below.
                    MoneyView(item = product)
                }
            }
            Row(modifier = Modifier.padding(start = 100.dp, top = 32.dp, bottom = 8.dp)) {
                Text(
                    text = product.getPackageValue(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 4.dp),
                    style = primaryBoldText(12.sp, MaterialTheme.colors.colorText2())
                )
                Row(modifier = Modifier.padding(end = 8.dp)) {
                    Text(
                        text = stringResource(id = R.string.price_update_was),
                        modifier = Modifier.padding(end = 4.dp),
                        style = primaryMediumText(fontSize = 13.sp)
                    )
                    // For example, an oldOrderPrice of 250 and a quantity of 3.0 give 750 / 100 =
                    // 7.5, shown as $7.50. A missing price config counts as 0 and shows $0.00, and
                    // a null quantity counts as 1.0. Locale.US fixes the dollar format whatever
                    // the device locale is.
                    Text(
                        // Old order price times quantity, converted from cents
                        text = NumberFormat.getCurrencyInstance(Locale.US).format(
                            (notification.cartItemChangedPriceConfig?.oldOrderPrice
                                ?: 0) * (product.getQuantity() ?: 1.0) / 100
                        ),
                        style = primaryMediumText(
                            fontSize = 13.sp,
                            decoration = TextDecoration.LineThrough
                        )
                    )
                }
            }
            Divider(1)
            // clickable comes after the 8dp outer padding but before the border and inner padding.
            // The whole bordered button is therefore tappable, while the surrounding margin is
            // not.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 8.dp)
                    .clickable {
                        removeItem()
                    }
                    .border(1.dp, color = MaterialTheme.colors.error)
                    .padding(vertical = 4.dp, horizontal = 32.dp)
            ) {
                // The content description gives the icon-only button a spoken label for
                // accessibility services.
                Image(
                    painter = painterResource(R.drawable.ic_trash_vd),
                    contentDescription = stringResource(id = R.string.content_description_remove_from_cart),
                    modifier = Modifier.padding(4.dp)
                )
            }
        }
    }
}
