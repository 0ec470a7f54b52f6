/*
 * Shows a bottom-sheet card in which tapping either the card container or its go-to-map button
 * starts InStoreMapActivity with the intent built from MapArgs(false). The view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.taltelin.mobile.instore.map.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.taltelin.mobile.databinding.FragmentStoreMapCardBinding
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment

class InStoreMapCardFragment : AbstractBottomSheetDialogFragment() {

    private var _binding: FragmentStoreMapCardBinding? = null

    /**
     * The non-null assertion throws if the binding is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreMapCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inStoreMapCardContainer.setOnClickListener {
            // The run block executes only while the fragment is attached to an activity, so a tap
            // after detachment starts nothing.
            activity?.run {
                startActivity(InStoreMapActivity.MapArgs(false).intent(this))
            }
        }

        binding.goToMapButton.setOnClickListener {
            activity?.run {
                startActivity(InStoreMapActivity.MapArgs(false).intent(this))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    companion object {
        const val FRAGMENT_TAG = "InStoreMapCardTag"

        fun build(): InStoreMapCardFragment = InStoreMapCardFragment()
    }
}
