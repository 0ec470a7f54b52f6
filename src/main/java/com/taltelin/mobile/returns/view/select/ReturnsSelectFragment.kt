/*
 * Shows the order's returnable items, each labelled with its refundable quantity, and passes a
 * tapped item to the view model's onItemSelected. An empty list gets a notice below it.
 */
package com.taltelin.mobile.returns.view.select

import android.os.Bundle
import android.view.View
import com.taltelin.mobile.R
import com.taltelin.mobile.returns.view.ReturnsListFragment

/**
 * The first step: the order's items that can still be returned; tapping one gives its details.
 */
class ReturnsSelectFragment : ReturnsListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.returns_select_title))
        val items = viewModel.selectableItems
        // The middle lambda picks the number shown for each item. The trailing lambda runs when an
        // item is tapped.
        showItems(items, { it.refundableQuantity }) { viewModel.onItemSelected(it) }
        // The notice is added after showItems, so an empty list still gets the title and the list
        // call.
        if (items.isEmpty()) addText(getString(R.string.returns_no_items))
    }

    companion object {
        fun newInstance(): ReturnsSelectFragment = ReturnsSelectFragment()
    }
}
