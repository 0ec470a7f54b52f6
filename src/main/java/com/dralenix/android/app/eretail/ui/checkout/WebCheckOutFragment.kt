/*
 * Shows a checkout web page inside a web view, with the view model driving what the screen does.
 * When the view is created, the fragment sets up the toolbar, posts loading state 101, hands the
 * web view to the view model and asks it to send the cart. Between onResume and onPause it
 * observes three streams from the view model. The first carries loading states, each of which
 * picks a retry action. The second is an event that loads the cart URL, and the third is an
 * account-error event that closes the activity. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.dralenix.android.app.eretail.ui.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentWebCheckoutBinding
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.view_model.Event

class WebCheckOutFragment : EcommFragment() {
    private var mAmount: Int? = null
    private var _binding: FragmentWebCheckoutBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val mBinding
        get() = _binding!!
    override val mViewModel: WebCheckOutViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with the fragment as lifecycle owner, so the dispatcher drops
        // it once the fragment is destroyed.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    // Back first steps through the web view's own history and closes the whole
                    // activity only when no history is left.
                    if (mBinding.webView.canGoBack()) {
                        mBinding.webView.goBack()
                    } else {
                        activity?.finish()
                    }
                }
            }
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebCheckoutBinding.inflate(inflater, container, false)
        // This lets uiScope receive the fragment's lifecycle events.
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // These observers are removed in onPause, so each resume registers one fresh set.
        mViewModel.loadingStateLiveData.observe(
            viewLifecycleOwner
        ) { loadingLiveDataModel: LoadingAndMessageView.LoadingLiveDataModel? ->
            // Each error state gets its own retry action on the loading view
            when (loadingLiveDataModel!!.state) {
                // States 197, 504 and 505 share a retry that reloads the web view. State 351
                // retries sending the cart, and state 350 retries removing all items.
                197,
                504, 505 -> {
                    mBinding.loadingProgress.setLoadingClickListener {
                        mViewModel.loadWebView()
                    }
                    mBinding.loadingProgress.updateState(loadingLiveDataModel.state)
                }
                351 -> {
                    mBinding.loadingProgress.setLoadingClickListener {
                        mViewModel.sendCartToTaltelin(context)
                    }
                    mBinding.loadingProgress.updateState(loadingLiveDataModel.state)
                }
                350 -> {
                    mBinding.loadingProgress.setLoadingClickListener {
                        mViewModel.removeAllItems()
                    }
                    mBinding.loadingProgress.updateState(loadingLiveDataModel.state)
                }
                else -> {
                    // An empty listener replaces any retry left over from an earlier state, so a
                    // tap does nothing here.
                    mBinding.loadingProgress.setLoadingClickListener { }
                    mBinding.loadingProgress.updateState(loadingLiveDataModel.state)
                }
            }
        }
        mViewModel.loadUrlEventLiveData.observe(
            viewLifecycleOwner
        ) { booleanEvent: Event<Boolean?> ->
            val loadURLEvent = booleanEvent.getContentIfNotHandled()
            // Only non-null content triggers a load. The system property, when set, takes
            // precedence over the string resource URL.
            if (loadURLEvent != null) {
                val url = System.getProperty("eretail.cart.url") ?: getString(R.string.CART_URL)
                mBinding.webView.loadUrl(url)
            }
        }
        mViewModel.accountErrorLiveData.observe(
            viewLifecycleOwner
        ) { accountErrorCodeEvent: Event<Int?>? ->
            val loadURLEvent = accountErrorCodeEvent?.getContentIfNotHandled()
            // Any non-null error code closes the activity; the value itself is never examined.
            if (loadURLEvent != null) {
                activity?.finish()
            }
        }
    }

    override fun onPause() {
        // All observers these streams hold for the view lifecycle owner are removed, matching the
        // registrations made in onResume.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.loadUrlEventLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((activity as AppCompatActivity)).setSupportActionBar(mBinding.toolbar)
        ((activity as AppCompatActivity)).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mBinding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        mAmount = arguments?.getInt(TOTAL_CHECKOUT_AMOUNT_KEY)
        // The loading state is posted before the web view is set up and the cart is sent, so the
        // loading view is updated first.
        mViewModel.postLoadingState(101)
        mViewModel.setupWebView(mBinding.webView)
        mViewModel.sendCartToTaltelin(context)
    }

    override fun onDestroyView() {
        // After this, any access through mBinding throws until a new view is inflated.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "Web Checkout"

        /**
         * This key is read with getInt. A Bundle that lacks the key yields 0, while missing
         * arguments leave mAmount null.
         */
        const val TOTAL_CHECKOUT_AMOUNT_KEY = "total amount checkout key"
    }
}
