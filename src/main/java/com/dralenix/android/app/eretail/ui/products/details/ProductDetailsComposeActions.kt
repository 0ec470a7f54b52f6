/*
 * Adapts the shared ComposeActions to the product details screen by overriding two of its
 * callbacks. A tap on a related product sets a flag on the owning fragment before the shared
 * handling runs. A successful coupon clip asks the fragment's view model to refresh the promotions
 * tracker.
 */
package com.dralenix.android.app.eretail.ui.products.details

import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

/**
 * Actions of the related products and coupons shown on the product details screen.
 */
class ProductDetailsComposeActions(
    private val fragment: ProductDetailsFragment,
    ecommViewModel: EcommViewModel
) : ComposeActions(ecommViewModel, fragment) {

    /**
     * Opening a related product marks the return, so the details are fetched again when the user
     * comes back to this product.
     */
    override fun onProductClick(product: ProductModule, eventData: AddedProductEventData) {
        // The flag is set before delegating, so it is already in place whatever the shared handler
        // does next.
        fragment.hasNavigatedToRelatedProduct = true
        super.onProductClick(product, eventData)
    }

    /**
     * A clipped coupon can change promotion progress, so the trackers are fetched again after a
     * successful clip.
     */
    override fun handleCouponClipAction(action: Int) {
        // Any other result, such as a failed clip, changes nothing, and the shared handling is
        // never reached because super is not called here.
        if (action == EcommViewModel.COUPON_CALLBACK_SUCCESS) {
            fragment.mViewModel.fetchPromotionsTracker()
        }
    }
}
