/*
 * Request body wrapping a card configuration; its type defaults to "card".
 */
package com.dralenix.android.app.eretail.model.request.account

class AddPaymentBody(val cardConfiguration: CardConfiguration, val type: String = "card")
