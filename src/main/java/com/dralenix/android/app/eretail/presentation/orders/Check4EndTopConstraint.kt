/*
 * Constraint block for a Compose ConstraintLayout that places the element beside check4 in the
 * same row.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class Check4EndTopConstraint(private val check4: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(check4.end)
            // Matching check4's top edge keeps both elements aligned at their tops, whatever their
            // heights.
            top.linkTo(check4.top)
        }
    }

}
