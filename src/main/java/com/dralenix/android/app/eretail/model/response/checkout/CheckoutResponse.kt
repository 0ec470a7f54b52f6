/*
 * Checkout response combining the charge breakdown with payment methods, an optional subscription
 * and promo units, and tipping support with an optional limit. It is not Parcelable.
 */
package com.dralenix.android.app.eretail.model.response.checkout

import com.dralenix.android.app.eretail.model.request.cart.PromoCodeObject
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule

class CheckoutResponse(
    val checkoutDetails: ChargeDetailsObject,
    val paymentMethods: Array<PaymentInfo>,
    val subscriptionModule: SubscriptionModule?,
    val promoUnits: Array<PromoCodeObject>?,
    val isTippingSupported: Boolean,
    val tipLimit: Int?)
