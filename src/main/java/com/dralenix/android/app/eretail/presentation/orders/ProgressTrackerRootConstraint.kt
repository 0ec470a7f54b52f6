/*
 * Constraint block for a Compose ConstraintLayout that pins the element to the parent's top-start
 * corner.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope

private object ProgressTrackerRootConstraint : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
    }

}
