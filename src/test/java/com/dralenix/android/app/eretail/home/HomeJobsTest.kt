/*
 * Robolectric tests that drive the app through AppHarness: each test launches an activity, polls
 * the on-screen texts until a label appears, clicks labels and checks what the screens or the stub
 * server then show. Private helpers walk the view tree to reach the Compose roots and scroll them,
 * read the current navigation destination and read the cart badge on the bottom bar. Links reach
 * the app in two ways: through onNewIntent on a running MainActivity, or as the launch intent at
 * cold start. RedirectHelper's URL routing is also checked on its own, with no activity.
 * AppHarness.finish runs after every test.
 */
package com.dralenix.android.app.eretail.home

import android.app.Activity
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.dralenix.android.app.eretail.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.activities.SecondaryProcessActivity
import com.dralenix.android.app.eretail.utils.RedirectHelper
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home page, its tiles and the bottom bar's cart badge; explore, custom pages, view-all, deep links, secondary routes. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    fun tearDown() = AppHarness.finish()

    /** Scrolls the shown Compose lists down, like a user's swipe, until [text] shows. */
    private fun scrollTo(activity: Activity, text: String): Boolean = waitUntil {
        // Each poll first checks for the text; only when it is missing does it scroll.
        text in texts(activity) || run {
            // Compose hosts are found by walking the whole decor view, and hosts that are not
            // shown are skipped so hidden screens are not scrolled.
            allViews(activity.window.decorView).filterIsInstance<ViewRootForTest>().filter { it.view.isShown }.forEach { root ->
                scrollables(root.semanticsOwner.unmergedRootSemanticsNode).forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 300f) }
            }
            // Scrolling never counts as success, so waitUntil polls again and the next text check
            // decides.
            false
        }
    }

    /**
     * Depth-first, with a parent ahead of its children; only nodes that have both a ScrollBy
     * action and a vertical axis range are kept, so horizontal carousels are left alone.
     */
    private fun scrollables(n: SemanticsNode): List<SemanticsNode> =
        (if (n.config.getOrNull(SemanticsActions.ScrollBy) != null && n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null) listOf(n) else emptyList()) +
            n.children.flatMap { scrollables(it) }

    /**
     * Pre-order list of the view and all its descendants; a view that is not a ViewGroup yields
     * just itself.
     */
    private fun allViews(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Uses the nav controller's current destination label, falling back to displayName when the
     * label is null; returns null when nav_host_fragment holds no fragment.
     */
    private fun destination(activity: Activity): String? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.let { (it as NavHostFragment).navController.currentDestination?.label?.toString() ?: it.navController.currentDestination?.displayName }

    /**
     * A badge that is absent or not visible gives null rather than its number.
     */
    private fun badge(activity: Activity): Int? =
        activity.findViewById<BottomNavigationView>(R.id.navigation).getBadge(R.id.cart_nav)?.takeIf { it.isVisible }?.number

    @Test
    fun addToCartFromHomeTileShowsTheCountOnTheCartBadge() {
        // The session IDs from before launch are kept so the session this launch creates can be
        // isolated below; single() fails if there is no new session or more than one.
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "Add to Cart" in texts(activity) })
                val session = (server.sessionIds() - before.toSet()).single()
                assertTrue(click(activity, "Add to Cart"))
                // The server's cart must mention a product first, so the badge check below follows
                // a real cart change.
                assertTrue(waitUntil { server.cartOf(session)?.toString()?.contains("productId") == true })
                assertTrue("badge follows the cart, was ${badge(activity)}", waitUntil { badge(activity) == 1 })
            }
        }
    }

    @Test
    fun homeTileOpensProductDetails() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "Large Brown Eggs 12 ct" in texts(activity) })
                assertTrue(click(activity, "Large Brown Eggs 12 ct"))
                // Only the details screen shows this description, so finding it proves the tile
                // opened the product.
                assertTrue("product details from v2/products, saw ${texts(activity)}", waitUntil { "Cage-free large brown eggs." in texts(activity) })
            }
        }
    }

    @Test
    fun exploreDepartmentSubcategoryAndItsProducts() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                assertTrue(click(activity, "Explore"))
                assertTrue(waitUntil { "Dairy & Eggs" in texts(activity) })
                // The department opens its subcategories; "Milk & Cream" showing means the list
                // has loaded.
                assertTrue(click(activity, "Dairy & Eggs"))
                assertTrue("subcategories, saw ${texts(activity)}", waitUntil { "Milk & Cream" in texts(activity) })
                // "Eggs" is one of those subcategories, and its products should include the eggs
                // tile from the home page.
                assertTrue(click(activity, "Eggs"))
                assertTrue("products of departments/eggs, saw ${texts(activity)}", waitUntil { "Large Brown Eggs 12 ct" in texts(activity) })
            }
        }
    }

    @Test
    fun exploreCollectionOpensCustomPage() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                assertTrue(click(activity, "Explore"))
                assertTrue(waitUntil { "Collections" in texts(activity) })
                // Collections lists the custom pages; "Organic Favorites" opens one, whose content
                // includes "Organic Savings".
                assertTrue(click(activity, "Collections"))
                assertTrue("collections, saw ${texts(activity)}", waitUntil { "Organic Favorites" in texts(activity) })
                assertTrue(click(activity, "Organic Favorites"))
                assertTrue("customPages/organic, saw ${texts(activity)}", waitUntil { "Organic Savings" in texts(activity) })
            }
        }
    }

    @Test
    fun viewAllOpensTheWholeList() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                // The section heading is reached first because any shown "View All" satisfies the
                // next check, not only this section's.
                assertTrue(scrollTo(activity, "Popular Right Now"))
                assertTrue(scrollTo(activity, "View All"))
                assertTrue(click(activity, "View All"))
                // The route is confirmed through the destination label, not through texts.
                assertTrue("view all, saw ${texts(activity)}", waitUntil { destination(activity)?.contains("view_all") == true })
                // The list item lies below the first screen, so the new list has to be scrolled to
                // reach it.
                assertTrue("12th of the list, saw ${texts(activity)}", scrollTo(activity, "Orange Juice 52 oz"))
            }
        }
    }

    /** A link tapped while the app runs: the system pauses MainActivity, hands it the intent and resumes it. */
    private fun openLink(scenario: ActivityScenario<MainActivity>, url: String) {
        // Moving to STARTED pauses the resumed activity, and RESUMED afterwards brings it back,
        // matching the order described above.
        scenario.moveToState(Lifecycle.State.STARTED)
        // onNewIntent is protected on Activity, so it is reached by reflection with access
        // enabled.
        scenario.onActivity { activity ->
            Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
                .invoke(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        scenario.moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun deepLinkToADepartmentOpensItsProducts() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity -> assertTrue(waitUntil { "This Week's Deals" in texts(activity) }) }
            // The link is delivered only after the home screen has content, so the app is already
            // running.
            openLink(scenario, "https://store.example/departments/bakery")
            scenario.onActivity { activity ->
                assertTrue("bakery via RedirectHelper, saw ${texts(activity)}", waitUntil { "Sourdough Bread" in texts(activity) })
            }
        }
    }

    @Test
    fun deepLinkAtColdStartOpensItsPageOnceTheSessionExists() {
        val context = AppHarness.app()
        // A tapped link: the system starts the activity whose intent filter takes it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/departments/bakery")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving a VIEW intent with the BROWSABLE category under MATCH_DEFAULT_ONLY finds the
        // activity whose intent filter takes the link; the test requires that to be MainActivity.
        val taker = context.packageManager.resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name
        assertEquals(MainActivity::class.java.name, taker)
        // Once assertEquals has passed, taker is known to be non-null; the class name makes the
        // launch explicit for ActivityScenario.
        intent.setClassName(context, taker!!)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue("bakery after the first session, saw ${texts(activity)}", waitUntil { "Sourdough Bread" in texts(activity) })
            }
        }
    }

    @Test
    fun secondaryRouteOpensItsGraphAtTheFirstScreen() {
        val context = AppHarness.app()
        // The ROUTE_KEY extra picks the account route; the test checks that its graph opens at the
        // first screen.
        val intent = Intent(context, SecondaryProcessActivity::class.java).putExtra(SecondaryProcessActivity.ROUTE_KEY, SecondaryProcessActivity.ACCOUNT)
        ActivityScenario.launch<SecondaryProcessActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue("account_nav's first screen, saw ${texts(activity)}", waitUntil { "Sign in to see your orders, lists and savings." in texts(activity) })
                // endsWith is used because a displayName fallback can carry a prefix ahead of the
                // destination's name.
                assertTrue(destination(activity)!!.endsWith("navigation_account"))
            }
        }
    }

    @Test
    fun redirectHelperRoutesStoreLinksInsideAndOthersOutside() {
        val rh = RedirectHelper()
        // Reduces each result to a (type, extra) pair, or null when getRoute returns null.
        fun route(url: String?) = rh.getRoute(url)?.let { it.type to it.extra }
        // A bare path with no host still maps to a custom page named by its last segment.
        assertEquals(RedirectHelper.CUSTOM_PAGE to "bbq", route("/pages/bbq"))
        // A pages link with no page name falls back to HOME.
        assertEquals(RedirectHelper.HOME to null, route("https://store.example/pages/"))
        // The departmentId query parameter supplies the extra, not the "bakery" path segment.
        assertEquals(RedirectHelper.DEPARTMENT to "bread", route("https://store.example/departments/bakery?departmentId=bread"))
        assertEquals(RedirectHelper.EXPLORE to null, route("https://store.example/departments"))
        // A numeric product ID becomes the extra, while the non-numeric "eggs" in the next case
        // falls back to HOME.
        assertEquals(RedirectHelper.PRODUCT_DETAILS to "2003", route("https://store.example/products/2003"))
        assertEquals(RedirectHelper.HOME to null, route("https://store.example/products/eggs"))
        // The tab query parameter picks the savings route.
        assertEquals(RedirectHelper.SAVINGS to null, route("https://store.example/tabnavigation?tab=savings"))
        // A link on a host other than the store's goes outside with the full URL as its extra.
        assertEquals(RedirectHelper.EXTERNAL_URL to "https://help.store.com/faq", route("https://help.store.com/faq"))
        // An empty string yields no route at all.
        assertEquals(null, route(""))
    }

    @Test
    fun unknownCustomPageLinkShowsTheLoadError() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity -> assertTrue(waitUntil { "This Week's Deals" in texts(activity) }) }
            // The page name matches no custom page, so the app has to show its load-error message.
            openLink(scenario, "https://store.example/pages/no-such-page")
            scenario.onActivity { activity ->
                assertTrue("404 from customPages, saw ${texts(activity)}", waitUntil { "We couldn't find what you were looking for." in texts(activity) })
            }
        }
    }
}
