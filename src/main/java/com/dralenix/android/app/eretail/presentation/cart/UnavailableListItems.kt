/*
 * Shows a full-screen overlay listing products that could not be moved between the cart and a
 * shopping list, and closes it by clearing the product list it was given. The CartViewModel
 * overload reads the product list and the direction flag from the view model and forwards them to
 * the general overload. That overload draws nothing while the list is empty, so the caller's
 * MutableState alone decides whether the overlay is visible. Each row is drawn by the private
 * ProductNotAvailable.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryBorderColor
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.ERetailExitToolbar
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.warn
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

/**
 * Passes the view model's own MutableState object, so clearing it inside the overlay also clears
 * viewModel.unavailableProducts.
 */
@Composable
fun UnavailableListItems(viewModel: CartViewModel) = UnavailableListItems(
    viewModel = viewModel, products = viewModel.unavailableProducts,
    isAddingCartToList = viewModel.isAddingCartToList
)

@Composable
fun UnavailableListItems(
    viewModel: EcommViewModel,
    products: MutableState<List<MutableStateProductModule>>,
    isAddingCartToList: Boolean = false
) {
    // This early return is the only visibility check; once either dismiss action empties the list,
    // the next recomposition removes the whole overlay.
    if (products.value.isEmpty()) return

    Column(
        modifier = Modifier
            // swallows clicks so they don't reach the content underneath
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {}
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
    ) {
        // The toolbar title depends on the direction of the move: adding the cart to a list uses a
        // fixed string, and the other direction formats its string with
        // getCartHeaderText(viewModel).
        ERetailExitToolbar(
            if (isAddingCartToList)
                stringResource(R.string.unavailable_add_cart_to_list_toolbar)
            else
                stringResource(
                    R.string.unavailable_add_list_to_cart_toolbar,
                    getCartHeaderText(viewModel)
                )
        ) {
            // The exit action and the OK button dismiss the overlay the same way, by emptying the
            // list and triggering the early return above.
            products.value = emptyList()
        }
        // weight(1f) gives the list all the height left over, which keeps the OK button pinned to
        // the bottom.
        Box(Modifier.weight(1f)) {
            LazyColumn {
                items(products.value.size) {
                    ProductNotAvailable(products.value[it])
                }
            }
        }
        // Modifier order matters here: the 16dp outer padding sits outside the border, gradient
        // and click area, while the 8dp inner padding is tappable space inside the button.
        Text(
            text = stringResource(R.string.OK),
            style = semiBoldText(13.sp, MaterialTheme.colors.onPrimary),
            modifier = Modifier
                .padding(16.dp)
                .border(1.dp, primaryBorderColor(MaterialTheme.colors))
                .gradientButtonBackground()
                .clickable { products.value = emptyList() }
                .padding(8.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun ProductNotAvailable(product: MutableStateProductModule) {
    // The same size is used for the layout box and for PlaceholderImage's size argument; the end
    // padding is taken from inside that 100dp box.
    val imageSize = 100.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlaceholderImage(
            modifier = Modifier
                .size(imageSize)
                .align(Alignment.CenterVertically)
                .padding(end = 8.dp),
            url = product.imageUrl,
            size = imageSize,
        )
        Column {
            ProductNameText(product.baseProduct.name, product.isChecked.value)
            // The message is chosen per product. A product ordered by weight whose
            // getQuantityChange(true) returns 0.0 gets the maximum-permitted text. Any other
            // product gets the generic unavailable text, and a product not ordered by weight never
            // calls getQuantityChange.
            FunctionalTextRow(
                R.drawable.ic_alert_circle_vd,
                stringResource(
                    if (product.baseProduct.orderByWeight && product.baseProduct.getQuantityChange(true) == 0.0)
                        R.string.toast_product_reached_max_permitted_value
                    else R.string.cart_product_unavailable_list
                ),
                MaterialTheme.colors.warn(),
                name = product.baseProduct.name,
                click = null
            )
        }
    }
}
