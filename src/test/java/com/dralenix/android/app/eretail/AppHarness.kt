/*
 * Drives the whole app under Robolectric for the tests. A lazily started in-process server has its
 * URL written to the eretail system properties. app() gets the Application with WorkManager ready,
 * and launch starts the launcher intent. waitUntil runs the main looper until a condition holds.
 * The finders search, click and tap across plain views and Compose semantics trees. Because launch
 * calls app, which touches server first, the properties are set before any activity starts.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)

package com.dralenix.android.app.eretail

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dralenix.android.app.eretail.stubserver.ERetailStubServer
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File
import java.time.Duration

/**
 * Runs the app as the manifest joins it (launcher intent → MainActivity) against the stand-in
 * e-retail server, started in-process; the settings point every server address the app names at it.
 */
object AppHarness {
    /**
     * Started once on first use and then shared by every test in the JVM; all five properties get
     * the same URL, so one server answers every service.
     */
    val server: ERetailStubServer by lazy {
        ERetailStubServer().also { s ->
            val url = s.start()
            for (p in listOf("platform", "flipp", "feedback", "logging", "signin")) System.setProperty("eretail.$p.url", url)
        }
    }

    /** The test's Application, with the server running and WorkManager up. */
    fun app(): android.app.Application {
        // Reading the property forces the lazy start before anything is launched.
        server
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // On a device the manifest's androidx.startup provider initialises WorkManager; Robolectric starts no providers.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        return context
    }

    fun launch(): ActivityScenario<MainActivity> {
        val context = app()
        // The launcher intent resolves to whichever activity the manifest marks as launcher; the
        // !! fails the test if the package has none.
        return ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    /** Koin is started by each test's Application; the next test starts it again. */
    fun finish() = stopKoin()

    /** Runs the main looper while background calls to the server finish, until [done] or the time is up. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        // The deadline uses wall-clock time; each round idles about 25 ms and sleeps 25 ms, so the
        // default 15000 ms allows roughly 300 checks.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // The main looper's clock moves with real time, so delayed posts (debounces, timers) run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return true
            // The sleep gives background threads real time to answer the server calls before the
            // next check.
            Thread.sleep(25)
        }
        // Returning false lets the caller assert with its own message; waitUntil(ms) { false } is
        // thus a plain pause of ms.
        return false
    }

    /** The texts a user sees: shown TextViews and the Compose text nodes. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        // isShown leaves out views hidden directly or through an ancestor, and blank texts are
        // skipped.
        views(activity.window.decorView).forEach { v ->
            if (v is TextView && v.isShown && v.text.isNotBlank()) out += v.text.toString()
            // A Compose host is itself a view in the tree, so its semantics nodes are read in
            // place of child views; the unmerged tree keeps each text node separate.
            if (v is ViewRootForTest && v.view.isShown) nodes(v.semanticsOwner.unmergedRootSemanticsNode).forEach { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
            }
        }
        return out
    }

    /** Clicks the first Compose node or view showing [text]; false when nothing shows it. */
    fun click(activity: Activity, text: String): Boolean {
        for (v in views(activity.window.decorView)) {
            if (v is TextView && v.isShown && v.text.toString() == text) return clickView(v)
            if (v is ViewRootForTest && v.view.isShown) {
                for (n in nodes(v.semanticsOwner.unmergedRootSemanticsNode)) {
                    // The node holding the text may have no click action, so the search walks up
                    // its parents to the nearest one with OnClick, such as a clickable row around
                    // a label.
                    if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } != true) continue
                    var node: SemanticsNode? = n
                    while (node != null) {
                        node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
                        node = node.parent
                    }
                }
            }
        }
        return false
    }

    private fun clickView(v: View): Boolean {
        var view: View? = v
        while (view != null) {
            // The TextView may have no listener itself, so the nearest ancestor that has one is
            // clicked; performClick returns whether a listener ran.
            if (view.hasOnClickListeners()) return view.performClick()
            view = view.parent as? View
        }
        return false
    }

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        // Width and height are 0 before the first layout, and createBitmap throws for those, so
        // call this only after the screen has drawn.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Depth-first, parent before children: a root with two leaf children yields root, child 0,
     * child 1.
     */
    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** The root views of all windows, popups included (a DropdownMenu opens in a window of its own). */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        (c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    /** The shown Compose node of any window whose text is [text], with its root. */
    fun textNode(text: String) = windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().filter { it.view.isShown }
        .onEach { it.measureAndLayoutForTest() }
        .firstNotNullOfOrNull { r -> nodes(r.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }?.let { r to it } }

    /** A finger's tap on the middle of the Compose node showing [text] (for rows that read taps, not clicks). */
    fun tap(text: String): Boolean {
        // textNode lays out every shown Compose root before searching, so freshly composed rows
        // are found; null means no window shows the text.
        val (root, n) = textNode(text) ?: return false
        // boundsInRoot is relative to the Compose root view, which is where the events are
        // dispatched, so no screen offset is needed.
        val at = n.boundsInRoot.center
        val time = android.os.SystemClock.uptimeMillis()
        // Down and up 50 ms apart make one short press; both events take the first timestamp as
        // down time, so they form one gesture.
        listOf(android.view.MotionEvent.ACTION_DOWN to time, android.view.MotionEvent.ACTION_UP to time + 50).forEach { (action, t) ->
            val e = android.view.MotionEvent.obtain(time, t, action, at.x, at.y, 0)
            root.view.dispatchTouchEvent(e)
            e.recycle()
        }
        return true
    }
}
