/*
 * Shows "suggested for you" products on the modify-order add-items screen by filling in the hooks
 * of AddToModifyBaseFragment. It gives the base class its analytics names, its category label, the
 * viewModel.recommendedItems LiveData to read and a retrieveItems() that starts
 * viewModel.getRecommendedItems(). It also draws its own empty state and logs a navigation event
 * on each resume.
 */
package com.taltelin.mobile.modifyorder.view.additems

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData

import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.modifyorder.datamodel.state.ModifyAddItemsNetworkState

import kotlinx.coroutines.Job

/**
 * Fragment to show recommended items to add to order
 */
public class ModifyRecommendedFragment : AddToModifyBaseFragment() {

    override val addToCartComponentName: AddToCartComponentName.SuggestedForYou = AddToCartComponentName.SuggestedForYou

    override val componentName: ComponentName.SuggestedForYou = ComponentName.SuggestedForYou

    override val categoryName: String = "suggested for you"

    override val dataSource: LiveData<ModifyAddItemsNetworkState>
        get() = viewModel.recommendedItems

    override fun getViewProductComponent(index: Int): ViewProductComponent.SuggestedForYou {
        // The analytics component is given a one-based position, so the item at index 0 is
        // reported as 1.
        return ViewProductComponent.SuggestedForYou(index + 1)
    }

    override fun retrieveItems(): Job {
        // Hands back the view model's Job instead of launching work here, so the caller keeps hold
        // of the running fetch.
        return viewModel.getRecommendedItems()
    }

    /**
     * Displays an empty state UI for when there are no recommended items to display
     */
    override fun showEmptyState() {
        // requireView() throws if the fragment has no view, so this may only run while the view
        // exists; the spinner is hidden before the empty message shows.
        requireView().findViewById<ProgressBar>(R.id.modifyAddItemsProgressBar).gone()
        requireView().findViewById<ImageView>(R.id.ivEmptyAddItemsIcon)
            .setImageResource(com.taltelin.mobile.modifyorder.R.drawable.kds_icons_receipt)
        requireView().findViewById<TextView>(R.id.tvEmptyAddItemsString)
            .setText(R.string.recommended_empty_response)
        // The container is made visible only after its icon and text are set.
        requireView().findViewById<ConstraintLayout>(R.id.modifyOrderAddItemsEmptyState).visible()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs the event again; the label
        // matches categoryName.
        analytics.addItemsNavigate(eventCategory = "suggested for you")
    }

    public companion object {
        /**
         * Fixed tag for finding this fragment again.
         */
        public const val FRAGMENT_TAG: String = "Modify_Add_Items"

        /**
         * Construct the fragment
         */
        public fun buildFragment(): ModifyRecommendedFragment = ModifyRecommendedFragment()
    }
}
