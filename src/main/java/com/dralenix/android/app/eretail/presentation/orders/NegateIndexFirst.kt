/*
 * Maps an index to its negation; for example, 3 becomes -3.
 */
package com.dralenix.android.app.eretail.presentation.orders

object NegateIndexFirst : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
