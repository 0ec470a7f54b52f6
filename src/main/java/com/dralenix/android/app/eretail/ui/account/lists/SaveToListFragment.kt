/*
 * Shows a Compose screen for saving a product to a list, inside the composeView of an inflated
 * view binding. The product id from the arguments is handed to SaveToListViewModel before the
 * screen is composed. On every resume the fragment reloads the lists, or pops back when the user
 * is not authenticated. It then observes back, account-error and toast events, and it removes
 * those observers again in onPause so that each resume starts with one observer per stream.
 */
package com.dralenix.android.app.eretail.ui.account.lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.presentation.list.save.SaveToListScreen
import com.dralenix.android.app.eretail.presentation.list.save.SaveToListViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.view_model.Event

class SaveToListFragment : EcommFragment() {
    companion object {
        private const val TAG = "SaveToListFragment"
        /**
         * CreateListFragment imports this key and the next one to read its product arguments.
         */
        const val PRODUCT_ID_KEY = "PRODUCT_ID_KEY_SAVE_TO_LIST"
        const val PRODUCT_IDS_KEY = "PRODUCT_IDS_KEY_SAVE_TO_LIST"
    }

    private var _binding: FragmentCouponDetailsBinding? = null

    override val mViewModel: SaveToListViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    /**
     * This is non-null only between onCreateView and onDestroyView. Reading it outside that window
     * throws.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is null when no product id was passed.
        mViewModel.mProductId = arguments?.getString(PRODUCT_ID_KEY)

        mBinding.composeView.setContent {
            SaveToListScreen(
                actions = ComposeActions(mViewModel, this),
                viewModel = mViewModel
            )
        }
    }

    override fun onResume() {
        // The lists are reloaded on each resume, not only on the first display.
        if (mViewModel.isAuth) mViewModel.loadLists()
        else NavHostFragment.findNavController(this).popBackStack()

        if (mViewModel.checkIfPopBack()) {
            findNavController().navigateUp()
        }

        // Both the back stream and the error stream go through goBack, so either one can close
        // this screen.
        mViewModel.backEvent.observe(viewLifecycleOwner, Observer { goBack(it) })
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner, Observer { goBack(it) })
        // getContentIfNotHandled returns null for content that was already taken, and the let
        // block then skips the toast.
        mViewModel.addedToastEvent.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                // The event's content is formatted into the string resource as its argument.
                toast(getString(R.string.lists_favorites_toast_added_to_list, it))
            }
        })

        super.onResume()
    }

    override fun onPause() {
        // Removing observers here pairs with the observe calls in onResume, so observers do not
        // pile up across resume cycles.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.backEvent.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.addedToastEvent.removeObservers(viewLifecycleOwner)

        super.onPause()
    }

    /**
     * The screen pops only when both the event and its content are non-null. The Int value itself
     * is never used.
     */
    private fun goBack(event: Event<Int?>?) =
        event?.getContentIfNotHandled()?.let { NavHostFragment.findNavController(this).popBackStack() }
}
