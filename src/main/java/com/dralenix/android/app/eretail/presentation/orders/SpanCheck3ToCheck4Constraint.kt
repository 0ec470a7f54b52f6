/*
 * Constraint block for a Compose ConstraintLayout that stretches the element vertically across the
 * gap below check3 and above check4.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SpanCheck3ToCheck4Constraint(
    private val check3: ConstrainedLayoutReference,
    private val check4: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(check3.start)
            // Linking both the start and end edges to check3 centres the element horizontally on
            // check3, with the default bias.
            end.linkTo(check3.end)
            top.linkTo(check3.bottom)
            bottom.linkTo(check4.top)
            // The height is taken from the constraints. For example, if check3's bottom is at 40
            // and check4's top is at 100, the element is 60 tall.
            height = Dimension.fillToConstraints
        }
    }

}
