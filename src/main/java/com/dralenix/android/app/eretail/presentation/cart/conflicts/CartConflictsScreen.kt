/*
 * Renders a list of cart products that conflict with the chosen fulfillment slot or method, one
 * card per product, with buttons to remove the item or resolve the conflict. CartConflictsScreen
 * puts a close toolbar above a LoadingAndMessageWrapper that holds a lazy list built from
 * viewModel.conflictedProducts. Each entry is drawn by ConflictedProduct. It computes a result
 * code from the product, viewModel.mSelectedSlot and viewModel.fulfillmentOverrideMethod, then
 * uses that code both for the message text and for choosing which resolution button appears.
 * Navigation goes through ComposeActions, and removal goes through viewModel.removeItem.
 */
package com.dralenix.android.app.eretail.presentation.cart.conflicts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.cart.productNameCart
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailCloseToolbar
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.MoneyView
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.warn

@Composable
fun CartConflictsScreen(viewModel: CartConflictsViewModel, actions: ComposeActions) {
    Column {
        // The toolbar's close action only calls actions.navigateUp, so it leaves the screen
        // without changing the cart.
        ERetailCloseToolbar(text = stringResource(R.string.conflicts_toolbar_title)) { actions.navigateUp() }

        // The list is composed as the wrapper's content, and the wrapper receives the current
        // state value together with the actions.
        LoadingAndMessageWrapper(state = viewModel.state.value, actions = actions) {
            LazyColumn(contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp))
            {
                // Items are built by count and looked up by index, so the list's size and contents
                // are read again each time these lambdas run.
                items(count = viewModel.conflictedProducts.size)
                { index ->
                    ConflictedProduct(viewModel, actions, viewModel.conflictedProducts[index])
                }
            }
        }
    }
}

@Composable
fun ConflictedProduct(viewModel: CartConflictsViewModel, actions: ComposeActions, product: ProductModule) {
    // Modifier order draws the frame. Each background paints the area left by the padding before
    // it, and each later padding shrinks what comes after. After the outer 4dp vertical gap, the
    // warn color shows only as a 6dp strip on the left. The gray shows as a 1dp line on the top,
    // end and bottom, with none at the start, so the strip meets the content directly. The plain
    // background then fills the rest, with 8dp inner padding.
    Column(
        modifier =
        Modifier
            .padding(vertical = 4.dp)
            .background(warn(MaterialTheme.colors))
            .padding(start = 6.dp)
            .background(colorAccentGray1(MaterialTheme.colors))
            .padding(start = 0.dp, top = 1.dp, end = 1.dp, bottom = 1.dp)
            .background(MaterialTheme.colors.background)
            .fillMaxWidth()
            .padding(8.dp))
    {
        //NAME + IMAGE
        Row(Modifier.fillMaxWidth()) {
            // This Box stacks the quantity badge on top of the image, and the badge aligns itself
            // to the top end of the Box.
            Box(modifier = Modifier.align(Alignment.CenterVertically), contentAlignment = Alignment.TopStart) {
                PlaceholderImage(modifier = Modifier
                    .size(100.dp)
                    .padding(end = 8.dp),
                    url = product.image?.url,
                    size = 100.dp)
                // The badge shows the quantity text, plus " lb" when orderByWeight is true, for
                // example "2 lb". The minimum width of 16dp keeps a one-character badge from
                // collapsing inside its rounded border.
                Text(
                    modifier = Modifier.align(Alignment.TopEnd)
                        .padding(4.dp)
                        .background(MaterialTheme.colors.background, RoundedCornerShape(32.dp))
                        .border(1.dp, MaterialTheme.colors.primary, shape = RoundedCornerShape(32.dp))
                        .padding(2.dp)
                        .defaultMinSize(minWidth = 16.dp),
                    style = primaryBoldText(12.sp, MaterialTheme.colors.onBackground),
                    text = "${product.getQuantityText()}${if(product.orderByWeight) " lb" else ""}",
                    textAlign = TextAlign.Center
                )
            }

            // weight(1f) gives the name all the row width left between the image and the price.
            Text(
                text = product.name,
                modifier = Modifier.weight(1f).padding(top = 4.dp),
                style = productNameCart(MaterialTheme.typography))


            MoneyView(item = product)
        }

        //----------DIVIDER---------
        Box(modifier = Modifier.padding(end = 16.dp))
        { Divider(1) }


        // CONFLICT TEXT
        val resultCode = product.isConflicted(viewModel.mSelectedSlot, viewModel.fulfillmentOverrideMethod)

        val context = LocalContext.current
        // A Context is needed to build ConflictStringHelper. The message comes from the same
        // result code and slot used to choose the button below.
        val conflictString = ConflictStringHelper(context).getConflictString(resultCode, product, viewModel.mSelectedSlot)
        Text(text = conflictString, modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(), textAlign =TextAlign.Center, style =primaryMediumText(12.sp, color =warn(MaterialTheme.colors)))

        // BUTTONS
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .height(IntrinsicSize.Min), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            // clickable comes before border and padding, so the whole padded icon is the touch
            // target. fillMaxHeight, together with the row's IntrinsicSize.Min height, matches the
            // icon's height to the button next to it.
            Image(
                painter = painterResource(id = R.drawable.ic_trash_vd),
                contentDescription = "",
                modifier = Modifier
                    .clickable { viewModel.removeItem(product) }
                    .border(1.dp, MaterialTheme.colors.error)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxHeight())

            // result codes below 5 can be solved by picking another time slot
            if (resultCode < 5) {
                // Codes below 5 open the time picker.
                val personalPickupString = stringResource(id = R.string.conflict_btn_select_new_time_slot)
                Text(text = personalPickupString, modifier =
                    Modifier
                        .padding(start = 15.dp)
                        .clickable { actions.toTimePicker() }
                        .gradientButtonBackground()
                        .padding(horizontal = 16.dp, vertical = 8.dp), style = primaryBoldText(16.sp, MaterialTheme.colors.onPrimary))
            } else {
                // Codes from 5 to 11 show "CHANGE FULFILLMENT", and codes of 12 or more show
                // "UPDATE LOCATION". For example, 7 gives the first label and 12 the second. Both
                // labels lead to the same toFulfillmentThroughCart action.
                val personalPickupString = if (resultCode < 12)
                    "CHANGE FULFILLMENT" else "UPDATE LOCATION"
                Text(text = personalPickupString, modifier =
                Modifier
                    .padding(start = 15.dp)
                    .clickable { actions.toFulfillmentThroughCart() }
                    .gradientButtonBackground()
                    .padding(horizontal = 16.dp, vertical = 8.dp), style = primaryBoldText(16.sp, MaterialTheme.colors.onPrimary))
            }
        }
    }
}

@Preview
@Composable
fun ConflictedProductPreview() {
    // The theme wraps empty content, so this preview draws no product card.
    ERetailTheme {

    }
}
