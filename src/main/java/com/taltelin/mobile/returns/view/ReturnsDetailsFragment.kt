/*
 * Shows one returnable item published by the activity's shared view model and sends the user's
 * chosen quantity, reason and comments back to it when the review button is pressed. A Details
 * state runs displayItem, which fills the product card, callout, quantity stepper, reason spinner
 * and comments field, then wires the review button to read those widgets. viewModelFactory must be
 * injected before viewModel is first read in onViewCreated, since the delegate builds the view
 * model with it.
 */
package com.taltelin.mobile.returns.view

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.analytics.ReturnsAnalytics
import com.taltelin.mobile.returns.model.ReturnReason
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.view.databinding.ReturnsDetailsFragmentBinding
import com.taltelin.mobile.ui.ViewBindingFragment
import com.taltelin.mobile.ui.extensions.loadImage
import com.taltelin.mobile.ui.extensions.setText
import com.taltelin.mobile.ui.util.SimpleOnItemSelectedListener
import javax.inject.Inject

class ReturnsDetailsFragment :
    ViewBindingFragment<ReturnsDetailsFragmentBinding>(
        ReturnsDetailsFragmentBinding::inflate
    ) {

    @Inject
    internal lateinit var analytics: ReturnsAnalytics

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels gets
     * this same instance and its state.
     */
    private val viewModel: ReturnsViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only Details states redraw the view; any other state leaves the last shown item as it
        // is.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ReturnsState.Details -> displayItem(it.item)
                else -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()
        with(activity as? AppCompatActivity) {
            this?.supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.nav_bar_back_icon)
                title = resources.getString(R.string.details_page_title)
            }
        }
        // Fires on every resume, including returns to this fragment from the back stack.
        analytics.itemDetailsLoaded()
    }

    private fun displayItem(item: ReturnableItem) {
        with(binding) {
            setupProductCard(item)
            setupTag(item)
            setupStepper(item)
            setUpSpinner(item.returnReason)
            setupComments(item)
            // Each newly displayed item starts with the reason error hidden.
            selectReasonError.isVisible = false
            returnsReviewButton.setOnClickListener {
                // Spinner positions are read as ReturnReason ordinals; getOrNull yields null for
                // any position outside the enum, such as -1 when nothing is selected.
                val returnReason = ReturnReason.values().getOrNull(spinner.selectedItemPosition)
                // NO_REASON counts as no selection, so it shows the error and logs analytics
                // rather than calling the view model.
                if (returnReason != null && returnReason != ReturnReason.NO_REASON) {
                    viewModel.onReviewButtonClicked(
                        upc = item.upc,
                        returnQuantity = quantityStepper.quantity,
                        returnReason = returnReason,
                        returnComments = commentsInput.text
                    )
                } else {
                    selectReasonError.isVisible = true
                    analytics.noReturnReasonSelected()
                }
            }
        }
    }

    private fun ReturnsDetailsFragmentBinding.setupProductCard(item: ReturnableItem) {
        productImage.loadImage(item.imageURL)
        productPrice.setText(R.string.common_price_display_format, item.unitPrice)
        productDescription.text = item.description
        orderedQuantity.text = resources.getString(R.string.ordered_quantity, item.refundableQuantity)
    }

    private fun ReturnsDetailsFragmentBinding.setupTag(item: ReturnableItem) {
        // Shown when some units were already refunded or the item is a marketplace item; if both
        // hold, the refunded-count message wins.
        calloutMessage.isVisible = item.refundedQuantity != 0 || item.isMarketplaceItem

        if (item.refundedQuantity != 0) {
            calloutMessage.setMessageLabel(
                calloutMessage.resources.getString(
                    R.string.previously_refunded_items,
                    item.refundedQuantity
                )
            )
        } else if (item.isMarketplaceItem) {
            calloutMessage.setMessageLabel(calloutMessage.resources.getString(R.string.full_quantity_message))
        }
    }

    private fun ReturnsDetailsFragmentBinding.setupStepper(item: ReturnableItem) {
        // With refundableQuantity 3 and quantityToRefund 1, a regular item starts at 1 of 3, while
        // a marketplace item starts at 3.
        quantityStepper.maxQuantity = item.refundableQuantity
        quantityStepper.quantity =
            if (!item.isMarketplaceItem) item.quantityToRefund else item.refundableQuantity

        // Marketplace items must return the full quantity, and a single unit has nothing to step,
        // so the stepper is locked in both cases.
        if (item.isMarketplaceItem || item.refundableQuantity == 1) {
            quantityStepper.isEnabled = false
        }
    }

    private fun ReturnsDetailsFragmentBinding.setUpSpinner(reason: ReturnReason) {
        spinner.onItemSelectedListener = object : SimpleOnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Choosing any entry except the first hides the reason error.
                if (position != 0) {
                    selectReasonError.isVisible = false
                }
            }
        }

        // The listener is attached before the stored reason is selected, so that selection can
        // also reach it.
        spinner.setSelection(reason.ordinal)
    }

    private fun ReturnsDetailsFragmentBinding.setupComments(item: ReturnableItem) {
        commentsSeparator.isVisible = item.isMarketplaceItem
        commentsLabel.isVisible = item.isMarketplaceItem
        commentsInput.isVisible = item.isMarketplaceItem
        // The note is filled in even when the field is hidden, and the review click sends it
        // either way.
        commentsInput.setText(item.note)
    }

    companion object {

        fun newInstance(): ReturnsDetailsFragment = ReturnsDetailsFragment()

        const val FRAGMENT_TAG = "RETURNS DETAILS FRAGMENT"
    }
}
