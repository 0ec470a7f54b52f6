/*
 * Constraint block for a Compose ConstraintLayout that places the element beside check3 in the
 * same row.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class Check3EndTopConstraint(private val check3: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(check3.end)
            // Matching check3's top edge keeps both elements aligned at their tops, whatever their
            // heights.
            top.linkTo(check3.top)
        }
    }

}
