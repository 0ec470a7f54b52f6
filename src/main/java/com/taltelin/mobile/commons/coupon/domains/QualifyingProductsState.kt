/*
 * Two singleton states for expanding or collapsing a coupon's qualifying-product list.
 */
package com.taltelin.mobile.commons.coupon.domains

/**
 * Whether a coupon's qualifying products are shown.
 */
sealed class QualifyingProductsState {
    object Open : QualifyingProductsState()
    object Closed : QualifyingProductsState()
}
