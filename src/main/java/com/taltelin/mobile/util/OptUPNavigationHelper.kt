/*
 * Declares the navigation the nutrition insight screen asks for, each started from the fragment it
 * runs in, plus opening a deep link with a context and URL.
 */
package com.taltelin.mobile.util

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Where the nutrition insight page sends the user.
 */
interface OptUPNavigationHelper {
    fun goToMyPurchasesFromNutritionInsight(fragment: Fragment)

    fun goToShopAllItemsFromNutritionInsight(fragment: Fragment)

    fun goToCustomerServiceFromNutritionInsight(fragment: Fragment)

    fun launchDeepLink(context: Context, url: String)
}
