/*
 * Hosts the recipe search screen, which is a Compose view rendering RecipeSearchScreen2 with
 * actions built from the view model and a filter-screen launcher. A search term passed in the
 * arguments, or a filter bundle returned from the filter screen, is written into
 * RecipesSearchViewModel and followed by getRecipes(). On each resume the fragment records the
 * RecipeSearch screen view and checks for a forced refresh.
 */
package com.dralenix.android.app.eretail.ui.recipes

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentRecipesBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.recipe.search.RecipeSearchScreen2
import com.dralenix.android.app.eretail.presentation.recipe.search.RecipesSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class RecipesSearchFragment : EcommFragment() {

    private var _binding: FragmentRecipesBinding? = null
    /**
     * Non-null view of the binding; it throws if read before onCreateView or after onDestroyView
     * clears _binding.
     */
    private val mBinding get() = _binding!!
    override val mViewModel: RecipesSearchViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires; only RESULT_OK results change the filters,
     * and cancelled results leave them as they were.
     */
    val filterActivity = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result intent or missing extra sets filterBundle to null before the
            // reload.
            mViewModel.filterBundle = result.data?.getParcelableExtra<FilterBundleObject>("filterBundleKey")
            mViewModel.getRecipes()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecipesBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        // onCreateView runs again whenever the view is recreated, so a passed search term
        // is consumed from the arguments and applied only once.
        arguments?.let {
            val incomingSearchTerm = it.getString(SEARCH_KEY)
            it.remove(SEARCH_KEY)
            if (incomingSearchTerm !=null) {
                // If filterBundle is null, the term reaches only inputText.
                mViewModel.filterBundle?.appliedTerm = incomingSearchTerm
                mViewModel.inputText = incomingSearchTerm
                mViewModel.getRecipes()
            }
        }

        // Passing filterActivity lets the Compose actions open the filter screen, with its result
        // delivered to the callback above.
        val actions = ComposeActions.getRecipeSearchActions(filterActivity, mViewModel, this)
        mBinding.composeView.setContent { RecipeSearchScreen2(actions, mViewModel) }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.RecipeSearch
        // The tab is set before the screen view is stored and logged, so both carry the current
        // tab.
        screenView.tab = getTab()
        mViewModel.screenView = screenView
        mAnalytics2.screen_view(screenView)
        mViewModel.checkIfForceRefresh()
    }

    companion object {
        /**
         * Callers put the search term in the fragment arguments under this key.
         */
        const val SEARCH_KEY = "RecipeSearchKey"
        private const val TAG = "RecipeSearchFragment"
    }
}
