/*
 * Shared list screen for the hub; subclasses change only the filter, title, empty text and tap
 * action. It collects the view model's coupons, error and sign-in state together with the host's
 * query, and refilters and redraws on any change. All state lives in the activity-wide view model,
 * so a clip made on one list reaches the others.
 */
package com.taltelin.mobile.coupon.list.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.common.model.CouponTabType
import com.taltelin.mobile.coupon.common.util.CouponHost
import com.taltelin.mobile.coupon.details.view.CouponDetailFragment
import com.taltelin.mobile.coupon.list.util.CouponListSearchHost
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.coupon.vm.CouponViewModel
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * A list of the hub's coupons: those it [shows] that match the search, each with its clip button
 * once signed in; a coupon opens its details.
 */
open class CouponListFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the activity, so every list in it shares one CouponViewModel;
     * the factory must be injected before first access.
     */
    protected val couponViewModel by activityViewModels<CouponViewModel> { viewModelFactory }

    protected open val title: CharSequence? get() = getString(R.string.coupons_toolbar_title)

    /**
     * This is the text shown in the header when the loaded list filters down to nothing and no
     * error is set.
     */
    protected open val emptyMessage = R.string.coupons_none

    /** The tab's coupons, of its category when it has one. */
    open fun shows(coupon: Coupon): Boolean {
        val category = requireArguments().getString(ARG_CATEGORY)
        // This needs ARG_TAB, so subclasses without a tab override shows. Example: tab MyCoupons
        // with category Dairy keeps a coupon only if it is clipped and Dairy is among its
        // categories.
        return (requireArguments().getSerializable(ARG_TAB) as CouponTabType).shows(coupon) &&
            (category == null || coupon.categories.orEmpty().contains(category))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.coupon_fragment_tab_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = requireActivity()
        (host as CouponHost).apply {
            // Lists of a tab belong to the tabs screen; any other list is reached from elsewhere.
            hasUpNavigation = parentFragment == null
            // Only the details page hides search.
            searchVisible = this@CouponListFragment !is CouponDetailFragment
            actionBarTitle = title
        }
        (host as CouponListSearchHost).queryHint = arguments?.getString(ARG_CATEGORY)
        val adapter = Adapter()
        view.findViewById<RecyclerView>(R.id.coupons_list_recycler).adapter = adapter
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.coupons_list_refresh)
        refresh.setOnRefreshListener {
            // refresh returns its Job, and the spinner stops when that Job completes, whether the
            // load succeeded or failed.
            couponViewModel.refresh().invokeOnCompletion { refresh.isRefreshing = false }
        }
        val message = view.findViewById<TextView>(R.id.coupon_list_message)
        // The scope is tied to the view's lifecycle, so collection ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // combine waits until all four flows have emitted once, then reruns on any change.
            // signedIn's value is unused; it is there so a new sign-in state redraws the list even
            // when the coupons are equal, since a StateFlow drops equal values.
            combine(
                couponViewModel.coupons,
                couponViewModel.error,
                couponViewModel.signedIn,
                host.queryChangeFlow
            ) { coupons, error, _, query -> Triple(coupons, error, query.first) }.collect { (coupons, error, query) ->
                host.signInVisible = coupons != null && !couponViewModel.isSignedIn
                adapter.coupons = coupons.orEmpty().filter {
                    // Matching is case-insensitive against brand and description joined by a
                    // space: for brand Farm with description Whole Milk, both milk and farm whole
                    // match. A null or blank query keeps everything shows keeps.
                    shows(it) && (query.isNullOrBlank() || "${it.brandName} ${it.description}".contains(query, true))
                }
                // The list is replaced whole, so every row is rebound.
                adapter.notifyDataSetChanged()
                message.setText(if (error != 0) error else emptyMessage)
                // With no coupons loaded and no error, the header stays hidden, so the empty
                // message does not show while loading.
                view.findViewById<View>(R.id.coupon_list_header).visibleIf(error != 0 || (coupons != null && adapter.coupons.isEmpty()))
            }
        }
    }

    /**
     * While coupons is null nothing has loaded yet, and no refresh is started here.
     */
    override fun onResume() {
        super.onResume()
        // Back from the sign-in, the coupons loaded before it are loaded again for the customer now signed in.
        if (couponViewModel.coupons.value != null && couponViewModel.signedIn.value != couponViewModel.isSignedIn) couponViewModel.refresh()
    }

    /** Opens the details of [coupon]. */
    protected open fun open(coupon: Coupon) {
        CouponActivity.startWithDetailTransition(requireActivity(), CouponActivity.buildForDetails(requireContext(), coupon, true))
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var coupons = emptyList<Coupon>()

        override fun getItemCount() = coupons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.coupon_list_item, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val coupon = coupons[position]
            holder.itemView.findViewById<TextView>(R.id.coupon_item_brand).text = coupon.brandName
            holder.itemView.findViewById<TextView>(R.id.coupon_item_description).text = coupon.description
            holder.itemView.setOnClickListener { open(coupon) }
            holder.itemView.findViewById<Button>(R.id.coupon_item_clip).apply {
                // Clipped coupons show the clipped label with the button disabled. A successful
                // clip updates the shared list, the collector refilters, and this row is rebound.
                visibleIf(couponViewModel.isSignedIn)
                isEnabled = !coupon.clipped
                setText(if (coupon.clipped) R.string.coupons_btn_clipped else R.string.coupons_btn_clip)
                setOnClickListener { couponViewModel.clip(coupon) }
            }
        }
    }

    companion object {
        /**
         * These keys are public so subclasses and build share them.
         */
        const val ARG_TAB = "ARG_TAB"
        const val ARG_CATEGORY = "ARG_CATEGORY"

        fun build(tab: CouponTabType, categoryName: String?) =
            CouponListFragment().apply { arguments = bundleOf(ARG_TAB to tab, ARG_CATEGORY to categoryName) }
    }
}
