/*
 * The review step. It lists the chosen items, which can be tapped to edit, and the refund total.
 * It offers adding another item when any remain, and submit.
 */
package com.taltelin.mobile.returns.view.review

import android.os.Bundle
import android.view.View
import com.taltelin.mobile.R
import com.taltelin.mobile.returns.view.ReturnsListFragment

/**
 * The review: the items chosen with their quantities, the refund total; add another item or
 * submit.
 */
class ReturnsReviewFragment : ReturnsListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.returns_review_title))
        val items = viewModel.selectedItems
        showItems(items, { it.quantityToRefund }) { viewModel.onEditItemClicked(it) }
        // Sums quantity times unit price: 2 at 5.00 plus 1 at 3.50 gives 13.50.
        showTotal(getString(R.string.returns_refund_total, items.sumOf { it.quantityToRefund * it.unitPrice }))
        // The add button appears only when the order still has an item that is refundable and not
        // yet chosen.
        if (viewModel.selectableItems.isNotEmpty()) {
            secondaryButton(R.string.returns_add_item) { viewModel.onAddItemClicked() }
        }
        val submit = primaryButton(R.string.returns_submit) { viewModel.onSubmitClicked() }
        // Submit is disabled while the request runs. The observer is tied to the view's lifecycle,
        // so it stops with the view.
        viewModel.isSubmitting.observe(viewLifecycleOwner) { submit.isEnabled = !it }
    }

    override fun onResume() {
        super.onResume()
        analytics.reviewScreenLoaded()
    }

    companion object {
        fun newInstance(): ReturnsReviewFragment = ReturnsReviewFragment()
    }
}
