/*
 * Supplies a constraint block that puts an element immediately after check4, with its top edge
 * aligned to check4's top.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OrderProgressIndicatorCheck4Constraints(
    private val check4: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(check4.end)
        top.linkTo(check4.top)
    }
}
