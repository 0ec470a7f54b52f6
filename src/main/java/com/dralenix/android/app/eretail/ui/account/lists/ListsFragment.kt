/*
 * Hosts a Compose list screen inside a view-binding layout, driving AllListsScreen with a
 * ListsViewModel built by EcommViewModelFactory. onCreateView passes a favorite-recipes flag from
 * the arguments to the view model, and onResume records a screen view and then either starts
 * authentication or asks the view model to load or refresh. An account-error observer is added in
 * onResume and removed in onPause, so its life spans only the resumed state. List item actions
 * either open a list by id or title, or confirm and then delete one through the view model.
 */
package com.dralenix.android.app.eretail.ui.account.lists

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentListsBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.list.all.AllListsScreen
import com.dralenix.android.app.eretail.presentation.list.all.ListsViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.navigate2

class ListsFragment : EcommFragment(), ItemActionListener {

    private var _binding: FragmentListsBinding? = null
    private var mListAdapter: ListRecyclerAdapter? = null

    companion object {
        private const val TAG = "Lists Fragment"
        const val KEY_IS_FAVORITES_RECIPES = "FavoriteRecipesKey"
    }

    override val mViewModel: ListsViewModel by viewModels {
        EcommViewModelFactory(
            viewModelDependencies
        )
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it after onDestroyView clears the
     * backing field throws.
     */
    private val mBinding get() = _binding!!

    /**
     * Used when an account error event arrives; a non-OK result leaves the screen, while on OK
     * nothing is reloaded here and onResume decides what to load.
     */
    private val unAuthListActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    /**
     * Unlike the error-driven launch, success here fetches favorites at once.
     */
    private val unAuthActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mViewModel.getFavorites()
        } else {
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListsBinding.inflate(inflater, container, false)

        // A missing arguments bundle or key yields false.
        val extra = arguments?.getBoolean(KEY_IS_FAVORITES_RECIPES) ?: false
        mViewModel.setIsFavoriteRecipes(extra)

        lifecycle.addObserver(uiScope)
        mBinding.composeView.setContent {
            AllListsScreen(mViewModel, ComposeActions(mViewModel, this))
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        val screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Lists
        screenView.tab = getTab()
        mViewModel.screenView = screenView
        mAnalytics2.screen_view(screenView)

        // Route 40 is the secondary route used to authenticate the user
        if (!mViewModel.isAuth) {
            unAuthActivity.launch(intentSecondaryRoute(context!!, 40))
        } else if (mViewModel.checkIfForceRefresh()) {
            mViewModel.checkScreenRefresh()
        } else if (mViewModel.myLists == null) {
            mViewModel.getFavorites()
        } else {
            mViewModel.checkScreenRefresh()
        }

        with(mViewModel.accountErrorLiveData) {
            // Consuming the event content means one error launches authentication once, even if
            // the observer is attached again on the next resume.
            observe(viewLifecycleOwner) { event ->
                event?.getContentIfNotHandled()?.let { _ ->
                    unAuthListActivity.launch(intentSecondaryRoute(context!!, 40))
                }
            }
        }

    }

    override fun onPause() {
        // Pairs with the registration in onResume so that repeated resumes do not stack observers.
        with(mViewModel.accountErrorLiveData) {
            removeObservers(viewLifecycleOwner)
        }

        super.onPause()
    }

    override fun onItemAction(type: Int, position: Int, extra: Int) {
        when (type) {
            // Expand: position 1 is the products list, position 2 the recipes list
            801 -> {
                // Example: position 1 opens products, and position 2 opens recipes only when the
                // recipes feature is on; with it off, position 2 falls through to getOtherItem(2).
                if (position == 1) {
                    NavHostFragment.findNavController(this).navigate2(
                        R.id.action_to_view_list,
                        bundleOf(
                            "LIST_ID_KEY" to (mListAdapter?.products?.accountListId
                                ?: mListAdapter?.products?.title)
                        )
                    )
                } else if (position == 2 && resources.getBoolean(R.bool.supported_features_recipes)) {
                    NavHostFragment.findNavController(this).navigate2(
                        R.id.action_to_view_list,
                        bundleOf(
                            "LIST_ID_KEY" to (mListAdapter?.recipes?.accountListId
                                ?: mListAdapter?.recipes?.title)
                        )
                    )
                } else {
                    NavHostFragment.findNavController(this).navigate2(
                        R.id.action_to_view_list,
                        bundleOf(
                            "LIST_ID_KEY" to (mListAdapter?.getOtherItem(position)?.accountListId
                                ?: mListAdapter?.getOtherItem(position)?.title)
                        )
                    )
                }
            }
            // Delete
            901 -> {
                // Deletion resolves the item only through getOtherItem; if neither id nor title is
                // found, no dialog is shown.
                val title: String? = mListAdapter?.getOtherItem(position)?.let {
                    it.accountListId ?: it.title
                }
                title?.let { deleteClicked(it) }
            }
        }
    }

    private fun deleteClicked(item: String) {
        // 119 is the delete-list confirmation dialog type
        val dialog = ERetailErrorDialog(context!!, 119)
        // The list is deleted only after the primary button is pressed, and the dialog is
        // dismissed before the view model call.
        dialog.setPrimaryClickListener {
            dialog.dismiss()
            mViewModel.deleteList(item)
        }
        dialog.show()
    }

}
