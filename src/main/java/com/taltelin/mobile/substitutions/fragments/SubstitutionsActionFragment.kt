/*
 * Shows one substitution that needs a customer decision and records whether they accept or reject
 * it. The item comes from an activity-scoped SubstitutionsViewModel, which also supplies the
 * expiry countdown and the substitution count. onViewCreated fills the timer banner, the
 * ordered-item card and one inflated row per replacement, then wires the accept/reject radio group
 * and the next button. The radio choice is written straight back into the shared
 * ActionableViewData, and the next button hands control to the attaching SubstitutionsHost.
 */
package com.taltelin.mobile.substitutions.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.substitutions.R
import com.taltelin.mobile.substitutions.databinding.FragmentSubstitutionsActionBinding
import com.taltelin.mobile.substitutions.databinding.SubsActionItemNodeBinding
import com.taltelin.mobile.substitutions.extensions.AccessibleUtil
import com.taltelin.mobile.substitutions.interfaces.SubstitutionsHost
import com.taltelin.mobile.substitutions.models.ActionableSubstitution
import com.taltelin.mobile.substitutions.models.ActionableViewData
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.ui.ViewBindingFragment
import com.taltelin.mobile.ui.extensions.loadImage
import com.taltelin.mobile.ui.extensions.setText
import com.taltelin.mobile.ui.util.GUIUtil
import javax.inject.Inject

/** Fragment that shows the customer an item needing substitution and lets them accept or reject its replacements. */
public class SubstitutionsActionFragment :
    ViewBindingFragment<FragmentSubstitutionsActionBinding>(FragmentSubstitutionsActionBinding::inflate) {

    /**
     * Must be injected before viewModel is first read, because the activityViewModels delegate
     * calls this factory when it creates the view model.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    var host: SubstitutionsHost? = null

    /**
     * Read once on first access and then cached, so a later change to the view model's current
     * substitution does not reach this fragment instance.
     */
    private val actionableViewModel: ActionableViewData? by lazy {
        viewModel.currentActionableSubstitution
    }

    val viewModel: SubstitutionsViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTimeOutView()
        bindRequestedItem()
        bindReplacementItems()

        // For example, a pageIndex of 2 and a pageIndexFullCount of 5 are passed as the two
        // template arguments.
        actionableViewModel?.let {
            binding.subsPageNum.text =
                    getString(R.string.substitutions_index_template, it.pageIndex, it.pageIndexFullCount)
        }

        binding.apply {
            // A null item or a false flag both take the partially-out-of-stock branch.
            if (actionableViewModel?.outOfStock == true) {
                subsActionSection1Header.setText(R.string.substitutions_out_of_stock)
                subsActionSection2Header.setText(R.string.substitutions_action_replace_with)
            } else {
                subsActionSection1Header.setText(R.string.substitutions_partially_out_of_stock)
                subsActionSection2Header.setText(R.string.partial_replacement)
            }

            // Attached after bindReplacementItems has set the initial radio state, so that
            // restoring the saved choice does not write back into the model. Any id other than the
            // accept button's stores false.
            subsAcceptRejectGroup.setOnCheckedChangeListener { _, id ->
                actionableViewModel?.accepted = id == binding.acceptSubRadioButton.id
            }

            nextButton.setOnClickListener {
                host?.nextStep()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails with IllegalStateException at attach time, so the rest of the fragment can rely on
        // the host interface.
        check(context is SubstitutionsHost) { "Substitutions Action Fragment needs context to implement Substitutions Host" }
        host = context
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    @Suppress("LongMethod")
    private fun bindTimeOutView() {
        // Only the full count is needed here. The index half of the pair is discarded.
        val (_, actionableSubstitutionsFullCount) = viewModel.actionableSubstitutionIndexAndFullCount

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and no longer
        // touch a stale binding.
        viewModel.expiryCountdownPretty.observe(viewLifecycleOwner, Observer {
            binding.subsTimerMessage.setMessageLink(
                    getString(R.string.substitutions_time_remaining, it)
            )
        })

        // The plural form follows the number of actionable substitutions. A count of 1 selects the
        // singular header text.
        binding.subsTimerMessage.setMessageLabel(
                GUIUtil.getQuantityString(
                        context,
                        R.plurals.substitutions_time_out_text_header,
                        actionableSubstitutionsFullCount,
                        viewModel.expiryTime
                )
        )
    }

    @Suppress("LongMethod")
    private fun bindRequestedItem() {
        val requestedItemBinding = binding.orderedItemCardContent
        actionableViewModel?.let { actionable ->
            requestedItemBinding.apply {
                itemMoniker.setText(actionable.description)
                itemMoniker.contentDescription =
                        AccessibleUtil.formatContentDesc(actionable.description)
                requested.setText(R.string.substitutions_requested,
                        actionable.orderedQuantity)
                requested.contentDescription = AccessibleUtil.formatAccessibleQuantity(actionable.orderedQuantity,
                        root.context)

                fulfilled.setText(R.string.substitutions_fulfilled,
                        actionable.fulfilledQuantity)
                // The card layout is shared with the replacement rows, so the field that does not
                // apply to the ordered item is hidden.
                quantity.visibility = View.GONE

                itemImage.loadImage(actionable.imageUri)
            }
        }
    }

    private fun bindReplacementItems() {
        actionableViewModel?.let {
            // A null substitutions list adds no rows. Each row is inflated without attaching and
            // then inserted at its own index, which keeps the list order ahead of any views the
            // container already holds.
            it.substitutions?.forEachIndexed { index, sub ->
                val itemBinding = SubsActionItemNodeBinding.inflate(
                    layoutInflater, binding.subsReplacementsContainer, false)
                // Only the row at index 0 shows the indicator tag.
                bindSubItem(itemBinding, sub, index == 0)
                binding.subsReplacementsContainer.addView(itemBinding.root, index)
            }
        }

        // Defaults to reject unless accepted is exactly true, so a null item or an unset flag both
        // select reject.
        binding.subsAcceptRejectGroup.check(
                if (actionableViewModel?.accepted == true) R.id.accept_sub_radio_button
                else R.id.reject_sub_radio_button
        )
    }

    private fun bindSubItem(
        itemViewBinding: SubsActionItemNodeBinding,
        item: ActionableSubstitution,
        isFirst: Boolean
    ) {
        itemViewBinding.apply {
            substitutionsIndicatorTag.visibility = if (isFirst) View.VISIBLE else View.GONE
            itemMoniker.setText(item.description)
            itemMoniker.contentDescription =
                    AccessibleUtil.formatContentDesc(item.description)
            quantity.setText(R.string.substitutions_qty_format,
                        item.substitutedQuantity)
            quantity.contentDescription = AccessibleUtil.formatAccessibleQuantityReplacement(item.substitutedQuantity,
                    root.context)
            itemImage.loadImage(item.imageUrl)
            // These rows reuse the card layout, so the requested and fulfilled fields are hidden
            // here.
            requested.visibility = View.GONE
            fulfilled.visibility = View.GONE
        }
    }

    private fun getActivityHandler(): Handler {
        // Throws if the fragment is detached or if the host exposes no handler.
        host?.handler?.let {
            return it
        }

        throw Exception("Fragment not attached to host")
    }
}
