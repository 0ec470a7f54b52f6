/*
 * Screen listing the weekly flyers for the shopper's chosen store. The view binding is made in
 * onCreateView and the flyer adapter in onViewCreated. Each onResume logs a screen view, fills in
 * the store header, decides whether to fetch flyers and starts observing the view model's loading
 * state and flyer list; onPause removes those observers again. The list observer pushes rows and a
 * store name into the adapter, and a row tap returns through onItemAction, which opens that
 * flyer's digital circular.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings.flipp.flyer_listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentFlyerListingBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class FlippFlyerListingFragment : EcommFragment(), ItemActionListener {

    companion object {
        val TAG: String = FlippFlyerListingFragment::class.java.simpleName
    }

    private var _binding: FragmentFlyerListingBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val mBinding get() = _binding!!

    private var mFlyerListingAdapter: FlippFlyerListingAdapter? = null

    override val mViewModel: FlippFlyerListingViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFlyerListingBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with((activity as AppCompatActivity)) {
            setSupportActionBar(mBinding.toolbarFlyerListings)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            mBinding.apply {
                toolbarLayout.title.setText(R.string.toolbar_title_flipp_listing)
                toolbarFlyerListings.setNavigationOnClickListener {
                    it.findNavController().popBackStack()
                }

                // The loading view's retry click fetches the flyers again.
                loading.setLoadingClickListener { mViewModel.loadFlyers() }
            }
        }

        mFlyerListingAdapter = FlippFlyerListingAdapter(this)
        mBinding.recyclerFlyer.adapter = mFlyerListingAdapter
    }

    override fun onResume() {
        super.onResume()

        // Tags the WeeklyAdList screen-view object with this fragment's tab, keeps it on the view
        // model and reports it.
        with(UpdatedAnalyticsProtocol.Companion.ScreenView.WeeklyAdList) {
            tab = this@FlippFlyerListingFragment.getTab()
            mViewModel.screenView = this
            mAnalytics2.screen_view(this)
        }

        with(mBinding) {
            // A special-delivery location takes priority over the pickup address; the same
            // precedence picks the store name passed to the adapter below.
            storeLocation.setFlippStore(
                mViewModel.specialDeliveryLocationForFlipp
                    ?: mViewModel.pickUpAddress
            )
            // 56: store locator route
            storeLocation.setClickListener {
                startActivity(intentSecondaryRoute(context!!, 56))
            }
        }

        with(mViewModel) {

            // Fetches only when checkIfForceRefresh returns false and no flyers are loaded yet.
            // When it returns true, the list is not inspected. Every other case goes to
            // checkScreenRefresh.
            if (!checkIfForceRefresh() && flyerListLiveData.value.isNullOrEmpty()) {
                loadFlyers()
            } else {
                checkScreenRefresh()
            }

            // Observers are attached on each resume and removed in onPause, so they do not pile up
            // across resumes; each emitted loading model is assumed non-null.
            loadingStateLiveData.observe(
                viewLifecycleOwner
            ) { model ->
                mBinding.loading.updateState(model!!.state, model.error)
            }

            flyerListLiveData.observe(viewLifecycleOwner) {
                // A null or empty list hides the recycler and shows the empty-state view, but the
                // list is still handed to the adapter.
                val empty = it.isNullOrEmpty()

                with(mBinding) {

                    recyclerFlyer.visibility = if (empty) View.GONE else View.VISIBLE
                    emptyListFlyers.visibility = if (empty) View.VISIBLE else View.GONE

                    mFlyerListingAdapter?.setList(
                        it,
                        mViewModel.specialDeliveryLocationForFlipp?.locationName
                            ?: mViewModel.pickUpAddress?.locationName
                    )
                }
            }
        }
    }

    override fun onPause() {
        with(mViewModel) {
            // Removed before super.onPause, so the next onResume starts with only the observers it
            // adds.
            loadingStateLiveData.removeObservers(viewLifecycleOwner)
            flyerListLiveData.removeObservers(viewLifecycleOwner)
        }
        super.onPause()
    }

    override fun onItemAction(type: Int, position: Int, extra: Int) {
        when (type) {
            // Flyer selected from the listing
            902 -> {
                // The position comes from the row's adapterPosition. If it is out of range,
                // getFlyer returns null and the tap is ignored.
                mFlyerListingAdapter?.getFlyer(position)?.let { item ->
                    with(item) {
                        // Passes the flyer's sfmlUrl and id, and an empty string when the flyer
                        // has no name.
                        findNavController().navigate2(
                            FlippFlyerListingFragmentDirections.actionToFlippDigitalCircular(
                                sfmlUrl,
                                id,
                                name ?: ""
                            )
                        )
                    }
                }
            }
        }
    }
}
