/*
 * Supplies a constraint block that puts an element immediately after check3, with its top edge
 * aligned to check3's top.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OrderProgressIndicatorCheck3Constraints(
    private val check3: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(check3.end)
        top.linkTo(check3.top)
    }
}
