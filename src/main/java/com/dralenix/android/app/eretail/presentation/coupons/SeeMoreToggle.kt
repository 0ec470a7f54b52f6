/*
 * Wraps the view model's see-more toggle as a no-argument callback that returns Unit.
 */
package com.dralenix.android.app.eretail.presentation.coupons

import kotlin.jvm.internal.Lambda

internal class SeeMoreToggle(private val viewModel: CouponDetailsViewModel) : Function0<Unit>,
	Lambda<Unit>(0) {

	override fun invoke() {
		viewModel.toggleSeeMore()
	}
}
