/*
 * Compose entry points for the product details screen, each reading its state from the fragment it
 * is given. ProductDetailsContent hosts the fragment's existing view binding root inside
 * NotesDrawer through AndroidView. ProductDetailsRelated and CouponDetailsList render the last
 * item list module of the view model's related-product and coupon data. Both list composables emit
 * nothing until the fragment's composeActions exist and the data has at least one module.
 */
package com.dralenix.android.app.eretail.ui.products.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.dralenix.android.app.eretail.presentation.cart.NotesDrawer
import com.dralenix.android.app.eretail.presentation.shared.grid.Header
import com.dralenix.android.app.eretail.presentation.shared.grid.RowOfCoupons
import com.dralenix.android.app.eretail.presentation.shared.grid.RowOfProducts

/**
 * The product details screen: the view-based details body, under the notes drawer that the add
 * note action opens.
 */
@Composable
fun ProductDetailsContent(fragment: ProductDetailsFragment) {
    NotesDrawer(fragment.mViewModel) {
        // The factory hands over the already inflated binding root, so the fragment's binding must
        // exist before this is composed, or requireNotNull throws.
        AndroidView(
            factory = { requireNotNull(fragment._binding).root }
        )
    }
}

/**
 * The related products as a row of product tiles under the module's header. Nothing is shown
 * while there are none.
 */
@Composable
fun ProductDetailsRelated(fragment: ProductDetailsFragment) {
    val actions = fragment.composeActions ?: return
    val viewModel = fragment.mViewModel
    val data = viewModel.itemListModule.value
    // Only the last module is shown, and a null or empty module list ends the composable with
    // nothing drawn.
    val list = data.itemListModules?.lastOrNull() ?: return
    // Remembered so the row keeps its scroll position across recompositions.
    val lazyGridState = rememberLazyGridState()
    Column {
        Header(list, actions)
        RowOfProducts(list, viewModel, data, actions, lazyGridState)
    }
}

/**
 * The product's coupons as a row of coupon tiles. Nothing is shown while there are none.
 */
@Composable
fun CouponDetailsList(fragment: ProductDetailsFragment) {
    val actions = fragment.composeActions ?: return
    val viewModel = fragment.mViewModel
    // Read as a plain property, unlike the related-products data, which is read through value.
    val data = viewModel.couponItemListModule
    val list = data.itemListModules?.lastOrNull() ?: return
    // No Header is drawn for coupons, so only the tiles appear.
    RowOfCoupons(list, viewModel, data, actions, rememberLazyGridState())
}
