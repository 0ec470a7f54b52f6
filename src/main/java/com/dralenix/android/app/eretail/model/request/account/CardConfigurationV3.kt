/*
 * Pairs a provider name with optional Stripe and Worldpay settings, with no parcelling or checks.
 */
package com.dralenix.android.app.eretail.model.request.account

class CardConfigurationV3(val provider: String,
                          val stripeProviderConfiguration: StripeConfiguration?,
                          val worldpayProviderConfiguration: WorldpayConfiguration?)
