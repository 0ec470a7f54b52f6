/*
 * Constraint block for a Compose ConstraintLayout that stretches the element vertically across the
 * gap below check1 and above check2.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SpanCheck1ToCheck2Constraint(
    private val check1: ConstrainedLayoutReference,
    private val check2: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(check1.start)
            // Linking both the start and end edges to check1 centres the element horizontally on
            // check1, with the default bias.
            end.linkTo(check1.end)
            top.linkTo(check1.bottom)
            bottom.linkTo(check2.top)
            // The height is taken from the constraints. For example, if check1's bottom is at 40
            // and check2's top is at 100, the element is 60 tall.
            height = Dimension.fillToConstraints
        }
    }

}
