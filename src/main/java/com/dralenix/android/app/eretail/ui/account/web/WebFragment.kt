/*
 * Shows a web page whose address arrives in the fragment arguments under URL_KEY, using a WebView
 * driven by WebFragmentViewModel. onViewCreated sets state 101, configures the WebView through the
 * model, then asks the model to load the address. The model publishes the URL on loadUrlLiveData,
 * which the view observer hands to the WebView, and publishes numeric loading states on
 * loadingLiveData. Those states drive the progress view, the retry listener and the bottom
 * navigation. Back presses step through WebView history before popping the navigation stack.
 */
package com.dralenix.android.app.eretail.ui.account.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.databinding.FragmentWebBinding
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.callbacks.EnableBottomNavigationCallback

class WebFragment : EcommFragment() {
    private var _binding: FragmentWebBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView.
     */
    private val mBinding get() = _binding!!

    private var mNavigationCallback: EnableBottomNavigationCallback? = null

    internal val model: WebFragmentViewModel by viewModels()
    override val mViewModel: EcommViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so it stops intercepting back presses once the
        // fragment is gone.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mBinding.webView.canGoBack()) {
                    mBinding.webView.goBack()
                } else {
                    findNavController().popBackStack()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebBinding.inflate(inflater, container, false)

        // The click listener is replaced on every state change: for example, a 505 makes a tap
        // reload the argument URL, while any other state installs a no-op so taps do nothing.
        model.loadingLiveData.observe(viewLifecycleOwner) { int ->
            // 504: time-out, 505: no internet, 197: other error
            if (int == 504 || int == 505 || int ==
                    197) {
                mBinding.loadingProgress.setLoadingClickListener {
                    model.loadWebView(arguments?.getString(URL_KEY) ?: "")
                }
            } else {
                mBinding.loadingProgress.setLoadingClickListener { }
            }

            // 100: page is loading
            mNavigationCallback?.enable(int != 100)

            // The raw state code is passed through unchanged, so the progress view decides what
            // each number shows.
            mBinding.loadingProgress.updateState(int)
        }

        // Runs on every URL the model posts, including retries from the error listener.
        model.loadUrlLiveData.observe(viewLifecycleOwner) { url ->
            mBinding.webView.loadUrl(url)
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 101 is the same value the model sets when a page finishes.
        model.loadingLiveData.value = 101
        // The client that reports loading states must be installed before the first load, so setup
        // comes before loadWebView.
        model.setupWebView(mBinding.webView)
        model.loadWebView(arguments?.getString(URL_KEY) ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy; mBinding throws from here on.
        _binding = null
    }

    override fun onDetach() {
        // Re-enables bottom navigation so leaving during a load (state 100) does not leave it
        // disabled.
        mNavigationCallback?.enable(true)
        mNavigationCallback = null
        super.onDetach()
    }

    companion object {
        private const val TAG = "Web Fragment"
        /**
         * Key under which callers must put the page address in the arguments.
         */
        const val URL_KEY = "url key"
    }
}
