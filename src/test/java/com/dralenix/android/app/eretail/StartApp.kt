/*
 * Uses a JUnit test only to drive the app. The harness launches it from the launcher, and the
 * first wait holds until the home page's deals header appears. A second wait on a condition that
 * never holds gives 1.5 s for loading, and only then is the window drawn to a PNG and its texts
 * printed.
 */
package com.dralenix.android.app.eretail

import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app from its launcher in Robolectric against the stand-in
 * server, saves the first screen as target/start-screen.png and prints the texts it shows. Its name
 * matches none of surefire's default test patterns, so a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @After
    fun tearDown() = AppHarness.finish()

    @Test
    fun run() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { "This Week's Deals" in texts(activity) }
                waitUntil(1500) { false } // let images and animations settle
                // Neither wait's result is asserted: on a timeout the screenshot still records
                // whatever had loaded.
                val png = AppHarness.screenshot(activity, File("target/start-screen.png"))
                println("Screenshot: ${png.absolutePath}")
                println("Visible texts:")
                texts(activity).forEach { println("  $it") }
            }
        }
    }
}
