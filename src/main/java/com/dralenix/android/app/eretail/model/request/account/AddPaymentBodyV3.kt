/*
 * Same shape as AddPaymentBody, but with a CardConfigurationV3; its type defaults to "card".
 */
package com.dralenix.android.app.eretail.model.request.account

class AddPaymentBodyV3(val cardConfiguration: CardConfigurationV3, val type: String = "card")
