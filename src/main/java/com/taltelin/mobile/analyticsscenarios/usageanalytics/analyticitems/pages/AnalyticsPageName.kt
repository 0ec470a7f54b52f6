/*
 * Builds page labels in two levels. Each nested sealed group adds its own prefix and a hyphen, and
 * each object in it supplies the page text, so the value is the group prefix joined to the page.
 * All labels go under the shared "pageName" key.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue

/**
 * The page an analytic is tracked on, reported under the "pageName" key. Pages are grouped by the
 * part of the app they belong to, and each value names the group and the page, as in
 * "exchange-ask for refund".
 */
sealed class AnalyticsPageName(override val value: String) : KeyValue {
    override val key: String = "pageName"

    /**
     * For example, AddressesWithAddressSaved's value is "account-addresses with address saved".
     */
    sealed class Account(page: String) : AnalyticsPageName("account-$page") {
        object AddressesWithAddressSaved : Account("addresses with address saved")
    }

    sealed class Coupons(page: String) : AnalyticsPageName("coupons-$page") {
        object BrowseCoupons : Coupons("browse coupons")
    }

    sealed class Exchange(page: String) : AnalyticsPageName("exchange-$page") {
        object AskForRefund : Exchange("ask for refund")
        object RefundDetails : Exchange("refund details")
        object ReviewRefund : Exchange("review refund")
        object RefundSummary : Exchange("refund summary")
    }

    /**
     * Group prefixes may hold spaces: AddItemsToOrder gives "modify order-add items to order".
     */
    sealed class ModifyOrder(page: String) : AnalyticsPageName("modify order-$page") {
        object AddItemsToOrder : ModifyOrder("add items to order")
    }

    sealed class OptUP(page: String) : AnalyticsPageName("opt up-$page") {
        object NutritionInsight : OptUP("nutrition insight")
    }

    sealed class ProductDetails(page: String) : AnalyticsPageName("product details-$page") {
        object ProductDetailsPage : ProductDetails("product details")
    }

    sealed class ProfileCompletion(page: String) : AnalyticsPageName("profile completion-$page") {
        object ProfileCompletionPage : ProfileCompletion("profile completion")
    }

    /**
     * SavingsCenter.Coupons and the top-level Coupons.BrowseCoupons are separate pages: "savings
     * center-coupons" and "coupons-browse coupons".
     */
    sealed class SavingsCenter(page: String) : AnalyticsPageName("savings center-$page") {
        object Coupons : SavingsCenter("coupons")
        object Savings : SavingsCenter("savings")
    }

    /**
     * SignInPage repeats its group's name: "sign in-sign in".
     */
    sealed class SignIn(page: String) : AnalyticsPageName("sign in-$page") {
        object SignInPage : SignIn("sign in")
    }

    sealed class Substitutions(page: String) : AnalyticsPageName("substitutions-$page") {
        object Confirmation : Substitutions("confirmation")
        object LinkExpiredPage : Substitutions("link expired page")
    }

    sealed class WeeklyAd(page: String) : AnalyticsPageName("weekly ad-$page") {
        object WeeklyAdsDetails : WeeklyAd("weekly ads details")
    }
}
