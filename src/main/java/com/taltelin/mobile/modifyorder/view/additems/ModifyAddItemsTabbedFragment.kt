/*
 * Shows two tabs over one container and swaps in the matching child fragment whenever a tab is
 * selected. During onCreate, the order id from the arguments goes to the activity-scoped
 * ModifyOrderViewModel. On first creation the suggested tab is shown. After recreation, the child
 * fragment that was restored is kept and the tab selection is derived from its tag.
 */
package com.taltelin.mobile.modifyorder.view.additems

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.modifyorder.domain.ModifyOrderScenarios
import com.taltelin.mobile.modifyorder.viewmodels.ModifyOrderViewModel
import com.taltelin.mobile.toggle.Toggles
import javax.inject.Inject

/**
 * The ways to add items to a placed order, as tabs: items suggested for it, and sale items.
 */
class ModifyAddItemsTabbedFragment : AbstractFragment() {

    @Inject
    internal lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: ModifyOrderScenarios

    @Inject
    lateinit var toggles: Toggles

    /**
     * Scoped to the host activity, so any fragment of that activity using the same factory gets
     * this instance, and it outlives this fragment's view.
     */
    private val viewModel: ModifyOrderViewModel by activityViewModels { vmFactory }

    override fun getLayoutId() = R.layout.fragment_modify_add_items_tabbed

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate restores the tabs, which load the order's lists when created.
        viewModel.orderId = requireArguments().getString(ARG_ORDER_ID)!!
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = view.findViewById<TabLayout>(R.id.modifyAddItemsTabs)
        tabs.addTab(tabs.newTab().setText(R.string.modify_add_items_recommended_tab))
        // Selects the sale tab when its fragment was restored under its tag, so after recreation
        // the tab row matches the list shown. This happens before the listener is added, so it
        // doesn't run show again.
        tabs.addTab(tabs.newTab().setText(R.string.modify_add_items_sale_items_tab), childFragmentManager.findFragmentByTag(ModifySaleItemsFragment.FRAGMENT_TAG) != null)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // On recreation the child fragment manager has already restored the fragment of the tab
        // that was shown.
        if (savedInstanceState == null) show(0)
    }

    /**
     * Position 0 is the suggested list and every other position is the sale list. Each fragment is
     * added under its tag, which onViewCreated looks up to restore the selection.
     */
    private fun show(tab: Int) {
        childFragmentManager.beginTransaction().apply {
            if (tab == 0) {
                replace(R.id.modifyAddItemsTabContainer, ModifyRecommendedFragment.buildFragment(), ModifyRecommendedFragment.FRAGMENT_TAG)
            } else {
                replace(R.id.modifyAddItemsTabContainer, ModifySaleItemsFragment.buildFragment(), ModifySaleItemsFragment.FRAGMENT_TAG)
            }
        }.commit()
    }

    companion object {
        private const val ARG_ORDER_ID = "orderId"

        fun newInstance(orderId: String) = ModifyAddItemsTabbedFragment().apply { arguments = bundleOf(ARG_ORDER_ID to orderId) }
    }
}
