/*
 * Turns account-screen actions into navigation calls on the hosting AccountFragment. The fragment
 * is nullable, and every action returns without effect when it is null. Otherwise the action hands
 * off to the fragment's navigate, navigateIntent, external-URL, store or website helpers, or calls
 * navigate2 on the NavController directly. The view model goes to ComposeActions and is also kept
 * as a public, typed field.
 */
package com.dralenix.android.app.eretail.presentation.account

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.account.AccountBrowseFragmentDirections
import com.dralenix.android.app.eretail.ui.account.AccountFragment
import com.dralenix.android.app.eretail.utils.navigate2

class AccountActions(
    viewModel: AccountViewModel,
    private val fragment: AccountFragment?
) : ComposeActions(viewModel, fragment) {

    /**
     * Keeps the view model typed as AccountViewModel for callers, alongside the reference handed
     * to ComposeActions.
     */
    val viewModel: AccountViewModel = viewModel

    fun signIn() {
        val fragment = fragment ?: return
        val context = fragment.requireContext()
        // 400 is the sign-in secondary route
        val intent = fragment.intentSecondaryRoute(context, 400)
        fragment.startActivity(intent)
    }

    /**
     * A section with groupConfiguration opens the browse-account destination with the section as
     * its argument and takes precedence if both are set; otherwise a linkConfiguration opens its
     * path externally; a section with neither does nothing.
     */
    fun onFooterClick(it: MenuSection) {
        if (it.groupConfiguration != null) {
            val action = AccountBrowseFragmentDirections.actionToBrowseAccount(it)
            fragment?.findNavController()?.let { navController ->
                navController.navigate2(action)
            }
        } else if (it.linkConfiguration != null) {
            onLink(it.linkConfiguration.path)
        }
    }

    fun onLink(url: String) {
        fragment?.openExternalUrl(url)
    }

    fun openFavoriteRecipes() {
        fragment?.run {
            val bundle = Bundle().apply {
                // The lists destination receives this flag under FavoriteRecipesKey, and the
                // navigation requires sign-in.
                putBoolean("FavoriteRecipesKey", true)
            }
            navigate(R.id.action_to_lists, bundle = bundle, requireAuth = true)
        }
    }

    fun onNavRoute(id: Int, route: Int, requireAuth: Boolean = false) {
        val fragment = fragment ?: return
        // The route number becomes the navigation arguments through bundleSecondaryRoute.
        fragment.navigate(id, bundle = fragment.bundleSecondaryRoute(route), requireAuth = requireAuth)
    }

    fun onNavAccount(id: Int, requireAuth: Boolean = false) {
        val fragment = fragment ?: return
        fragment.navigate(id, bundle = null, requireAuth = requireAuth)
    }

    fun onSecondaryRouteAccount(id: Int, requireAuth: Boolean = false) {
        val fragment = fragment ?: return
        fragment.navigateIntent(id, requireAuth = requireAuth)
    }

    /**
     * Navigates through the NavController directly, passing the card number under loyaltyCardKey;
     * no requireAuth flag is passed.
     */
    fun goToBarcode(number: String) {
        val fragment = fragment ?: return
        fragment.findNavController().apply {
            navigate2(
                resId = R.id.action_account_to_loyalty,
                args = Bundle().apply {
                    putString("loyaltyCardKey", number)
                },
            )
        }
    }

    fun goToStore() {
        fragment?.goToStore()
    }

    fun goToWebsite() {
        fragment?.goToWebsite()
    }

    /**
     * Up navigation finishes the hosting activity instead of popping a back-stack entry.
     */
    override fun navigateUp() {
        fragment?.run {
            requireActivity().finish()
        }
    }
}
