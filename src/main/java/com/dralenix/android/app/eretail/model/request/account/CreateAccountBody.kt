/*
 * Holds new-account fields: names and phone default to empty, loyalty ID to null.
 */
package com.dralenix.android.app.eretail.model.request.account

class CreateAccountBody(
        val firstName: String = "",
        val lastName: String = "",
        val primaryPhoneNumber: String = "",
        val loyaltyId: String? = null)
