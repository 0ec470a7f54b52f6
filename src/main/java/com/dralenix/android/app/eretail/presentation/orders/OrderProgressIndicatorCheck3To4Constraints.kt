/*
 * Supplies a constraint block for a vertical connector under check3. It is centred on check3's
 * horizontal span and stretches down to check4's top.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OrderProgressIndicatorCheck3To4Constraints(
    private val check3: ConstrainedLayoutReference,
    private val check4: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(check3.start)
        end.linkTo(check3.end)
        top.linkTo(check3.bottom)
        bottom.linkTo(check4.top)

        // The height equals the gap between check3's bottom and check4's top. For example, a
        // bottom at 40 and a top at 100 give a height of 60.
        height = Dimension.fillToConstraints
    }
}
