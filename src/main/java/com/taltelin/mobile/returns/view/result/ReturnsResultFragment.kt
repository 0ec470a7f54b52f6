/*
 * The last returns step. It lists the accepted items under their sellers, adds a closing message,
 * and offers one button back to the purchase details.
 */
package com.taltelin.mobile.returns.view.result

import android.os.Bundle
import android.view.View
import com.taltelin.mobile.R
import com.taltelin.mobile.returns.view.ReturnsListFragment
import com.taltelin.mobile.returns.view.ReturnsState

/**
 * The end: the items whose refund was requested, by seller; back to the purchase.
 */
class ReturnsResultFragment : ReturnsListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state is read once, when the view is made. If it isn't a Result, only the title,
        // message and button appear.
        setTitle(getString(R.string.returns_result_title))
        (viewModel.state.value as? ReturnsState.Result)?.sellerResponses?.forEach { response ->
            response.sellerName?.let { addText(getString(R.string.returns_result_seller, it)) }
            // A seller's heading is added only when it has a name, so items with a null seller
            // follow with no heading.
            response.items.forEach { item ->
                addText(getString(R.string.returns_item_line, item.description, item.quantityToRefund, getString(R.string.common_price_display_format, item.unitPrice)))
            }
        }
        addText(getString(R.string.returns_result_message))
        primaryButton(R.string.returns_back_to_purchase) { viewModel.onBackToPurchaseDetailsClicked() }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not just the first.
        analytics.resultsScreenLoaded()
    }

    companion object {
        fun newInstance(): ReturnsResultFragment = ReturnsResultFragment()
    }
}
