/*
 * Adapts a one-Int callback to the view model, passing the tab index on unchanged.
 */
package com.dralenix.android.app.eretail.presentation.coupons

import kotlin.jvm.internal.Lambda

internal class TabSelect(private val viewModel: CouponDetailsViewModel) : Function1<Int, Unit>,
	Lambda<Unit>(1) {

	override fun invoke(i: Int) {
		viewModel.setTab(i)
	}
}
