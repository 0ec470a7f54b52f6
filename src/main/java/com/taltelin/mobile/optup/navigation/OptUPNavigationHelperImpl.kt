/*
 * Opens the screens reachable from the nutrition insight view (purchases, favorites shop-all and
 * customer service) and hands deep links to DeepLinkLauncher. Each fragment method needs the
 * fragment to be attached to an activity so it can build its intent; when it is not, nothing
 * starts and only a warning is logged.
 */
package com.taltelin.mobile.optup.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import com.taltelin.mobile.customerfeedback.view.CustomerServiceActivity
import com.taltelin.mobile.deeplink.DeepLinkLauncher
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.util.OptUPNavigationHelper
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject

/**
 * Helper class to navigate to different screen.
 */
class OptUPNavigationHelperImpl @Inject constructor() : OptUPNavigationHelper {

    /**
     * Starting through the fragment rather than the activity sends the result for request code
     * 3224 back to this fragment's onActivityResult.
     */
    override fun goToMyPurchasesFromNutritionInsight(fragment: Fragment) {
        fragment.activity?.let { rootActivity ->
            fragment.startActivityForResult(
                MyPurchasesActivity.buildIntent(rootActivity),
                3224
            )
        } ?: Log.w(TAG, "goToMyPurchases called before Activity has been initialised")
    }
    /**
     * The false flag goes to buildIntentWithBackNavigation as is, and the result returns to the
     * fragment under request code 3225, kept apart from the other two codes.
     */
    override fun goToShopAllItemsFromNutritionInsight(fragment: Fragment) {
        fragment.activity?.let { rootActivity ->
            fragment.startActivityForResult(
                FavoritesActivity.buildIntentWithBackNavigation(
                    rootActivity,
                    false
                ),
                3225
            )
        } ?: Log.w(TAG, "goToShopAllItems called before Activity has been initialised")
    }

    override fun launchDeepLink(context: Context, url: String) {
        DeepLinkLauncher.launch(context, url)
    }

    /**
     * Follows the same pattern as the other fragment methods, using request code 3226.
     */
    override fun goToCustomerServiceFromNutritionInsight(fragment: Fragment) {
        fragment.activity?.let { rootActivity ->
            fragment.startActivityForResult(
                CustomerServiceActivity.buildCustomerServiceFragmentActivityIntent(rootActivity),
                3226
            )
        } ?: Log.w(TAG, "goToCustomerService called before Activity has been initialised")
    }

    companion object {
        private val TAG = OptUPNavigationHelperImpl::class.java.name
    }
}
