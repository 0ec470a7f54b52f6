/*
 * Shows the membership periods passed in the arguments as a checkable list and hands the chosen
 * product id back to the previous screen. onViewCreated reads the periods and the starting
 * selection from the arguments, and onResume, which runs after it, rebuilds the rows from them on
 * every resume. Row callbacks keep mSelectedId in step with what is checked. Both the system back
 * press and the toolbar's up arrow write mSelectedId into the previous entry's saved state under
 * FROM_SELECTION_CHOICE_KEY before navigating to review. The landing screen can send a choice back
 * under FROM_LANDING_CHOICE_KEY.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentMembershipSelectionBinding
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2

class MembershipSelectionFragment : EcommFragment() {

    companion object {
        /**
         * Keys shared with the review and landing screens, for arguments and saved-state results.
         */
        const val FROM_LANDING_CHOICE_KEY = "fromLandingChoiceKey"
        const val FROM_SELECTION_CHOICE_KEY = "fromSelectionChoiceKey"
        const val MEMBERSHIP_OPTIONS_KEY = "membershipOptionsKey"
        const val SELECTED_MEMBERSHIP_ID_KEY = "membershipSelectedIdKey"

        private const val TAG = "MembershipSelectionFragment"
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so mBinding must not be read outside
     * that span.
     */
    private var _binding: FragmentMembershipSelectionBinding? = null
    private val mBinding get() = _binding!!

    override val mViewModel: EcommViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    /**
     * Read from the arguments in onViewCreated, and rebuilt into rows on each resume.
     */
    private var mSubscriptions: SubscriptionModule? = null
    /**
     * Product id of the checked period, or null when none is checked; this is the value sent back
     * to review.
     */
    private var mSelectedId: String? = null
    /**
     * Rows built by the latest setupSubscriptions call, kept so that checking one row can uncheck
     * the others.
     */
    private var mViewArray: List<MembershipSelectionItemView> = emptyList()
    private var mFromLandingChoice: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback only handles back presses while the
        // fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The selection is written before navigating so the review screen can read it from
                // its own saved state.
                findNavController(this@MembershipSelectionFragment).previousBackStackEntry?.savedStateHandle?.set(
                    FROM_SELECTION_CHOICE_KEY,
                    mSelectedId
                )
                findNavController(this@MembershipSelectionFragment).navigate2(R.id.action_back_to_review)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMembershipSelectionBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Unauthenticated users are sent back. setupSubscriptions still runs after the pop.
        if (!mViewModel.isAuth) {
            findNavController(this).popBackStack()
        } else {
            // Once the landing screen's choice arrives, it replaces the current selection on the
            // next resume only.
            findNavController(this).currentBackStackEntry?.savedStateHandle?.getLiveData<String?>(
                FROM_LANDING_CHOICE_KEY
            )
                ?.observe(viewLifecycleOwner) {
                    mFromLandingChoice = it
                }

            mFromLandingChoice?.let {
                mSelectedId = it
                mFromLandingChoice = null
                // Removing the key stops the same landing choice from being applied again on a
                // later resume.
                findNavController(this).currentBackStackEntry?.savedStateHandle?.remove<String?>(FROM_LANDING_CHOICE_KEY)
            }
        }

        setupSubscriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarMembershipSelection)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarMembershipSelection.setNavigationOnClickListener {
            findNavController(
                this
            ).previousBackStackEntry?.savedStateHandle?.set(
                FROM_SELECTION_CHOICE_KEY,
                mSelectedId
            )
            findNavController(this).navigate2(R.id.action_back_to_review)
        }
        mBinding.toolbarLayout.title.text = getString(R.string.membership_selection_toolbar_title)
        // Read here rather than in onCreate, which is safe because onResume runs only after this
        // point.
        mSubscriptions = arguments?.getParcelable(MEMBERSHIP_OPTIONS_KEY)
        mSelectedId = arguments?.getString(SELECTED_MEMBERSHIP_ID_KEY)

        mBinding.btnMoreInfo.setOnClickListener {
            val destination = it.findNavController()

            val args =
                Bundle().apply {
                    putInt("route key", 49)
                    // Passes the current selection so the landing screen can start from it.
                    putString(SELECTED_MEMBERSHIP_ID_KEY, mSelectedId)
                }

            destination.navigate2(R.id.action_to_membership_landing, args)
        }
    }

    private fun setupSubscriptions() {
        // onResume calls this each time the user returns, so the old rows are removed first to
        // avoid duplicates.
        mBinding.linearMembershipSelection.removeAllViews()
        mViewArray = emptyList()

        // With no periods there is nothing to choose, so the user gets an error toast and the
        // screen closes.
        if (mSubscriptions?.periods.isNullOrEmpty()) {
            toast(R.string.toast_generic_error)
            findNavController(this).popBackStack()
        } else {
            for (plan in mSubscriptions?.periods!!) {
                val item = MembershipSelectionItemView(context!!, null)

                item.setup(
                    plan,
                    enabled = mSubscriptions?.activeMembership == null,
                    checked = (plan.productId == mSelectedId),
                    listener = object : MembershipSelectionItemView.MembershipSelectionListener {
                        override fun onItemChecked(id: String, checked: Boolean) {
                            if (checked) {
                                // Checking a row makes it the selection. The other rows are then
                                // cleared through check(false), which does not call back into this
                                // listener. For example, with A checked, tapping B sets
                                // mSelectedId to B and quietly unchecks A.
                                mSelectedId = id

                                mViewArray.forEach {
                                    if (it.period?.productId != id) {
                                        it.check(false)
                                    }
                                }
                            } else if (mViewArray.none { view -> view.checked }) {
                                mSelectedId = null
                            }
                        }

                        override fun onTermsClicked() {
                        }

                    })

                mViewArray = mViewArray.plus(item)
                mBinding.linearMembershipSelection.addView(item)
            }
        }
    }
}
