/*
 * Turns promo links into in-app routes and then carries them out. Each getRoute overload reduces
 * its input to one url string and passes it to getRoute(String). That method normalizes the url
 * and treats any url without the store host as external. For the store host, it maps the first
 * path segment and the query parameters to one of the companion's route codes, packed with up to
 * three strings into a PromoActionType. navigateOn then switches on that code, either asking
 * MainActivity to change screens or calling navigate2 with an action id and a Bundle of the
 * extras. The class keeps no state, so its methods can be called in any order.
 */
package com.dralenix.android.app.eretail.utils

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.navigation.NavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits
import com.dralenix.android.app.eretail.model.response.promo.generic.GenericPromoUnitDetail
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import java.util.Locale

class RedirectHelper() {
    companion object {
        private val TAG = "RedirectHelper"
        /**
         * Route codes carried in PromoActionType.type and matched in navigateOn; each value must
         * differ from the others, or one branch there would shadow another.
         */
        const val COUPON_GALLERY = 111
        const val COUPON_DETAILS = 107
        const val RECIPE_GALLERY = 101
        const val RECIPE_SEARCH_RESULTS = 102
        const val EXTERNAL_URL = 110
        const val RECIPE_DETAILS = 103
        const val PRODUCT_DETAILS = 104
        const val SEARCH_RESULTS = 105
        const val DEPARTMENT = 106
        const val WEEKLY_ADD_SHOP = 108
        const val SUBSCRIPTIONS = 109
        const val FLIPP_EXPERIENCE = 112
        const val GHOST_STORE = 113
        const val CUSTOM_PAGE = 100
        const val WEEKLY_ADD = 1080

        /**
         * Tab routes: navigateOn handles these by switching MainActivity's screen instead of using
         * the NavController.
         */
        const val HOME = 120
        const val EXPLORE = 121
        const val SAVINGS = 122
        const val CART = 123

    }

    /**
     * type is a route code and extra is the id or search term. extra2 is the departmentId for a
     * search or the fulfillmentType for a ghost store. extra3 is the normalized url for a ghost
     * store.
     */
    class PromoActionType(
        var type: Int, var extra: String?, val extra2: String? = null, val extra3:String?=null
    )

    /**
     * Only the first display format's external configuration url is read; if the list is empty or
     * any link in that chain is null, link stays empty and getRoute(String) returns null for it.
     */
    fun getRoute(genericPromoUnitDetail: GenericPromoUnitDetail?): PromoActionType? {
        var link =""
        genericPromoUnitDetail?.apply {
            if(!displayFormats.isNullOrEmpty()) {
                displayFormats!![0].action?.buttonConfiguration?.destination?.externalConfiguration?.url?.apply {
                    link = this
                }
            }
        }

        return getRoute(link)
    }

    /**
     * A null unit or destinationUrl gives null.
     */
    fun getRoute(v3PromoUnits: V3PromoUnits?) : PromoActionType?{
        return getRoute(v3PromoUnits?.destinationUrl)
    }

    /**
     * Resolves the route for the given [url].
     * If [url] doesn't point to 'store.example', an external route to [url] is returned.
     * Otherwise it tries to find the internal screen that represents it.
     */
    fun getRoute(url: String?): PromoActionType? {
        var route: PromoActionType? = null
        url?.apply {
            // apply is inline, so these returns leave getRoute itself; a blank url gives null
            // rather than a home route.
            if (isBlank()) return null
            var rawUrl = this
            // A bare path gets the store's host; a url naming a host (.com, .net or the store's own) is kept.
            if (!rawUrl.contains(".com") && !rawUrl.contains(".net") && !rawUrl.contains("store.example")) {
                rawUrl = "https://store.example" + (if (rawUrl.first() != '/') "/" else "") + rawUrl
            }
            // Adds a scheme to a host-only url such as shop.example.net/x; a url containing http
            // anywhere is left as it is.
            if (!rawUrl.contains("http")) {
                rawUrl = "https://$rawUrl"
            }
            // A url that URLUtil still rejects goes to home instead of being opened.
            if (!URLUtil.isValidUrl(rawUrl)) {
                return PromoActionType(HOME, null)
            }

            // Only the store host is routed internally; every other valid url becomes EXTERNAL_URL
            // with the normalized url as extra.
            if (rawUrl.contains("store.example")) {
                rawUrl = rawUrl.replace("filters:", "")
                var uri: Uri? = null
                try {
                    // Characters outside the listed set, such as spaces, are percent-encoded,
                    // while the listed ones that form scheme, path and query syntax are kept, so
                    // the parsed Uri still splits into segments and parameters.
                    uri = Uri.parse(Uri.encode(rawUrl, "@#&=*+-_.,:!?()/~'%"))
                } catch (exc: Exception) {
                    // an unparsable url falls back to home below
                }

                if (uri != null ) {
                    // only used when nothing more specific matches
                    var ghostStoreRoute: PromoActionType? = null
                    if (uri!!.pathSegments == null || uri!!.pathSegments.isEmpty()) {
                        val ghostStoreLoc = uri!!.getQueryParameter("locationId")
                        val ghostStoreFullfilmentType = uri!!.getQueryParameter("fulfillmentType")
                        if (ghostStoreLoc != null) {
                            ghostStoreRoute = PromoActionType(GHOST_STORE, ghostStoreLoc, ghostStoreFullfilmentType, rawUrl)
                        } else {
                            ghostStoreRoute = PromoActionType(HOME, null) // go to home
                        }
                    }
                    // Read once for all branches; getQueryParameter returns the decoded value, or
                    // null when the parameter is absent.
                    val searchTerms = uri!!.getQueryParameter("searchTerms")
                    val departmentId = uri!!.getQueryParameter("departmentId")

                    // With a single segment both values are equal, which the branches below use to
                    // tell a bare section like /recipes from /recipes/55.
                    val lastSegment = uri!!.lastPathSegment
                    val firstSegment = uri!!.pathSegments?.firstOrNull()

                    // search?searchTerms=milk&departmentId=7 gives SEARCH_RESULTS with milk and 7;
                    // either may be null.
                    if (firstSegment == "search") {
                        route = PromoActionType(SEARCH_RESULTS, searchTerms, departmentId)
                    } else if (firstSegment == "recipes") {
                        // A search term takes precedence over the path; otherwise /recipes opens
                        // the gallery and /recipes/55 opens details for 55.
                        if (!searchTerms.isNullOrBlank()) {
                            route = PromoActionType(RECIPE_SEARCH_RESULTS, searchTerms)
                        } else if (lastSegment == null || lastSegment == firstSegment) {
                            route = PromoActionType(RECIPE_GALLERY, null)
                        } else {
                            route = PromoActionType(RECIPE_DETAILS, lastSegment)
                        }
                    } else if (firstSegment == "products") {
                        // Product ids must be all digits: /products/123 opens details, while
                        // /products/abc goes home.
                        if (lastSegment == null || !TextUtils.isDigitsOnly(lastSegment)) {
                            route = PromoActionType(HOME, null) // go to home
                        } else {
                            route = PromoActionType(PRODUCT_DETAILS, lastSegment)
                        }
                    } else if (firstSegment == "pages") {
                        if (lastSegment.isNullOrBlank() || lastSegment == firstSegment) {
                            route = PromoActionType(HOME, null) // no info provided but wants to go to a page. go to main page
                        } else {
                            route = PromoActionType(CUSTOM_PAGE, lastSegment)
                        }
                    } else if (firstSegment == "coupons" || firstSegment == "promotions") {
                        // Same precedence as recipes, with promotions treated the same as coupons.
                        if (!searchTerms.isNullOrBlank()) {
                            route = PromoActionType(COUPON_GALLERY, searchTerms)
                        } else if (lastSegment == null || lastSegment == firstSegment) {
                            route = PromoActionType(COUPON_GALLERY, null) //GO To coupons
                        } else {
                            route = PromoActionType(COUPON_DETAILS, lastSegment)
                        }
                    } else if (firstSegment == "digital-circular") {
                        route = PromoActionType(WEEKLY_ADD, null) // weekly ad
                    } else if (firstSegment == "weekly-ad") {
                        // Only a last segment exactly equal to shop opens the shop view; any other
                        // weekly-ad path, including /weekly-ad itself, opens the weekly ad.
                        if (lastSegment == "shop") {
                            route = PromoActionType(WEEKLY_ADD_SHOP, null) // weekly ad shop
                        } else {
                            route = PromoActionType(WEEKLY_ADD, null) // weekly ad
                        }
                    } else if (firstSegment == "departments") {
                        // The departmentId query parameter takes precedence over an id in the
                        // path, so /departments/5?departmentId=9 gives 9.
                        route = if (!departmentId.isNullOrBlank()) {
                            PromoActionType(DEPARTMENT, departmentId) // departmentId from query param if provided
                        } else if (lastSegment == null || lastSegment == firstSegment) {
                            PromoActionType(EXPLORE, null) // no departmentId provided, go to explore
                        } else {
                            PromoActionType(DEPARTMENT, lastSegment) // department Id provided in Path
                        }
                    } else if (firstSegment == "subscription" || firstSegment == "membership") {
                        route = PromoActionType(SUBSCRIPTIONS, null)
                    } else {
                        // Unknown first segment or no path at all: the whole lowercased url, query
                        // included, decides between a tab route and the ghost-store fallback.
                        val lastPath = rawUrl.lowercase(Locale.US)
                        if (lastPath.contains("tabnavigation")) {
                            val lowerUrl = rawUrl.lowercase(Locale.US)
                            // Checked in this order, and the first match wins, so a url containing
                            // both home and cart goes home; a tabnavigation url naming none of the
                            // four leaves route null.
                            if (lowerUrl.contains("home")) route =
                                PromoActionType(HOME, null)
                            else if (lowerUrl.contains("explore")) route =
                                PromoActionType(EXPLORE, null)
                            else if (lowerUrl.contains("savings")) route =
                                PromoActionType(SAVINGS, null)
                            else if (lowerUrl.contains("cart")) route =
                                PromoActionType(CART, null)
                        } else {
                            route = ghostStoreRoute
                        }
                    }
                } else {
                    route = PromoActionType(HOME, null) // go to home
                }
            } else {
                route = PromoActionType(EXTERNAL_URL, rawUrl)
            }
        }
        return route
    }

    /**
     * Tab routes and the weekly ad go through mainActivity; the rest go through navigate2 with
     * controller, an action id and, where needed, a Bundle keyed for the target screen. A null
     * route or an unhandled code does nothing.
     */
    fun navigateOn(
        controller: NavController,
        promoActionType: PromoActionType?,
        fragment: EcommFragment,
        mainActivity: MainActivity
    ) {
        when (promoActionType?.type) {
            HOME -> {
                mainActivity.setScreen(R.id.home_nav)
            }
            EXPLORE -> {
                mainActivity.setScreen(R.id.explore_nav)
            }
            SAVINGS -> {
                mainActivity.setScreen(R.id.savings_nav)
            }
            CART -> {
                mainActivity.setScreen(R.id.cart_nav)
            }
            CUSTOM_PAGE -> navigate2(
                controller,
                R.id.action_to_custom_page,
                Bundle().apply { putString("customPageIdKey", promoActionType.extra) })
            // Uses the same action as recipe search but passes no search term.
            RECIPE_GALLERY -> navigate2(controller, R.id.action_to_recipe_search)
            WEEKLY_ADD -> mainActivity.goToWeeklyAd(fragment)
            WEEKLY_ADD_SHOP -> navigate2(controller, R.id.action_to_digital_circular)
            RECIPE_SEARCH_RESULTS -> navigate2(
                controller,
                R.id.action_to_recipe_search,
                Bundle().apply { putString("RecipeSearchKey", promoActionType.extra) })
            RECIPE_DETAILS -> navigate2(
                controller,
                R.id.action_to_recipe_details,
                Bundle().apply { putString("recipeIdKey", promoActionType.extra) })
            PRODUCT_DETAILS -> navigate2(
                controller,
                R.id.action_to_product_details,
                Bundle().apply { putString("PRODUCT_ID_KEY", promoActionType.extra) })
            SEARCH_RESULTS -> navigate2(
                controller,
                R.id.action_to_search,
                Bundle().apply {
                    // extra2 holds the departmentId query value, which may be null.
                    putString("searchTermExtra", promoActionType.extra)
                    putString("searchDepartmentExtra", promoActionType.extra2)
                })
            DEPARTMENT -> navigate2(
                controller,
                R.id.action_to_category_products,
                Bundle().apply { putString("DEPARTMENT_ID_KEY", promoActionType.extra) })
            COUPON_DETAILS -> navigate2(
                controller,
                R.id.action_to_coupon_details,
                Bundle().apply { putString("COUPON_ID_KEY", promoActionType.extra) })
            COUPON_GALLERY -> navigate2(
                controller,
                R.id.action_to_coupons,
                Bundle().apply {
                    // Reuses the searchTermExtra key that product search uses.
                    putString("searchTermExtra", promoActionType.extra)
                }
            )
            FLIPP_EXPERIENCE -> {
                mainActivity.goToWeeklyAd(fragment)
            }
            else -> {}
        }
    }
}
