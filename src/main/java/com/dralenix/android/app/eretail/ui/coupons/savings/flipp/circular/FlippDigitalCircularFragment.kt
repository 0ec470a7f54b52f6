/*
 * Shows a Flipp storefront circular inside the screen's storefront wrapper. onCreate copies the
 * navigation arguments into the view model, and onViewCreated sets up the toolbar and the retry
 * click. It also starts a load when the URL is non-empty. Observers for loading state and the
 * parsed StoreFront are attached in onResume and removed in onPause, so results only reach the
 * views while the fragment is resumed. onStorefrontLoaded builds a ZoomScrollView from each
 * StoreFront, replaces any earlier one, and wires it to the shared analytics manager, whose
 * visibility flag follows resume and pause.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings.flipp.circular

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import com.flipp.injectablehelper.HelperManager
import com.flipp.sfml.StoreFront
import com.flipp.sfml.helpers.ImageLoader
import com.flipp.sfml.helpers.StorefrontAnalyticsManager
import com.flipp.sfml.helpers.StorefrontViewBuilder
import com.flipp.sfml.views.ZoomScrollView
import com.dralenix.android.app.eretail.databinding.FragmentFlippDigitalCircularBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.GlideLoader
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class FlippDigitalCircularFragment : EcommFragment() {
    /**
     * Built through EcommViewModelFactory with the base fragment's viewModelDependencies.
     */
    override val mViewModel: FlippDigitalCircularViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }
    /**
     * Only valid once onCreateView has set _binding; earlier access throws.
     */
    private val mBinding get() = _binding!!
    private val args: FlippDigitalCircularFragmentArgs by navArgs()
    private var _binding: FragmentFlippDigitalCircularBinding? = null
    /**
     * Keeps the currently attached storefront view so the next load can remove it before adding a
     * new one.
     */
    private var mStorefront: ZoomScrollView? = null
    /**
     * One manager per fragment instance: it is passed to every built storefront and toggled
     * visible or hidden with resume and pause.
     */
    private var mManager = StorefrontAnalyticsManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overwritten from the arguments on every create, so the view model always loads the URL
        // this destination was opened with.
        mViewModel.mStorefrontUrl = args.url
        mViewModel.mPublicationId = args.publicationId
        mViewModel.mStoreName = args.storeName

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFlippDigitalCircularBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarFlippCircular)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarLayout.title.text = mViewModel.mStoreName
        mBinding.toolbarFlippCircular.setNavigationOnClickListener { v ->
            v.findNavController().popBackStack()
        }
        // Retry reuses the URL already stored in the view model.
        mBinding.loading.setLoadingClickListener {
            mViewModel.loadStorefront()
        }
        // With an empty URL no load starts here; only the retry click can start one.
        if (!TextUtils.isEmpty(mViewModel.mStorefrontUrl))
            mViewModel.loadStorefront()
    }

    override fun onResume() {
        super.onResume()
        // apply returns its receiver, so event is the WeeklyAdFlyer instance itself with its tab
        // set to this fragment's tab.
        val event = ScreenView.WeeklyAdFlyer.apply { tab = this@FlippDigitalCircularFragment.getTab() }
        mViewModel.screenView = event
        mAnalytics2.screen_view(event)
        mManager.setStorefrontVisibility(true)
        // The !! assumes the view model never posts a null loading state.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            mBinding.loading.updateState(it!!.state, it.error)
        }
        // A newly attached observer receives the current value at once, so after a load, each
        // resume rebuilds the storefront view from the last StoreFront.
        mViewModel.storeFrontLiveData.observe(viewLifecycleOwner) {
            onStorefrontLoaded(it)
        }
    }

    override fun onPause() {
        // Pairs with the observe calls in onResume so repeated resumes do not stack duplicate
        // observers.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.storeFrontLiveData.removeObservers(viewLifecycleOwner)
        mManager.setStorefrontVisibility(false)
        super.onPause()
    }
    private fun onStorefrontLoaded(storeFront: StoreFront) {
        //Tell the Storefront library to use our own Glide instance instead of the basic one.
        val store = HelperManager.getService(ImageLoader::class.java)
        // Set on every load, before the builder runs, so the new view loads its images through
        // GlideLoader.
        store.setImageLoader(GlideLoader)
        Log.d(TAG, storeFront.title + " - " + storeFront.subtitle)
        // Without this, each reload would add another full-size storefront on top of the old one.
        mStorefront?.let { mBinding.storefrontWrapper.removeView(it) }
        // The cast requires the builder to return a ZoomScrollView; any other type throws
        // ClassCastException.
        mStorefront = StorefrontViewBuilder(context, storeFront)
            .setAnalyticsManager(mManager)
            .build() as ZoomScrollView
        mManager.setStorefrontView(mStorefront)
        // Index 0 places the storefront below any other children of the wrapper.
        mBinding.storefrontWrapper.addView(mStorefront, 0, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }
    companion object {
        val TAG: String = FlippDigitalCircularFragment::class.java.simpleName
    }
}
