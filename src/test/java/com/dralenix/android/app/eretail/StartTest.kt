/*
 * Checks the first path through the app against the shared server. Waiting for the home page's
 * deals header proves the launch reached home. After that, the server must hold a session and the
 * four bottom-bar tabs must be shown. A click on Explore must then load the departments.
 */
package com.dralenix.android.app.eretail

import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: launcher → session with the server → bottom bar and the home page; tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = AppHarness.finish()

    @Test
    fun startCreatesSessionAndShowsHome() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue("home page from v3/home", waitUntil { "This Week's Deals" in texts(activity) })
                // sessionIds lists the sessions the server created; at least one must exist once
                // home has shown.
                assertTrue("session created with the server", server.sessionIds().isNotEmpty())
                assertTrue("bottom bar", texts(activity).containsAll(listOf("Home", "Explore", "Savings", "Cart")))
            }
        }
    }

    @Test
    fun tabsSwitchToExploreDepartments() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in texts(activity) })
                // click returns false if no shown view or Compose node reads Explore, failing here
                // and not later in the wait.
                assertTrue(click(activity, "Explore"))
                assertTrue("departments from v2/navigation", waitUntil { "Dairy & Eggs" in texts(activity) })
            }
        }
    }
}
