/*
 * Supplies a constraint block that places an element below step1, with its start edge flush with
 * the parent's start rather than step1's.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProgressTrackerStep1Constraints(
    private val step1: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        top.linkTo(step1.bottom)
    }
}
