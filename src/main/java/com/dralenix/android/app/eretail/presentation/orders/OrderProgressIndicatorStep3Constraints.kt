/*
 * Supplies a constraint block that places an element below step3, with its start edge flush with
 * the parent's start rather than step3's.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OrderProgressIndicatorStep3Constraints(
    private val step3: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        top.linkTo(step3.bottom)
    }
}
