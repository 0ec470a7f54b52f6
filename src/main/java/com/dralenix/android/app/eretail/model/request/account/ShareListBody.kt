/*
 * Wraps one email recipient string, with no other fields or checks.
 */
package com.dralenix.android.app.eretail.model.request.account

class ShareListBody(val emailRecipient: String)
