/*
 * Builds the hub's tab bar from its arguments and shows one CouponListFragment for the selected
 * tab in its container. On view creation it sets the host bars, attaches the tab listener, adds
 * the tabs with the requested one selected, and seeds the search text on first creation only. The
 * activity must be both a CouponHost and a CouponListSearchHost, or the casts throw.
 */
package com.taltelin.mobile.coupon.common.tab.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.common.model.CouponTabType
import com.taltelin.mobile.coupon.common.util.CouponHost
import com.taltelin.mobile.coupon.list.util.CouponListSearchHost
import com.taltelin.mobile.coupon.list.view.CouponListFragment
import com.taltelin.mobile.ui.BaseFragment

/**
 * The coupon hub's tabs, each a list of coupons (of the given category, if any); opens on the
 * given tab with the given search.
 */
class CouponTabFragment : BaseFragment() {

    /**
     * This is deserialized from the arguments on every access; build stores an ArrayList, which is
     * what this cast reads back.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val tabs get() = requireArguments().getSerializable(ARG_TABS) as List<CouponTabType>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.coupon_tab_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as CouponHost).apply {
            hasUpNavigation = false
            searchVisible = true
            actionBarTitle = getString(R.string.coupons_toolbar_title)
        }
        val tabLayout = view.findViewById<TabLayout>(R.id.coupon_tabs)
        // The listener is attached before the tabs are added, so selecting the requested tab
        // inside addTab already runs onTabSelected and fills the container.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each selection builds a fresh list for that tab, keeping the screen's category,
                // and replaces whatever list was there.
                childFragmentManager.beginTransaction().replace(
                    R.id.coupon_tab_container,
                    CouponListFragment.build(tabs[tab.position], requireArguments().getString(ARG_CATEGORY))
                ).commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        @Suppress("DEPRECATION")
        val selected = requireArguments().getSerializable(ARG_TAB)
        // Enum constants come back from the bundle as the same instances, so == finds the
        // requested tab.
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.title), it == selected) }
        // After recreation the search box keeps what the customer typed instead of being reset to
        // the argument.
        if (savedInstanceState == null) {
            (activity as CouponListSearchHost).queryText = requireArguments().getString(ARG_QUERY)
        }
    }

    companion object {
        private const val ARG_TABS = "ARG_TABS"
        private const val ARG_TAB = "ARG_TAB"
        private const val ARG_QUERY = "ARG_QUERY"
        private const val ARG_CATEGORY = "ARG_CATEGORY"
        private const val ARG_ANALYTICS = "ARG_ANALYTICS"

        /** The hub's tabs, in order. */
        val COUPON_TABS = listOf(CouponTabType.AllCoupons, CouponTabType.MyCoupons)

        fun build(
            tabs: List<CouponTabType>,
            tab: CouponTabType,
            searchQuery: String?,
            categoryName: String?,
            analytics: CouponAnalytics?
        ) = CouponTabFragment().apply {
            arguments = bundleOf(
                ARG_TABS to ArrayList(tabs),
                ARG_TAB to tab,
                ARG_QUERY to searchQuery,
                ARG_CATEGORY to categoryName,
                ARG_ANALYTICS to analytics
            )
        }
    }
}
