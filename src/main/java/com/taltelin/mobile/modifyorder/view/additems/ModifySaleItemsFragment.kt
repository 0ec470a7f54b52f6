/*
 * Shows sale items on the modify-order add-items screen by filling in the hooks of
 * AddToModifyBaseFragment. The data comes from viewModel.onSaleItems, and the fetch is started
 * through viewModel.getOnSaleItems(). Its empty state uses the view binding instead of view
 * lookups, and it logs a navigation event on each resume.
 */
package com.taltelin.mobile.modifyorder.view.additems

import android.view.View

import androidx.lifecycle.LiveData

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.modifyorder.datamodel.state.ModifyAddItemsNetworkState

import kotlinx.coroutines.Job

/**
 * An implementation of AddToModifyBaseFragment to display sale items available to add to your existing order
 */
public class ModifySaleItemsFragment : AddToModifyBaseFragment() {

    override val addToCartComponentName: AddToCartComponentName.SaleItems = AddToCartComponentName.SaleItems

    override val componentName: ComponentName.SaleItems = ComponentName.SaleItems

    override val categoryName: String = "sale items"

    override val dataSource: LiveData<ModifyAddItemsNetworkState>
        get() = viewModel.onSaleItems

    override fun getViewProductComponent(index: Int): ViewProductComponent.SaleItems {
        // Positions are one-based for analytics, so index 2 is reported as 3.
        return ViewProductComponent.SaleItems(index + 1)
    }

    override fun retrieveItems(): Job {
        // Returns the view model's Job so the caller holds the running fetch.
        return viewModel.getOnSaleItems()
    }

    /**
     * Displays an empty state UI for when there are no sale items to display
     */
    override fun showEmptyState() {
            val binding = binding
        // The spinner is hidden first so it does not show together with the empty message.
        binding.modifyAddItemsProgressBar.visibility = View.GONE
        binding.ivEmptyAddItemsIcon
                .setImageResource(com.taltelin.mobile.modifyorder.R.drawable.kds_icons_groceries)
        binding.tvEmptyAddItemsString
                .setText(R.string.sale_items_empty_response)
        // Shown last, after its contents have been filled in.
        binding.modifyOrderAddItemsEmptyState.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, using the same label as categoryName.
        analytics.addItemsNavigate(eventCategory = "sale items")
    }

    public companion object {
        public const val FRAGMENT_TAG: String = "modify_sales_items_fragment"

        /**
         * Construct this fragment
         */
        public fun buildFragment(): ModifySaleItemsFragment = ModifySaleItemsFragment()
    }
}
