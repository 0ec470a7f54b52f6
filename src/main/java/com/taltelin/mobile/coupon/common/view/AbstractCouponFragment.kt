/*
 * Base for coupon pages: inflates the subclass's layout and, once the view exists, applies the
 * subclass's bar settings to the hosting activity and its support action bar. Subclasses supply
 * the layout, the bar settings and the view model.
 */
package com.taltelin.mobile.coupon.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.coupon.common.model.CouponActionBarSupport
import com.taltelin.mobile.coupon.common.util.CouponHost
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithCoupons

/**
 * Base of the coupon hub's pages: shows [getLayoutId] and sets the hub's bars as
 * [actionBarSupport] says; the page's state is its [couponViewModel].
 */
abstract class AbstractCouponFragment<PageScope : AnalyticsScopeWithCoupons, VM : ViewModel> : Fragment() {

    abstract val actionBarSupport: CouponActionBarSupport

    protected abstract val couponViewModel: VM

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title is the only CouponActionBarSupport case, so this cast holds; a new case would
        // throw here. When the activity is not a CouponHost, its bar fields are left alone, and
        // when it is not an AppCompatActivity, the action bar is not touched.
        val bars = actionBarSupport as CouponActionBarSupport.Title
        (activity as? CouponHost)?.apply {
            // The up arrow shows only when the page stands alone rather than nested in another
            // fragment.
            hasUpNavigation = parentFragment == null
            searchVisible = !bars.hideSearchBox
            actionBarTitle = bars.title
        }
        (activity as? AppCompatActivity)?.supportActionBar?.apply { if (bars.hideAppBar) hide() else show() }
    }
}
