/*
 * Hosts the home screen as Compose content inside an inflated view binding and connects it to a
 * view model built by EcommViewModelFactory. The binding exists only between onCreateView and
 * onDestroyView. Each resume logs a home screen view, then loadHome either creates a session or
 * fetches the home page.
 */
package com.dralenix.android.app.eretail.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.home.HomeScreen
import com.dralenix.android.app.eretail.presentation.home.HomeViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class HomeFragment : EcommFragment() {

  companion object {
    private const val TAG = "HomeFragment"
  }

  override val mViewModel: HomeViewModel by viewModels {
    EcommViewModelFactory(viewModelDependencies)
  }

  private var _binding: FragmentCouponDetailsBinding? = null
  /**
   * The !! makes any read before onCreateView or after onDestroyView throw instead of returning
   * null.
   */
  private val mBinding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)
    // uiScope is registered with the lifecycle before the Compose content is set.
    lifecycle.addObserver(uiScope)

    mBinding.composeView.setContent {
      HomeScreen(
        actions = object : ComposeActions(mViewModel, this@HomeFragment) {},
        viewModel = mViewModel
      )
    }
    return mBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding stops the fragment from keeping the destroyed view hierarchy referenced
    // while the fragment instance lives on.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setStatusColor(R.attr.colorPrimaryVariant, whiteIcons = true)
  }

  override fun onResume() {
    super.onResume()
    mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.HOME)
    // This runs on every resume, so returning to the screen re-checks the state, and the guards in
    // loadHome prevent a refetch when modules are already present.
    loadHome()
  }

  /**
   * Loads the home fragment with the following options:
   *
   * If the user doesn't already have a session, build one.
   *
   * Otherwise, unless a force refresh handles it, load the home page when no modules are loaded yet.
   */
  private fun loadHome() {
    if (mRepo.userSession == null) {
      mViewModel.createSession(false)
    } else if (!mViewModel.checkIfForceRefresh() && mViewModel._homeItems?.itemListModules.isNullOrEmpty()) {
      mViewModel.getHome()
    }
  }
}
