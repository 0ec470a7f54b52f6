/*
 * Constraint block, passed in as a ConstrainScope.() -> Unit, that places an element in the
 * vertical gap between check1 and check2.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FirstCheckConstraints(
    private val check1: ConstrainedLayoutReference,
    private val check2: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // spans vertically from check 1 down to check 2
            top.linkTo(check1.bottom)
            bottom.linkTo(check2.top)

            // horizontally centered on check 1
            start.linkTo(check1.start)
            end.linkTo(check1.end)

            // Without fillToConstraints the element would keep its measured height and sit
            // centered between both anchors instead of stretching across the gap.
            height = Dimension.fillToConstraints
        }
    }
}
