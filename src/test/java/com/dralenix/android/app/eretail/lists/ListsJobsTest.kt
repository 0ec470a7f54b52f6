/*
 * Robolectric tests that drive MainActivity as a signed-in shopper, seed the fake server with
 * lists through addList, act on the screens and then check both the texts shown and what the
 * server stored: lists, carts, shares and clipped coupons. Each signed-in test calls start first,
 * which launches the app, finds the one new session, signs in and skips the tutorial; the test
 * then works inside scenario.use. The private helpers walk the Compose semantics trees of the
 * activity and of any shown dialogs. They find a node by its text or content description, then
 * climb to the nearest ancestor that has an OnClick action. tearDown finishes the harness after
 * each test.
 */
package com.dralenix.android.app.eretail.lists

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import android.view.View
import android.view.ViewGroup
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.views
import com.dralenix.android.app.eretail.AppHarness.nodes
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.network.ERetailCaller
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.utils.navigate2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Shopping lists, coupons, the savings tab and the weekly ad, as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class ListsJobsTest {
    /**
     * The account every signed-in test uses; the server calls listsOf, clippedCoupons and signIn
     * are keyed on it, so seeded lists belong to it.
     */
    private val shopper = "shopper@example.com"

    /**
     * Runs after every test, whether it passed or failed, so the next launch starts from
     * AppHarness.finish's state.
     */
    @After
    fun tearDown() = AppHarness.finish()

    /**
     * onActivity runs its block on the main thread before returning, so the captured value is set
     * by the time of the return; the !! fails loudly if it was not.
     */
    private fun <A : Activity> ActivityScenario<A>.activity(): A {
        var a: A? = null
        onActivity { a = it }
        return a!!
    }

    /** Launches the app signed in as the shopper; returns the scenario, the activity and the session id. */
    private fun start(): Triple<ActivityScenario<MainActivity>, MainActivity, String> {
        // Snapshot taken before the launch, so that the session the launch creates can be found by
        // difference afterwards.
        val before = server.sessionIds()
        val scenario = AppHarness.launch()
        val main = scenario.activity()
        // The home heading marks the app as loaded; the session is only looked up after this.
        assertTrue("home", waitUntil { "This Week's Deals" in texts(main) })
        // single() throws if the launch created no session or more than one, so a stray session
        // fails here and not later in a cart check.
        val session = (server.sessionIds() - before.toSet()).single()
        // The ERetailCaller that the app's Koin graph provides; setting its tokens signs the app
        // in without going through a sign-in screen.
        val caller: ERetailCaller = GlobalContext.get().get()
        // signIn returns a pair whose first and second values are handed to setAuthTokens, in that
        // order.
        server.signIn(shopper, session).also { caller.setAuthTokens(it.first, it.second, true) }
        // The first-run tutorial takes the back key while it shows.
        click(main, "Skip")
        // The session id is returned for tests that read that session's server-side cart.
        return Triple(scenario, main, session)
    }

    /** Follows one of the program's global actions from the shown tab, as its screens do. */
    private fun navigate(main: MainActivity, action: Int, args: Bundle? = null) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate2(action, args)

    /** The Compose roots shown: the activity's and those of open dialogs (Compose dialogs are windows of their own). */
    private fun composeRoots(activity: Activity): List<ViewRootForTest> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { views(it) }.filterIsInstance<ViewRootForTest>().filter { it.view.isShown }

    /** Texts shown, dialogs included. */
    private fun seen(activity: Activity): List<String> = texts(activity) + ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { d -> composeRoots(activity).filter { it.view.rootView == d.window!!.decorView } }
        .flatMap { r -> nodes(r.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the Compose node showing [text], in a dialog first, else on the screen. */
    private fun tap(activity: Activity, text: String): Boolean {
        // composeRoots lists the activity's root first and the dialog roots after it, so reversing
        // the list searches the dialogs before the screen.
        for (root in composeRoots(activity).reversed()) {
            for (n in nodes(root.semanticsOwner.unmergedRootSemanticsNode)) {
                // The `!= true` test also skips nodes that have no Text at all.
                if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } != true) continue
                // A text node is often not clickable itself, so the walk climbs parents to the
                // first ancestor with OnClick and returns that action's own result.
                var node: SemanticsNode? = n
                while (node != null) {
                    node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { return it() }
                    node = node.parent
                }
            }
        }
        // Used only when no Compose node with this text has a clickable ancestor; AppHarness.click
        // then gets the chance.
        return click(activity, text)
    }

    /** Clicks the last Compose node showing [text] (the lowest on the screen). */
    private fun tapLast(activity: Activity, text: String): Boolean {
        // lastOrNull over all roots in order picks the last match in traversal, so a match in a
        // dialog wins over one on the screen.
        var node: SemanticsNode? = composeRoots(activity).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null) {
            node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { return it() }
            node = node.parent
        }
        // Reached when no node shows the text, or when none of its ancestors takes clicks.
        return false
    }

    /** Scrolls the screen's list down until [text] shows; false when it never does. */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun scrollTo(activity: Activity, text: String): Boolean = waitUntil {
        // Robolectric draws no frames: lay the lazy rows out before reading them.
        composeRoots(activity).forEach { it.measureAndLayoutForTest() }
        // Each poll first checks for the text. Otherwise it scrolls the first node that has both
        // ScrollBy and a vertical axis range, so horizontal rows are passed over. It scrolls by
        // 300px and yields false, so waitUntil polls again until the text appears or it gives up.
        text in texts(activity) || run {
            composeRoots(activity).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null && it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                ?.let { it.config[SemanticsActions.ScrollBy].action!!(0f, 300f) }
            // Returned even after a scroll, so that the next poll lays out and reads the newly
            // shown rows.
            false
        }
    }

    /** Types [text] into the shown Compose text field, as the keyboard would. */
    private fun type(activity: Activity, text: String): Boolean {
        // Only the activity's own window is searched, not dialogs; the first node with SetText is
        // taken, and the method returns false when none is shown.
        val field = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().filter { it.view.isShown }
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } ?: return false
        // SetText replaces the field's content instead of appending to it; typing "Weekly Staples"
        // after "   " leaves only "Weekly Staples".
        return field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    /** Opens the lists screen (this tenant hides the Explore row: SUPPORTED_FEATURE_LISTS_FAVORITES is off) and the list [name]. */
    private fun openList(main: MainActivity, name: String) {
        // Opening the list always starts from the lists screen, whichever tab is shown at the
        // time.
        navigate(main, R.id.action_to_lists)
        // The Favorites entry marks the lists screen as loaded before the My Lists tab is clicked.
        assertTrue("lists: " + texts(main), waitUntil { "Favorites" in texts(main) })
        assertTrue(click(main, "My Lists"))
        // Seeded lists may sit below the visible rows, so the screen scrolls before the click.
        assertTrue("my lists: " + texts(main), scrollTo(main, name) && click(main, name))
        // The list's search field together with its name marks the list's own screen, not the
        // lists overview.
        assertTrue("list opens: " + texts(main), waitUntil { "Search your list" in texts(main) && name in texts(main) })
    }

    /**
     * Creates a list through the UI and checks that the server stores it, then that the lists
     * screen shows it again.
     */
    @Test
    fun createListFromTheListsScreen() {
        val (scenario, main, _) = start()
        scenario.use {
            navigate(main, R.id.action_to_lists)
            // The button appears only after the navigation finishes, so the click is retried until
            // it succeeds.
            assertTrue(waitUntil { click(main, "Create New") })
            assertTrue("create screen: " + texts(main), waitUntil { "New List" in texts(main) })
            assertTrue(type(main, "Party Supplies"))
            assertTrue(waitUntil { click(main, "CREATE LIST") })
            // listsOf returns a map from list name to item ids, so `in` checks the names.
            assertTrue("server holds the list", waitUntil { "Party Supplies" in server.listsOf(shopper) })
            // The lists screen shown before the list was saved reloads on its next showing.
            navigate(main, R.id.action_to_lists)
            // Both conditions are needed: Create New shows that the screen is back, and the scroll
            // finds the new row, which may be below the fold.
            assertTrue("back on lists: " + texts(main), waitUntil { "Create New" in texts(main) } && scrollTo(main, "Party Supplies"))
        }
    }

    /**
     * Checks that the lists row shows the server's item count, not the number of items it sent.
     */
    @Test
    fun listWithAnItemNoLongerSoldShowsOnTheListsScreen() {
        // The server counts three items but sends only the two it still sells.
        server.addList(shopper, "Picnic", listOf("5001", "5002", "5999"))
        val (scenario, main, _) = start()
        scenario.use {
            navigate(main, R.id.action_to_lists)
            assertTrue("lists: " + texts(main), waitUntil { "Favorites" in texts(main) })
            assertTrue(click(main, "My Lists"))
            // The seeded list holds three ids, so "3 items" comes from that count even though only
            // two items are sold.
            assertTrue("my lists: " + texts(main), scrollTo(main, "Picnic") && "3 items" in texts(main))
        }
    }

    /**
     * Rename runs before share, so the share screen's title and the later delete both use the new
     * name.
     */
    @Test
    fun listIsRenamedSharedAndDeleted() {
        server.addList(shopper, "Camping", listOf("5001", "5002"))
        val (scenario, main, _) = start()
        scenario.use {
            openList(main, "Camping")
            assertTrue("items: " + texts(main), "Spaghetti 16 oz" in texts(main))
            // clickMenu returns true without clicking when the options sheet is already open.
            assertTrue(clickMenu(main))
            // tap is used because the options are Compose nodes that may sit in a dialog root,
            // which tap searches first.
            assertTrue(waitUntil { tap(main, "Rename") })
            assertTrue("rename screen: " + texts(main), waitUntil { "Rename \"Camping\"" in texts(main) })
            assertTrue(type(main, "Camp Trip"))
            assertTrue(click(main, "RENAME"))
            // The old name is not checked; this only proves that the new name exists on the
            // server.
            assertTrue("renamed on the server", waitUntil { "Camp Trip" in server.listsOf(shopper) })
            assertTrue("title: " + texts(main), waitUntil { "Camp Trip" in texts(main) && "Search your list" in texts(main) })
            assertTrue(clickMenu(main))
            assertTrue(waitUntil { click(main, "Share") })
            assertTrue("share screen: " + texts(main), waitUntil { "Share \"Camp Trip\"" in texts(main) })
            assertTrue(type(main, "friend@example.com"))
            assertTrue(click(main, "DONE"))
            // sharedLists yields pairs whose first value is the address the list was shared with.
            assertTrue("shared", waitUntil { server.sharedLists().any { it.first == "friend@example.com" } })
            // This waits until the list screen is back before the menu is opened again.
            assertTrue(waitUntil { "Search your list" in texts(main) })
            assertTrue(clickMenu(main))
            assertTrue(waitUntil { click(main, "Delete List") })
            assertTrue(waitUntil { tap(main, "Yes") })
            // Deletion is checked only on the server, by the name's absence from the list map.
            assertTrue("deleted on the server", waitUntil { "Camp Trip" !in server.listsOf(shopper) })
        }
    }

    /** The screen as drawn. */
    private fun drawn(activity: Activity): Bitmap = activity.window.decorView.let { root ->
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /** The options menu's backdrop greys the list out at 80%: the list still shows through it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listOptionsBackdropLetsTheListShowThrough() {
        // A single item is enough to put list content under the sheet's top corner.
        server.addList(shopper, "Lunch", listOf("5001"))
        val (scenario, main, _) = start()
        scenario.use {
            openList(main, "Lunch")
            // The list is drawn before the menu opens, so that each pixel's own colour is known.
            val before = drawn(main)
            assertTrue(clickMenu(main))
            assertTrue("menu: " + texts(main), waitUntil { "List Options" in texts(main) })
            // A condition that never holds makes waitUntil run out its whole 1000 limit, which
            // gives a fixed pause.
            waitUntil(1000) { false } // the fade-in ends
            val after = drawn(main)
            // The sheet's top (16dp above its header) fills the screen's width but for its rounded
            // corners: 2px into the top left corner shows the backdrop over the list.
            val header = composeRoots(main).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "List Options" } == true }.boundsInWindow
            val x = 2
            // The y value is the sheet's top edge plus 2px. With a density of 2 and a header top
            // of 900, it is 900 − 32 = 868, then 870.
            val y = (header.top - 16 * main.resources.displayMetrics.density).toInt() + 2
            val under = before.getPixel(x, y)
            val seen = after.getPixel(x, y)
            // Shifts of 16, 8 and 0 select the red, green and blue bytes of the ARGB pixel; alpha
            // is not checked.
            for (shift in listOf(16, 8, 0)) {
                // The expected value is 80% of 0xCC grey plus 20% of the list beneath. A white
                // channel underneath gives 163.2 + 51 = 214.2.
                val expected = 0.8 * 0xCC + 0.2 * (under shr shift and 0xFF)
                // A tolerance of 2 per channel allows for rounding in the blend.
                assertEquals("backdrop ${Integer.toHexString(seen)} over ${Integer.toHexString(under)}", expected, (seen shr shift and 0xFF).toDouble(), 2.0)
            }
        }
    }

    /** The list screen's options button (an icon). */
    private fun clickMenu(main: MainActivity): Boolean =
        // The menu stays open after an option's screen closes.
        "List Options" in texts(main) || clickDesc(main) { it.contains("option", true) }

    /** Clicks the first icon whose content description matches. */
    private fun clickDesc(activity: Activity, within: String? = null, match: (String) -> Boolean): Boolean {
        // Nodes are grouped per root. When `within` is given, only roots that contain a node with
        // exactly that text are kept. The first node whose content description matches is then
        // taken.
        var n = composeRoots(activity).map { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { ns -> within == null || ns.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == within } == true } }.flatten()
            .firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.any(match) == true }
        // The walk climbs to the first clickable ancestor and returns that action's result, or
        // false when none is found.
        while (n != null) { n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { return it() }; n = n.parent }
        return false
    }

    /**
     * Selects every item of a list and sends the items to the cart, then checks the session's cart
     * on the server.
     */
    @Test
    fun selectedListItemsGoToTheCart() {
        server.addList(shopper, "Breakfast", listOf("2003", "3004"))
        val (scenario, main, session) = start()
        scenario.use {
            openList(main, "Breakfast")
            assertTrue(click(main, "Select All"))
            // The button's count follows the selection: two seeded ids give "SEND 2 ITEMS TO
            // CART".
            assertTrue("send button: " + texts(main), waitUntil { click(main, "SEND 2 ITEMS TO CART") })
            // seen adds the texts of shown dialogs, and tap then searches the dialog roots first
            // for the confirming button.
            assertTrue("dialog: " + texts(main), waitUntil { "Send to Cart" in seen(main) && tap(main, "Send to Cart") })
            assertTrue("cart on the server", waitUntil {
                // The cart is matched as text, by both product names, so the JSON layout does not
                // matter.
                server.cartOf(session).toString().let { it.contains("Large Brown Eggs") && it.contains("Butter Croissants") }
            })
        }
    }

    @Test
    fun saveAProductToAList() {
        server.addList(shopper, "Pantry", listOf("5003"))
        val (scenario, main, _) = start()
        scenario.use {
            // Product details' "Save to list" row is hidden in this tenant; its action opens the same screen.
            navigate(main, R.id.action_to_save_to_list, Bundle().apply { putString("PRODUCT_ID_KEY_SAVE_TO_LIST", "5006") })
            assertTrue("save to list: " + texts(main), waitUntil { click(main, "Pantry") })
            // Either spelling of the button is accepted, so this passes whichever case the screen
            // shows it in.
            assertTrue(click(main, "Add to List") || click(main, "ADD TO LIST"))
            // The list must equal the old id followed by the new one, so the addition is appended
            // and nothing else changes.
            assertTrue("saved on the server", waitUntil { server.listsOf(shopper)["Pantry"] == listOf("5003", "5006") })
        }
    }

    @Test
    fun itemsAreAddedFromSearchAndRemoved() {
        server.addList(shopper, "Snacks", listOf("5005"))
        val (scenario, main, _) = start()
        scenario.use {
            openList(main, "Snacks")
            assertTrue(click(main, "Search your list"))
            // The search field shows only after the click, so typing is retried until a SetText
            // node exists.
            assertTrue(waitUntil { type(main, "peanut") })
            submit(main)
            assertTrue("results: " + texts(main), waitUntil { click(main, "Add to List") })
            assertTrue("added on the server", waitUntil { server.listsOf(shopper)["Snacks"] == listOf("5005", "5006") })
            // The toolbar's back arrow (the first icon) closes the search; system back leaves the whole screen here.
            assertTrue(clickDesc(main, "FILTER") { it.isEmpty() })
            // "2 items" confirms that the added product is counted on the list screen as well as
            // on the server.
            assertTrue("list again: " + texts(main), waitUntil { "2 items" in texts(main) && "Search your list" in texts(main) })
            assertTrue(click(main, "Select All"))
            assertTrue(clickMenu(main))
            assertTrue(waitUntil { click(main, "Remove selected items") })
            assertTrue(waitUntil { tap(main, "Yes") })
            // After removing everything, the list must still exist on the server, mapped to an
            // empty id list.
            assertTrue("removed on the server", waitUntil { server.listsOf(shopper)["Snacks"] == emptyList<String>() })
            assertTrue("emptied: " + texts(main), waitUntil { "0 items" in texts(main) })
        }
    }

    /**
     * Clips one coupon from the savings tab and one from a search on the coupons screen, then
     * opens the second coupon's details.
     */
    @Test
    fun couponsAreSearchedClippedAndDetailed() {
        val (scenario, main, _) = start()
        scenario.use {
            assertTrue(click(main, "Savings"))
            assertTrue("savings: " + texts(main), waitUntil { "View Clipped" in texts(main) })
            // The count taken before the click lets the check hold however many coupons are
            // already clipped.
            val clipped = texts(main).count { it == "Clipped" }
            assertTrue(click(main, "Clip"))
            // Exactly one more Clipped label means that the clip changed a single row in place.
            assertTrue("the savings row reads Clipped: " + texts(main), waitUntil { texts(main).count { it == "Clipped" } == clipped + 1 })
            assertTrue(click(main, "View All"))
            assertTrue("coupons: " + texts(main), waitUntil { "$1.00 off Organic Strawberries" in texts(main) })
            assertTrue(type(main, "coffee"))
            submit(main)
            // The heading is singular for one result.
            assertTrue("search: " + texts(main), waitUntil { "1 result for \"coffee\"" in texts(main) })
            assertTrue(click(main, "Clip"))
            // This checks the server's clipped set for the coupon id directly, not only the label
            // on the screen.
            assertTrue("clipped on the server", waitUntil { "c-103" in server.clippedCoupons(shopper) })
            assertTrue(click(main, "Save $2.00 on Ground Coffee"))
            assertTrue("details: " + texts(main), waitUntil { "Coupon Details" in texts(main) && "Clipped" in texts(main) })
            // The qualifying products may lie below the details, so the screen scrolls to them.
            assertTrue("qualifying products: " + texts(main), scrollTo(main, "Medium Roast Ground Coffee 12 oz"))
        }
    }

    /**
     * Opens flyers from the weekly ad, changes the store in a separate picker activity, and checks
     * that the listing reloads for that store.
     */
    @Test
    fun weeklyAdFlyersStoreChoiceAndFlyer() {
        val (scenario, main, _) = start()
        scenario.use {
            assertTrue(click(main, "Savings"))
            assertTrue(waitUntil { click(main, "View Weekly Ad") })
            // A flyer row shows its dates, e.g. "Dec 14 - Dec 21".
            val dates = Regex("[A-Z][a-z]{2} \\d+ - [A-Z][a-z]{2} \\d+")
            assertTrue("flyers: " + texts(main), waitUntil { texts(main).any { dates.matches(it) } })
            // The first dated row is remembered, so that it can be found again after going back
            // and after the store changes.
            val weekly = texts(main).first { dates.matches(it) }
            // Each flyer lists its own items: Mission Street's second, the BBQ flyer, its grill goods.
            assertTrue(click(main, texts(main).last { dates.matches(it) }))
            // The eggs are absent from the BBQ flyer, so this proves that the flyer shows its own
            // items and not the weekly one's.
            assertTrue("bbq flyer: " + texts(main), waitUntil { "Beef Hot Dogs 8 ct: $4.99" in texts(main) } && "Large Brown Eggs 12 ct: $4.49" !in texts(main))
            main.onBackPressed()
            assertTrue(waitUntil { weekly in texts(main) })
            assertTrue(click(main, "Mission Street"))
            // The picker is the activity that main started. It is run in its own scenario, because
            // Robolectric does not launch it by itself.
            ActivityScenario.launch<Activity>(org.robolectric.Shadows.shadowOf(main).nextStartedActivity).use { picker ->
                val a = picker.activity()
                assertTrue("flipp stores: " + texts(a), waitUntil { click(a, "Santa Clara Street") })
                // The picker finishes itself once a store is chosen, which is what returns control
                // to main.
                assertTrue("picker closes", waitUntil { a.isFinishing })
            }
            // Going to STARTED and back to RESUMED replays the return from the picker, so that
            // main's resume handling reads the chosen store.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            assertTrue("listing for the chosen store: " + texts(main), waitUntil { "Santa Clara Street" in texts(main) && weekly in texts(main) })
            assertTrue(click(main, weekly))
            assertTrue("flyer: " + texts(main), waitUntil { "Large Brown Eggs 12 ct: $4.49" in texts(main) })
        }
    }

    /**
     * The savings tab's circular row shows View All only past ten products; the weekly-ad shop link
     * (https://store.example/weekly-ad/shop), opened while the app runs, leads to the circular.
     */
    @Test
    fun digitalCircularFromTheWeeklyAdShopLink() {
        val (scenario, main, _) = start()
        scenario.use {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/weekly-ad/shop"))
            // What the system does with a link for a running activity: onNewIntent, then resume.
            scenario.moveToState(Lifecycle.State.STARTED)
            // onNewIntent is protected, so it is reached by reflection and made accessible first.
            Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(main, link)
            scenario.moveToState(Lifecycle.State.RESUMED)
            assertTrue("circular: " + texts(main), waitUntil { "Weekly Ad" in texts(main) && "Organic Strawberries 1 lb" in texts(main) })
        }
    }

    /**
     * Checks that blank names and incomplete addresses keep their buttons disabled, that a
     * duplicate name is refused by the server, and which options Favorites offers.
     */
    @Test
    fun listInputRulesAndServerRefusals() {
        val (scenario, main, _) = start()
        scenario.use {
            navigate(main, R.id.action_to_lists)
            assertTrue(waitUntil { click(main, "Create New") })
            // Three spaces make a name that is blank after trimming.
            assertTrue(waitUntil { type(main, "   ") })
            // The button must be disabled, not just ignored when clicked.
            assertTrue("a blank name can't be submitted", !enabled(main, "CREATE LIST"))
            // A name the account already uses: the server refuses it and the screen says so.
            assertTrue(type(main, "Weekly Staples"))
            assertTrue(waitUntil { enabled(main, "CREATE LIST") } && click(main, "CREATE LIST"))
            assertTrue("refusal shown: " + texts(main), waitUntil { "We couldn't create your list." in texts(main) })
            // The seeded name is still present on the server after the refusal.
            assertEquals(1, server.listsOf(shopper).keys.count { it == "Weekly Staples" })
            main.onBackPressed()
            // Favorites can be shared but neither renamed nor deleted; a share needs a whole address.
            assertTrue("lists again: " + texts(main), waitUntil { "Favorites" in texts(main) && click(main, "Favorites") })
            assertTrue(waitUntil { "Search your list" in texts(main) } && clickMenu(main))
            assertTrue("favorites menu: " + texts(main), waitUntil { "Share" in texts(main) })
            // These are checked while the menu is open, so their absence is not caused by a closed
            // menu.
            assertTrue("Rename" !in texts(main) && "Delete List" !in texts(main))
            assertTrue(click(main, "Share"))
            assertTrue(waitUntil { type(main, "friend@") })
            // An address without a domain leaves DONE disabled.
            assertTrue("an incomplete address can't be submitted", !enabled(main, "DONE"))
        }
    }

    /**
     * Checks that clipping while signed out starts the sign-in flow and sends no clip request.
     */
    @Test
    fun clippingWhileSignedOutAsksForSignIn() {
        // The request count is taken before the launch, so only this test's requests are inspected
        // later.
        val before = server.requests().size
        // start is skipped on purpose here, so the app stays signed out.
        AppHarness.launch().use { scenario ->
            val main = scenario.activity()
            assertTrue(waitUntil { "This Week's Deals" in texts(main) } && click(main, "Savings"))
            assertTrue("coupons: " + texts(main), waitUntil { "$0.75 off Whole Milk" in texts(main) })
            assertTrue(click(main, "Clip"))
            // The activity that the Clip click started; it is null if nothing was started.
            val next = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
            // With no started intent the extra reads as null, and a missing extra reads as −1;
            // either way the assertion fails.
            assertEquals("sign-in route for coupons", 37, next?.getIntExtra("route key", -1))
            // drop(before) leaves only this test's requests, and none of them may contain the clip
            // path.
            assertTrue("no clip sent", server.requests().drop(before).none { it.contains("coupons/clip") })
        }
    }

    /** Whether the clickable that shows [text] is enabled. */
    private fun enabled(activity: Activity, text: String): Boolean {
        // The first node showing the text is found in any shown root, dialogs included.
        var node: SemanticsNode? = composeRoots(activity).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The walk climbs until it reaches a node that takes clicks, because the Disabled flag
        // sits on the clickable node, not on its text.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // The result is false when no clickable ancestor exists, and true only when that node
        // carries no Disabled property.
        return node != null && node.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    /** Presses the keyboard's search key on the shown text field. */
    private fun submit(activity: Activity) {
        // The first node with an IME action is taken from any root; first throws when no text
        // field is shown.
        composeRoots(activity).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }.config[SemanticsActions.OnImeAction].action!!()
    }
}
