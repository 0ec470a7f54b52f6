/*
 * Constraint block that places an element next to check2 on the same top line.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SecondCheckConstraints(
    private val check2: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Start and end follow layout direction, so in right-to-left layouts the element lands on
        // check2's left side.
        scope.apply {
            // right of check 2, top-aligned with it
            start.linkTo(check2.end)
            top.linkTo(check2.top)
        }
    }
}
