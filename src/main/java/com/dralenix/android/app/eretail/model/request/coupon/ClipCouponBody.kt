package com.dralenix.android.app.eretail.model.request.coupon

/**
 * Body of the clip call: the offer to clip to the signed-in account.
 */
class ClipCouponBody(val offerId: String)
