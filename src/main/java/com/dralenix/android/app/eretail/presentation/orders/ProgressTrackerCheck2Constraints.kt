/*
 * Supplies a constraint block that puts an element immediately after check2, with its top edge
 * aligned to check2's top.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProgressTrackerCheck2Constraints(
    private val check2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(check2.end)
        top.linkTo(check2.top)
    }
}
