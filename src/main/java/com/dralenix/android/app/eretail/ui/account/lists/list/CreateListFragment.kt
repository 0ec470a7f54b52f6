/*
 * Hosts the Compose screen for creating a list, with a callback that hides the soft keyboard. The
 * product id and product id array are read with SaveToListFragment's argument keys and passed to
 * the view model for the new list. The screen pops back when the user is not authenticated or when
 * an account error arrives. It navigates up once an added event carries content. Observers are
 * registered in onResume and removed in onPause.
 */
package com.dralenix.android.app.eretail.ui.account.lists.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.presentation.list.create.CreateListScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.account.lists.SaveToListFragment.Companion.PRODUCT_IDS_KEY
import com.dralenix.android.app.eretail.ui.account.lists.SaveToListFragment.Companion.PRODUCT_ID_KEY
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class CreateListFragment : EcommFragment() {
    companion object {
        private const val TAG = "Create List Fragment"
    }

    private var _binding: FragmentComposeContainerBinding? = null

    override val mViewModel: CreateListViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    /**
     * This is only valid between onCreateView and onDestroyView. hideKeyboard reads it for the
     * window token.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        mBinding.composeView.setContent {
            CreateListScreen(
                viewModel = mViewModel,
                actions = ComposeActions(mViewModel, this),
                hideKeyboard = { hideKeyboard() }
            )
        }

        return mBinding.root
    }

    override fun onResume() {
        // After popping, execution still continues into the observer registration below.
        if (mViewModel.isAuth.not()) NavHostFragment.findNavController(this).popBackStack()

        // Any emission pops the screen, and the emitted value is not inspected.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner, Observer {
            NavHostFragment.findNavController(this).popBackStack()
        })

        // Navigation happens only when the event still has unconsumed, non-null content.
        mViewModel.addedEventLiveData.observe(viewLifecycleOwner, Observer { addedEvent ->
            if (addedEvent.getContentIfNotHandled() != null) addSuccessful()
        })

        super.onResume()
    }

    override fun onPause() {
        mViewModel.addedEventLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Either value may be null when the argument is absent, and both go to the view model
        // unchanged.
        val productId = arguments?.getString(PRODUCT_ID_KEY)
        val productIds = arguments?.getStringArray(PRODUCT_IDS_KEY)
        mViewModel.setNewListProducts(productId, productIds)
    }

    private fun addSuccessful() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun hideKeyboard() {
        // This needs an attached activity, because a null result fails the cast to a non-null
        // InputMethodManager.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's token targets this fragment's window, and flag 0 requests no special
        // hide behaviour.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }
}
