/*
 * Supplies a constraint block for a vertical connector under check2. It is centred on check2's
 * horizontal span and stretches down to check3's top.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ProgressTrackerCheck2To3Constraints(
    private val check2: ConstrainedLayoutReference,
    private val check3: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(check2.start)
        end.linkTo(check2.end)
        top.linkTo(check2.bottom)
        bottom.linkTo(check3.top)

        // The height equals the gap between check2's bottom and check3's top. For example, a
        // bottom at 40 and a top at 100 give a height of 60.
        height = Dimension.fillToConstraints
    }
}
