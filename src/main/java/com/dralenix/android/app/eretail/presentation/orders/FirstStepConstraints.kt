/*
 * Constraint block that positions an element under step1, starting at the parent's start edge.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FirstStepConstraints(
    private val step1: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Only top and start are linked, so the element keeps its own measured size.
        scope.apply {
            // below step 1
            top.linkTo(step1.bottom)

            // aligned to the parent's start
            start.linkTo(parent.start)
        }
    }
}
