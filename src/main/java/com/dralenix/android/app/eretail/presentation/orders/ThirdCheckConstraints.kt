/*
 * Constraint block matching FirstCheckConstraints one step later, placing an element in the
 * vertical gap between check2 and check3.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ThirdCheckConstraints(
    private val check2: ConstrainedLayoutReference,
    private val check3: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // spans vertically from check 2 down to check 3
            top.linkTo(check2.bottom)
            bottom.linkTo(check3.top)

            // horizontally centered on check 2
            start.linkTo(check2.start)
            end.linkTo(check2.end)

            // Without fillToConstraints the element would keep its measured height and sit
            // centered between both anchors instead of stretching across the gap.
            height = Dimension.fillToConstraints
        }
    }
}
