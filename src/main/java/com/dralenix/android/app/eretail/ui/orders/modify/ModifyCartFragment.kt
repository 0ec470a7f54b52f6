package com.dralenix.android.app.eretail.ui.orders.modify

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.orders.ModifyCartScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

/**
 * Lets the user modify the cart of an existing order. The order summary (or, failing that, the
 * in-store order details) is read from the arguments. When an update or cancellation succeeds the
 * activity finishes with a result code and the original order summary.
 */
class ModifyCartFragment : EcommFragment() {

  companion object {
    private const val TAG = "ModifyCartFragment"
    const val ORDER_SUMMARY_KEY = "OrderSummaryKey"
    const val IN_STORE_ORDER_SUMMARY_KEY = "InStoreOrderSummaryKey"
  }

  private var _composeBinding: FragmentComposeContainerBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView. Reading it outside that span throws.
   */
  private val mComposeBinding: FragmentComposeContainerBinding
    get() = _composeBinding!!
  override val mViewModel by viewModels<ModifyCartViewModel> { EcommViewModelFactory(viewModelDependencies) }

  @OptIn(ExperimentalComposeUiApi::class)
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    lifecycle.addObserver(uiScope)
    _composeBinding = FragmentComposeContainerBinding.inflate(inflater, container, false)

    // Get the order summary from the arguments; without one, fall back to the in-store order details.
    mViewModel.mOrderSummary = arguments?.getParcelable(ORDER_SUMMARY_KEY)
    if (mViewModel.mOrderSummary == null) {
      // The view model outlives the view, so in-store details kept from an earlier view are not
      // replaced by the arguments.
      mViewModel.mInStoreDetails = mViewModel.mInStoreDetails ?: arguments?.getParcelable(IN_STORE_ORDER_SUMMARY_KEY)
    } else {
      mViewModel.copySummary()
    }
    mComposeBinding.composeView.setContent {
      ERetailTheme {
        ModifyCartScreen(viewModel = mViewModel,
                         actions = ComposeActions.getModifyOrderActions(mViewModel, this))
      }
    }

    return mComposeBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _composeBinding = null
  }

  override fun onResume() {
    super.onResume()

    // With in-store details the products are shown from them; otherwise they are fetched.
    if (mViewModel.mInStoreDetails == null) {
      mViewModel.getProducts()
    } else {
      mViewModel.displayInStoreProducts()
    }

    // On an account error, close the screen.
    mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) { errorEvent ->
      errorEvent?.getContentIfNotHandled()?.let {
        activity?.finish()
      }
    }

    // Back out once the cart update response arrives
    mViewModel.updateListResponseLiveData.observe(viewLifecycleOwner) { data ->
      val content = data.getContentIfNotHandled()
      // Each event is consumed once, so a response already handled before a resume is not replayed
      // when the observer is added again.
      if (content != null) {
        // The result code is 101 when a quantity changed and 102 otherwise. A cancellation returns
        // 103.
        backOutWithCode(response = content,
                        resultCode = if (mViewModel.mHasQuantityUpdate) {
                          101
                        } else {
                          102
                        })
      }
    }

    // Back out once the order cancellation response arrives
    mViewModel.cancelOrderResponseLiveData.observe(viewLifecycleOwner) { data ->
      val content = data.getContentIfNotHandled()
      if (content != null) {
        backOutWithCode(response = content,
                        resultCode = 103)
      }
    }
  }//end onResume

  /**
   * Observers are added again on every resume on the same view lifecycle owner, so they are
   * removed here. Otherwise each pause and resume cycle would stack another copy, and a response
   * would be handled more than once.
   */
  override fun onPause() {
    mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
    mViewModel.updateListResponseLiveData.removeObservers(viewLifecycleOwner)
    mViewModel.cancelOrderResponseLiveData.removeObservers(viewLifecycleOwner)
    super.onPause()
  }//end onPause

  /**
   * If the "ERetailResponse<String>" is successful, sets the activity result to resultCode with the
   * original order summary and finishes the activity.
   */
  private fun backOutWithCode(response: ERetailResponse<String>, resultCode: Int) {
    // A failed response leaves the screen open with no result set.
    if (response.isSuccessful) {
      val returnIntent = Intent().apply {
        putExtra("OldOrderSummaryKey", mViewModel.mOriginalSummary)
      }
      activity?.setResult(resultCode, returnIntent)
      activity?.finish()
    }
  }
}
