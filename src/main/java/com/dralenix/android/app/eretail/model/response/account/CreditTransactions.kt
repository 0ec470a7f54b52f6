/*
 * One credit transaction with an Int amount, a creation time string and a public note.
 */
package com.dralenix.android.app.eretail.model.response.account

class CreditTransactions(val amount: Int,
                         val createdAt: String,
                         val publicNote: String)
