/*
 * Request body giving a product id and whether it should auto-renew.
 */
package com.dralenix.android.app.eretail.model.request.account

class AutoRenewRequestBody(val productId: String, val willAutoRenew: Boolean)
