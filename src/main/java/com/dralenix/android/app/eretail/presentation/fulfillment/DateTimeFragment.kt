/*
 * Shows the fulfillment date and time screen in a Compose view backed by a
 * DateTimeFragmentViewModel from the shared view model factory. Any order passed under the
 * time-picker argument key is stored on the view model once the view exists. onResume then reads
 * it to choose how slots are fetched. While the fragment is resumed, it finishes its activity on
 * an account error, or with RESULT_OK when a slot update is signalled. Both observers are removed
 * again in onPause.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.fulfillment.date_time.DateTimeFragmentViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class DateTimeFragment : EcommFragment() {

    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val mBinding get() = _binding!!

    companion object {
        private const val TAG = "DateTimeFragment"
    }

    /**
     * Scoped to this fragment through viewModels, so the instance survives configuration changes.
     */
    override val mViewModel: DateTimeFragmentViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        mBinding.composeView.setContent {
            val actions = ComposeActions(viewModel = mViewModel, fragment = this)
            DateTimeScreen(viewModel = mViewModel, actions = actions)
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onResume, so getSlots already sees whether this screen is for
        // a previous order.
        mViewModel.mForPreviousOrder =
            arguments?.getParcelable<OrderDetailsModule>("orderTimePickerKey")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        // Slots are fetched again on every resume; once they arrive the view state is reapplied, so
        // the screen redraws with them.
        mViewModel.getSlots(mViewModel.mForPreviousOrder != null) { mViewModel.mViewState = mViewModel.mViewState }

        // Observers are added on each resume and removed on pause, so repeated resumes do not
        // stack duplicate observers.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                activity?.finish()
            }
        }
        mViewModel.slotUpdatedEvent.observe(viewLifecycleOwner) {
                activity?.apply {
                    this.setResult(Activity.RESULT_OK)
                    this.finish()
                }
            }

        super.onResume()
    }

    override fun onPause() {
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.slotUpdatedEvent.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

}
