/*
 * Shows one recipe's details in a Compose view, after reading the recipe id from the arguments
 * into RecipeDetailsViewModel. On resume it logs the RecipeDetails screen view. Unless the view
 * model forces a refresh, it fetches details only when no recipe items are cached. Favoriting
 * needs authentication: an account error or an unauthenticated tap launches a secondary route, and
 * a RESULT_OK return retries toggleFavorite().
 */
package com.dralenix.android.app.eretail.ui.recipes.details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentRecipeDetailsBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.recipe.details.RecipeDetailsScreen
import com.dralenix.android.app.eretail.presentation.recipe.details.RecipeDetailsViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class RecipeDetailsFragment : EcommFragment() {

    private var _binding: FragmentRecipeDetailsBinding? = null
    private val mBinding get() = _binding!!
    override val mViewModel: RecipeDetailsViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        _binding = FragmentRecipeDetailsBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment was created without RECIPE_ID_KEY; it is set before setContent,
        // so the screen starts with the id in place.
        mViewModel.mRecipeId = arguments?.getString(RECIPE_ID_KEY)

        mBinding.composeView.setContent {
            RecipeDetailsScreen(ComposeActions.getRecipeDetailsActions(mViewModel, this), mViewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        val screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.RecipeDetails
        screenView.tab = getTab()
        mViewModel.screenView = screenView
        mAnalytics2.screen_view(screenView)
        // A true result from checkIfForceRefresh() skips the cache check; false falls through to
        // it.
        if (!mViewModel.checkIfForceRefresh()) {
            // Only the last module is inspected: an empty itemListModules, or a last module
            // without recipeItems, yields null and triggers getRecipeDetails().
            val itemListItems = mViewModel.itemListItems.value as ItemListItems
            //check if there are any items from cache
            val previouslyFetchedRecipeDetails = itemListItems.itemListModules?.lastOrNull()?.items?.recipeItems
            if (previouslyFetchedRecipeDetails == null) { //no cached details
                mViewModel.getRecipeDetails()
            }
        }
        // Observed on each resume and removed in onPause, so repeated resumes do not stack
        // observers; only non-null event content launches the same route used by an
        // unauthenticated toggle.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { unAuthFavoriteActivity.launch(intentSecondaryRoute(context as Context, 381)) }
        }
    }

    /**
     * Property initializers run at construction in declaration order, so this launcher is
     * registered before the fragment is created even though it appears after onResume.
     */
    private val unAuthFavoriteActivity =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK)
                toggleFavorite()
        }

    override fun onPause() {
        // Pairs with the observe call in onResume.
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    fun toggleFavorite() {
        if (mViewModel.isAuth) {
            val recipe = mViewModel.recipe
            recipe?.let { // null while the recipe is still loading
                // Example: a recipe with isFavorite true produces adjustFavorite(screen, false).
                val favorite = !mViewModel.getMutableRecipe(recipe).isFavorite
                val screen = getString(R.string.recipe_details_favorite_recipes)
                mViewModel.adjustFavorite(screen, favorite)
            }
        } else { // Not Authenticated
            // After a RESULT_OK return, toggleFavorite() runs again; if isAuth is still false, it
            // launches this route once more.
            unAuthFavoriteActivity.launch(intentSecondaryRoute(context as Context, 381))
        }
    }

    companion object {
        /**
         * Callers put the recipe id in the fragment arguments under this key.
         */
        const val RECIPE_ID_KEY = "recipeIdKey"
        const val TAG = "RecipeDetailsFragment"
    }
}
