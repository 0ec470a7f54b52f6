/*
 * Holds Worldpay card and billing details, including a low-value token, as plain non-null fields
 * with no parcelling or checks.
 */
package com.dralenix.android.app.eretail.model.request.account

class WorldpayConfiguration(val billingAddress: String,
                            val billingPostalCode: String,
                            val lowValueToken: String,
                            val cardLastFourDigits: String,
                            val expirationMonth: Int,
                            val expirationYear: Int,
                            val nameOnCard: String)
