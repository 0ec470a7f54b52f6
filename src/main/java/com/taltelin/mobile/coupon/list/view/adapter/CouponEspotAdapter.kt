/*
 * Base adapter for coupon lists that forwards every customer action to the one
 * CouponActionListener given at construction; subclasses supply the rows. Positions are wrapped in
 * Position, except onRefreshClicked, which takes a bare Int.
 */
package com.taltelin.mobile.coupon.list.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.commons.coupon.domains.QualifyingProductsState
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.common.util.analytics.Position
import com.taltelin.mobile.digitalcoupons.domain.BaseCoupon
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * A list of coupons whose taps go to a [CouponActionListener].
 */
abstract class CouponEspotAdapter(
    protected val listener: CouponActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * What the customer does on a coupon list.
     */
    interface CouponActionListener {
        fun onSignInClick(position: Position)
        fun onRegisterCardClick(position: Position)
        fun onCouponClick(coupon: BaseCoupon, position: Position)
        fun onCouponActionClick(coupon: BaseCoupon, state: CouponState, position: Position)
        fun onCouponShopAllItemsExpandCollapse(
            coupon: BaseCoupon,
            qualifyingProductsState: QualifyingProductsState,
            position: Position
        )
        /**
         * There are two positions, one for the coupon and one for the product, plus the quantity
         * the action applies to.
         */
        fun onCouponQualifyingProductAction(
            coupon: BaseCoupon,
            couponPosition: Position,
            product: CartProduct,
            productPosition: Position,
            action: ItemAction,
            quantity: Int
        )
        /**
         * viewOptionsClicked is the same flag that CouponNavigationDestination.ProductDetailPage
         * carries.
         */
        fun onCouponQualifyingProductClick(
            coupon: BaseCoupon,
            couponPosition: Position,
            product: EnrichedProduct,
            productPosition: Position,
            viewOptionsClicked: Boolean
        )
        fun onRefreshClicked(position: Int)
    }
}
