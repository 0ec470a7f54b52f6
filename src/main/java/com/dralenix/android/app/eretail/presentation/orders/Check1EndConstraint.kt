/*
 * Constraint block for a Compose ConstraintLayout that places the element directly after check1
 * horizontally.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class Check1EndConstraint(private val check1: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Only the start edge is linked, so the vertical position stays unconstrained.
            start.linkTo(check1.end)
        }
    }

}
