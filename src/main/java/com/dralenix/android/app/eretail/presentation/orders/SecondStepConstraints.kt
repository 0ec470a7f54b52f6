/*
 * Constraint block that positions an element under step2, starting at the parent's start edge.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SecondStepConstraints(
    private val step2: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Only top and start are linked, so the element keeps its own measured size.
        scope.apply {
            // below step 2
            top.linkTo(step2.bottom)

            // aligned to the parent's start
            start.linkTo(parent.start)
        }
    }
}
