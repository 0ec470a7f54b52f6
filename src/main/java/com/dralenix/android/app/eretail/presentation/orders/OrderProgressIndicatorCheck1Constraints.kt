/*
 * Supplies a constraint block that places an element directly after check1 horizontally, so its
 * start edge meets check1's end.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OrderProgressIndicatorCheck1Constraints(
    private val check1: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(check1.end)
    }
}
