/*
 * Shows a dialog that records, on every resume, that the onboarding keyed by
 * IN_STORE_MAP_ON_BOARDING_PREF was shown, and finishes the host activity when the done button is
 * pressed. The view model is created lazily from the injected factory on its first use in
 * onResume, so injection must finish before then.
 */
package com.taltelin.mobile.instore.map.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.taltelin.mobile.databinding.FragmentInStoreMapOnBoardingBinding
import com.taltelin.mobile.instore.model.InStoreOnBoardingViewModel
import com.taltelin.mobile.ui.ViewBindingDialogFragment
import com.taltelin.mobile.ui.util.setSafeOnClickListener

import javax.inject.Inject

class InStoreMapOnBoardingFragment : ViewBindingDialogFragment<FragmentInStoreMapOnBoardingBinding>(
    FragmentInStoreMapOnBoardingBinding::inflate
) {

    /**
     * Reading this lateinit field before injection throws, which would happen on the first view
     * model access.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private val inStoreOnBoardingViewModel: InStoreOnBoardingViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpActionable()
    }

    private fun setUpActionable() {
        binding.doneBtn.setSafeOnClickListener { saveAndExit() }
    }

    private fun saveAndExit() {
        // This finishes the whole host activity rather than only the dialog, and it does nothing
        // when the fragment is detached.
        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so returning to the screen reports the onboarding as shown
        // again.
        inStoreOnBoardingViewModel.onBoardingShown(IN_STORE_MAP_ON_BOARDING_PREF)
    }

    companion object {
        const val IN_STORE_MAP_ON_BOARDING_PREF = "InStoreMapOnBoarding"

        fun build(): InStoreMapOnBoardingFragment {
            return InStoreMapOnBoardingFragment()
        }
    }
}
