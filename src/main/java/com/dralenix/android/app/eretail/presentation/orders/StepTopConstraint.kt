/*
 * Constraint block for a Compose ConstraintLayout that puts the element at the parent's start
 * edge, just below step3.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class StepTopConstraint(private val step3: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            // The element's top edge is linked to step3's bottom edge, so it follows step3
            // vertically.
            top.linkTo(step3.bottom)
        }
    }

}
