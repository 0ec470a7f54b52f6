/*
 * Builds the explore screen's navigation callbacks on top of ComposeActions, each going through
 * the fragment's NavController. Optional destinations are nullable lambdas: null when their
 * feature is off, so the UI can leave the entry out. Feature checks run once, when the object is
 * built. With a null fragment, the resource-based checks fail and every action does nothing.
 */
package com.dralenix.android.app.eretail.presentation.explore

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.utils.navigate2

class ExploreActions(viewModel: ExploreViewModel, private val fragment: EcommFragment?) :
    ComposeActions(viewModel, fragment) {

    /**
     * Either the tenant flag or the resource boolean enables it, and a missing context counts as
     * off.
     */
    val toPastPurchases: (() -> Unit)? =
        if (TenantFeaturesImpl.SUPPORTED_FEATURE_PAST_PURCHASES_DOUBLE_TAP ||
            fragment?.context?.resources?.getBoolean(R.bool.supported_features_past_purchases) == true
        ) {
            {
                fragment?.let { NavHostFragment.findNavController(it).navigate2(R.id.action_to_past_purchases) }
            }
        } else {
            null
        }

    val toListsAndFavorites: (() -> Unit)? =
        if (TenantFeaturesImpl.SUPPORTED_FEATURE_LISTS_FAVORITES) {
            {
                fragment?.let { NavHostFragment.findNavController(it).navigate2(R.id.action_to_lists) }
            }
        } else {
            null
        }

    val toRecipe: (() -> Unit)? =
        if (fragment?.resources?.getBoolean(R.bool.supported_features_recipes) == true) {
            {
                // The !! holds because this lambda exists only when fragment was non-null at
                // construction, and fragment is a val.
                NavHostFragment.findNavController(fragment!!).navigate2(
                    R.id.action_to_recipe_search
                )
            }
        } else {
            null
        }

    val toDepartment = { department: Department ->
        if (fragment != null) {
            // Custom pages first, then subcategories when there are any, otherwise the product list
            val action = department.isCustomPage()?.let {
                R.id.action_to_custom_page
            } ?: department.subDepartments?.takeIf {
                it.isNotEmpty()
            }?.let {
                R.id.action_browse_to_subcategory_selection
            } ?: R.id.action_browse_to_category_products

            // The department is passed under CATEGORY_KEY whichever destination was picked.
            NavHostFragment.findNavController(fragment).navigate2(action, Bundle().apply { putParcelable("CATEGORY_KEY", department) })
        }
    }

    fun toSearch() {
        if (fragment == null) return

        NavHostFragment.findNavController(fragment).navigate2(R.id.action_to_search)
    }
}
