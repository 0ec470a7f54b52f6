/*
 * Same negation as NegateIndexFirst; Int.MIN_VALUE negates to itself through overflow.
 */
package com.dralenix.android.app.eretail.presentation.orders

object NegateIndexSecond : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
