/*
 * Function value that returns -1 for every index, ignoring its argument.
 */
package com.dralenix.android.app.eretail.presentation.orders

internal object NoToastIndexTwo : Function1<Int, Int> {
    override fun invoke(i: Int): Int = -1
}
