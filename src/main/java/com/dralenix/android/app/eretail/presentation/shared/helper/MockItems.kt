/*
 * Defines top-level model instances for composable previews: two ProductModule values, one Coupon
 * and one ProductCouponModule. Top-level vals are created once, when the file's class is first
 * loaded, and every caller shares them. Any mutable contents, such as product2's array, are shared
 * as well.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.ECommImage
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.ProductCouponModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.product.promotion.PromotionLabel
import com.dralenix.android.app.eretail.model.response.product.promotion.PromotionObject

/**
 * Every argument is positional, so each value's meaning depends on ProductModule's parameter
 * order. Adding or reordering a constructor parameter shifts every later value, and this goes
 * unnoticed whenever the types still match.
 */
val product = ProductModule(
    "ea",
    true,
    499,
    "lb",
    true,
    499,
    "something",
    null,
    "something",
    null,
    null,
    "something",
    "something",
    "Sausage Works Farmers",
    null,
    null,
    0.0,
    "something",
    5.5,
    5.5,
    5.5,
    true,
    499,
    null,
    "something",
    true,
    null,
    "something",
    "something",
    null,
    "something",
    null,
    "something",
    null,
    true,
    true,
    null,
    null,
    true,
    true,
    "something",
    null,
    null,
    true,
    null,
    true,
    "something",
    null,
    5.5,
    "lb",
    "ea",
    null,
    true,
    true,
    "something",
    "something",
    "something",
    true,
    "something",
    true,
    499,
    499,
    "something",
)

/**
 * Differs from product in several places, among them a null first argument, a false flag, a
 * one-entry ConfigurationChoice array, a PromotionObject, and final integers 400 and 3 instead of
 * 499.
 */
val product2 = ProductModule(
    null,
    true,
    499,
    "lb",
    true,
    499,
    "something",
    null,
    "something",
    null,
    null,
    "something",
    "something",
    "something",
    null,
    null,
    0.0,
    "something",
    5.5,
    5.5,
    5.5,
    true,
    499,
    null,
    "something",
    false,
    null,
    "something",
    "something",
    arrayOf(
        ConfigurationChoice(
            "Sliced",
            "As thin as humanly possible",
            null,
        ),
    ),
    "something",
    null,
    "something",
    null,
    true,
    true,
    PromotionObject(
        PromotionLabel("label"),
        600,
        600,
        "",
    ),
    null,
    true,
    true,
    "something",
    null,
    null,
    true,
    null,
    true,
    "something",
    null,
    5.5,
    "something",
    "another",
    null,
    true,
    true,
    "something",
    "something",
    "something",
    true,
    "something",
    true,
    400,
    3,
    "something",
)

/**
 * Coupon and ProductCouponModule are also built positionally, and each passes an ECommImage whose
 * four arguments are all null.
 */
val mockCoupon = Coupon(
    "Details",
    "exp",
    ECommImage(null, null, null, null),
    false,
    "itemId",
    "Coupon",
    "offer id",
    "type",
    1,
    "offer type",
    2
)

val productCouponModule = ProductCouponModule(
    "Coupon details",
    "expiration",
    ECommImage(null, null, null, null),
    false,
    "",
    "Coupon Name Save $0.50 on Cheerios mate",
    "3945234",
    "",
    1,
    "terms and conditions",
    1,
    1000,
    1000,
    1
)
