/*
 * Holds cart totals in cents and formats them as US-dollar currency strings.
 */
package com.dralenix.android.app.eretail.model.response.cart

import java.text.NumberFormat
import java.util.Locale

class CartTotals(
    var estimatedTotal: Int,
    var savings: Int
){
    fun getTextStr(): String{
        // Divides by 100.0 to get dollars, so 1234 cents formats as "$12.34".
        val estimatedTotalDollars = estimatedTotal/100.0
        val formattedTotal = NumberFormat.getCurrencyInstance(Locale.US).format(estimatedTotalDollars)
        return formattedTotal
    }
    /**
     * Applies the same cents-to-dollars conversion as getTextStr to savings.
     */
    fun getSavingsStr(): String{
        val savingsDollars = savings/100.0
        val formattedSavings = NumberFormat.getCurrencyInstance(Locale.US).format(savingsDollars)
        return formattedSavings
    }

}
