/*
 * Robolectric tests of search, filter and sort, product details and barcode scanning, with
 * Robolectric shadows replacing CameraX and ML Kit. StandInImageAnalysis records the analyzer that
 * the scan screen sets. StandInCamera.show then builds a YUV_420_888 frame with a UPC-A barcode
 * and runs that analyzer on the app's executor. PlainInputImage answers InputImage.fromByteArray
 * without ML Kit's start-up. ZxingBarcodeScanning decodes the bytes with zxing and sets its result
 * on the main looper. Scan tests clear the analyzer, open the scanner, wait until an analyzer is
 * set, and only then call show.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
package com.dralenix.android.app.eretail.search

import android.app.Activity
import android.Manifest
import android.content.Context
import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.UPCAWriter
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dralenix.android.app.eretail.AppHarness
import com.dralenix.android.app.eretail.AppHarness.views
import com.dralenix.android.app.eretail.AppHarness.nodes
import com.dralenix.android.app.eretail.AppHarness.tap
import com.dralenix.android.app.eretail.AppHarness.windows
import com.dralenix.android.app.eretail.AppHarness.textNode
import com.dralenix.android.app.eretail.AppHarness.click
import com.dralenix.android.app.eretail.AppHarness.server
import com.dralenix.android.app.eretail.AppHarness.texts
import com.dralenix.android.app.eretail.AppHarness.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The phone's camera, for BarCodeActivity: CameraX hands the analyzer of the bound ImageAnalysis the
 * frames that [show] makes, a YUV image of a printed barcode (drawn with zxing); nothing else is bound.
 */
object StandInCamera {
    @Volatile var analyzer: Pair<Executor, ImageAnalysis.Analyzer>? = null

    /**
     * Holds a barcode with [code] (UPC-A) before the camera, as one 1280x720 frame; with [sharedReadOnlyChroma]
     * the U and V planes are read-only views of one interleaved VU buffer (pixel stride 2), as many phones give them.
     */
    fun show(code: String, sharedReadOnlyChroma: Boolean = false) {
        // All three planes below are sized from this frame, 1280x720 pixels.
        val (w, h) = 1280 to 720
        // zxing lays the barcode out in a 400x200 matrix of modules.
        val bars = UPCAWriter().encode(code, BarcodeFormat.UPC_A, 400, 200)
        // A byte of −1 is 0xFF, so the luminance plane starts fully white.
        val y = ByteArray(w * h) { -1 }
        // Dark modules become 0. The offsets centre the barcode: (1280−400)/2 = 440 columns and
        // (720−200)/2 = 260 rows.
        for (r in 0 until bars.height) for (c in 0 until bars.width) if (bars[c, r]) y[(260 + r) * w + 440 + c] = 0
        // −128 is 0x80, neutral chroma. The w*h/2 bytes = 460800 hold both quarter-size chroma
        // planes interleaved.
        val vu = ByteArray(w * h / 2) { -128 }
        // Each read-only plane is a fresh slice: U starts at offset 1 and V at 0, both with a
        // stride of 2, so they overlap. Being read-only, array() cannot be called on them.
        val planes = if (sharedReadOnlyChroma) arrayOf(plane(y, w, 1),
            plane(vu, w, 2) { ByteBuffer.wrap(vu, 1, vu.size - 1).slice().asReadOnlyBuffer() },
            plane(vu, w, 2) { ByteBuffer.wrap(vu, 0, vu.size - 1).slice().asReadOnlyBuffer() })
        else arrayOf(plane(y, w, 1), plane(ByteArray(w * h / 4) { -128 }, w / 2, 1), plane(ByteArray(w * h / 4) { -128 }, w / 2, 1))
        // The Image that the proxy's getImage returns; its planes are the ones built above.
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            override fun close() {}
        }
        // ImageProxy's methods are answered by name; every other method gets null.
        val proxy = Proxy.newProxyInstance(ImageProxy::class.java.classLoader, arrayOf(ImageProxy::class.java)) { _, m, _ ->
            when (m.name) {
                "getImage" -> image
                "getImageInfo" -> Proxy.newProxyInstance(ImageInfo::class.java.classLoader, arrayOf(ImageInfo::class.java)) { _, i, _ ->
                    if (i.name == "getRotationDegrees") 0 else if (i.name == "getTimestamp") 0L else null
                }
                "getWidth" -> w
                "getHeight" -> h
                "getFormat" -> ImageFormat.YUV_420_888
                else -> null
            }
        } as ImageProxy
        // show cannot run before the scan screen has set an analyzer, which is why the tests wait
        // for it first.
        val (executor, a) = analyzer ?: error("no analyzer bound")
        // The frame runs on the executor the app supplied, so show can return before the analysis
        // finishes.
        executor.execute { a.analyze(proxy) }
    }

    /**
     * The default buffer wraps the whole array. A new ByteBuffer is made on each call, so one
     * reader's position never moves another's.
     */
    private fun plane(bytes: ByteArray, rowStride: Int, pixelStride: Int, buffer: () -> ByteBuffer = { ByteBuffer.wrap(bytes) }) = object : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        override fun getBuffer(): ByteBuffer = buffer()
    }
}

/**
 * Replaces ProcessCameraProvider.getInstance. It builds the provider by reflection on its
 * constructor that takes a LifecycleCameraProviderImpl, and returns it in an already completed
 * future.
 */
@Implements(ProcessCameraProvider.Companion::class)
class StandInCameraProvider {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
        val impl = Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl")
        val provider = ProcessCameraProvider::class.java.getDeclaredConstructor(impl)
            .apply { isAccessible = true }.newInstance(impl.getConstructor().newInstance())
        return Futures.immediateFuture(provider)
    }
}

/**
 * Binding returns a Camera proxy whose every method gives null; no camera runs, and frames arrive
 * only through StandInCamera.show.
 */
@Implements(ProcessCameraProvider::class)
class StandInCameraBinding {
    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera =
        Proxy.newProxyInstance(Camera::class.java.classLoader, arrayOf(Camera::class.java)) { _, _, _ -> null } as Camera
}

/**
 * Each call replaces the previous executor and analyzer pair, so only the latest analyzer receives
 * frames.
 */
@Implements(ImageAnalysis::class)
class StandInImageAnalysis {
    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        StandInCamera.analyzer = executor to analyzer
    }
}

/** ML Kit's input image, without the use logging that needs ML Kit's start-up components (a device's). */
@Implements(InputImage::class)
class PlainInputImage {
    /**
     * Calls InputImage's private constructor with the wrapped bytes and the arguments in the same
     * order they arrived.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun fromByteArray(bytes: ByteArray, width: Int, height: Int, rotation: Int, format: Int): InputImage =
            InputImage::class.java.getDeclaredConstructor(ByteBuffer::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                .apply { isAccessible = true }.newInstance(ByteBuffer.wrap(bytes), width, height, rotation, format)
    }
}

/** ML Kit's barcode scanner (native code for Android devices only): decodes the NV21 frame with zxing. */
@Implements(BarcodeScanning::class)
class ZxingBarcodeScanning {
    /**
     * Supplies the BarcodeScanner that getClient returns; the options are ignored.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(options: BarcodeScannerOptions): BarcodeScanner =
            Proxy.newProxyInstance(BarcodeScanner::class.java.classLoader, arrayOf(BarcodeScanner::class.java)) { _, m, args ->
                if (m.name != "process" || args?.singleOrNull() !is InputImage) return@newProxyInstance null
                // Only process with a single InputImage is handled; any other call on the scanner
                // returns null.
                val image = args[0] as InputImage
                // duplicate() copies the remaining bytes without moving the image buffer's
                // position.
                val bytes = image.byteBuffer!!.let { b -> ByteArray(b.remaining()).also { b.duplicate().get(it) } }
                // The first width×height bytes are read as luminance; in NV21 the chroma bytes
                // follow them and are not read.
                val source = PlanarYUVLuminanceSource(bytes, image.width, image.height, 0, 0, image.width, image.height, false)
                // When zxing finds no code, decode throws, runCatching turns that into null, and
                // the posted list is empty.
                val found = runCatching {
                    // Only the four retail formats are tried, so the format mapping below sees
                    // nothing else.
                    MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(
                        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E),
                        DecodeHintType.TRY_HARDER to true
                    ))
                }.getOrNull()
                // Like ML Kit, the result arrives later, on the main thread.
                val result = TaskCompletionSource<List<Barcode>>()
                // The result is set in a later main-looper message, so listeners on the returned
                // task run after process has returned.
                Handler(Looper.getMainLooper()).post { result.setResult(listOfNotNull(found?.let { barcode(it.text, it.barcodeFormat) })) }
                result.task
            } as BarcodeScanner

        /**
         * Wraps zxing's result in an ML Kit Barcode with the matching format constant.
         */
        private fun barcode(raw: String, format: BarcodeFormat): Barcode {
            val mlFormat = when (format) {
                BarcodeFormat.EAN_13 -> Barcode.FORMAT_EAN_13
                BarcodeFormat.EAN_8 -> Barcode.FORMAT_EAN_8
                BarcodeFormat.UPC_E -> Barcode.FORMAT_UPC_E
                else -> Barcode.FORMAT_UPC_A
            }
            // The BarcodeSource answers format, product type and the raw and display values; every
            // other getter returns null.
            return Barcode(Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, m, _ ->
                when (m.name) {
                    "getFormat" -> mlFormat
                    "getValueType" -> Barcode.TYPE_PRODUCT
                    "getRawValue", "getDisplayValue" -> raw
                    else -> null
                }
            } as BarcodeSource)
        }
    }
}

/**
 * Search (suggestions, results, filter, sort, more pages, barcode scan) and product details, from the home
 * page's search icon. The camera and ML Kit's scanner are the stand-ins above.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["androidx.camera.lifecycle", "androidx.camera.core", "com.google.mlkit.vision.barcode", "com.google.mlkit.vision.common"],
    shadows = [StandInCameraProvider::class, StandInCameraBinding::class, StandInImageAnalysis::class, ZxingBarcodeScanning::class, PlainInputImage::class]
)
class SearchJobsTest {
    /**
     * Runs after every test to finish the harness.
     */
    @After
    fun tearDown() = AppHarness.finish()

    /**
     * What the user sees. Robolectric draws no frames, and Compose measures new lazy-list rows only when
     * drawing, so the screens are measured first.
     */
    private fun seen(activity: Activity): List<String> {
        // Each shown root is measured and laid out first, so that rows scrolled into view have
        // semantics before the texts are read.
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        return texts(activity)
    }

    /**
     * The SearchFragment is looked for among the child fragments of the top-level fragments;
     * single() fails unless exactly one is shown.
     */
    private fun vm(activity: Activity) = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<com.dralenix.android.app.eretail.ui.search.SearchFragment>().single().mViewModel as com.dralenix.android.app.eretail.ui.search.SearchViewModel

    /**
     * Only the activity's window is searched, not dialogs, and the first matching node in
     * traversal order is returned.
     */
    private fun node(activity: Activity, found: (SemanticsNode) -> Boolean): SemanticsNode? =
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().filter { it.view.isShown }
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull(found)

    /** The shown Compose node tagged [tag] (testTag). */
    private fun tagged(activity: Activity, tag: String) = node(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Clicks [n], or the nearest node above it that takes clicks. */
    private fun clickNode(n: SemanticsNode?): Boolean {
        // The walk climbs to the first ancestor with OnClick and returns true once it is called,
        // whatever the action itself reports.
        var node = n
        while (node != null) {
            node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
            node = node.parent
        }
        return false
    }

    /**
     * contains is checked against the description list, so the whole description must equal desc;
     * a substring does not count.
     */
    private fun clickDesc(activity: Activity, desc: String) =
        clickNode(node(activity) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(desc) == true })

    /** Types [text] into the search field, as the keyboard would. */
    private fun type(activity: Activity, text: String) =
        tagged(activity, "edit_search")!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))

    /** The keyboard's search key. */
    private fun submit(activity: Activity) = tagged(activity, "edit_search")!!.config[SemanticsActions.OnImeAction].action!!()

    /**
     * The search is opened from the home page's icon tagged "Search", once home has loaded.
     */
    private fun openSearch(activity: Activity) {
        assertTrue(waitUntil { "This Week's Deals" in seen(activity) })
        assertTrue(clickNode(tagged(activity, "Search")))
        assertTrue("search screen", waitUntil { tagged(activity, "edit_search") != null })
    }

    /** The activity [from] started for a result, run as the system would; its result is handed back to [from]. */
    private fun runForResult(from: Activity, use: (Activity) -> Unit) {
        // The pending start-for-result request that the last click made; an error is thrown if
        // there is none.
        val started = shadowOf(from).nextStartedActivityForResult ?: error("nothing started for a result")
        // setup() takes the started activity through create, start and resume, with the intent it
        // was started with.
        val next = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
        use(next)
        assertTrue("closes", waitUntil { next.isFinishing })
        // The result is handed back under the original intent, so the caller's result handling
        // runs as it would after a real return.
        shadowOf(from).receiveResult(started.intent, shadowOf(next).resultCode, shadowOf(next).resultIntent)
    }

    @Test
    fun searchShowsSuggestionsThenResultsWithSortAndMorePages() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                openSearch(activity)
                // Typing without submitting should bring suggestions only.
                type(activity, "oz")
                assertTrue("suggestions from v2/search/suggestions, saw ${seen(activity)}", waitUntil { "spaghetti 16 oz" in seen(activity) })
                submit(activity)
                assertTrue("results from v2/search, saw ${seen(activity)}", waitUntil { seen(activity).any { it.endsWith("results for \"oz\"") } })
                assertTrue(click(activity, "SORT"))
                runForResult(activity) { sort ->
                    assertTrue("sort options, saw ${texts(sort)}", waitUntil { "Price: Low to High" in texts(sort) })
                    assertTrue(click(sort, "Price: Low to High"))
                }
                assertTrue("cheapest first, saw ${seen(activity)}", waitUntil {
                    // Black Beans must come before Spaghetti. If Spaghetti is missing, indexOf
                    // gives −1, the range 0 until −1 is empty, and the check fails.
                    seen(activity).let { it.indexOf("Black Beans 15 oz") in 0 until it.indexOf("Spaghetti 16 oz") }
                })
                // A page holds 100; the grid asks for the next once 90 are loaded and its last ten are in view.
                type(activity, "vegan")
                submit(activity)
                // The view model holds 100 of the 105 results, one page's worth.
                assertTrue("first page, saw ${seen(activity)}", waitUntil { "105 results for \"vegan\"" in seen(activity) && vm(activity).products.size == 100 })
                // Only requests made after this count are checked for the paging call.
                val before = server.requests().size
                assertTrue("next page from v1/itemListPaging on scrolling to the end", waitUntil {
                    // The layout is redone before each scroll, so the grid's visible rows are
                    // current.
                    seen(activity)
                    // The grid is the node that has ScrollToIndex, and each poll scrolls it
                    // 2000px.
                    node(activity) { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
                        ?.let { it.config[SemanticsActions.ScrollBy].action!!(0f, 2000f) }
                    "GET /v1/itemListPaging" in server.requests().drop(before)
                })
                assertTrue(waitUntil { vm(activity).products.size == 105 })
                // The name comes from the view model's last product, so the check does not depend
                // on how the server names that product.
                val last = vm(activity).products.last().name
                assertTrue("$last, the second page's last, shows in the grid", waitUntil {
                    node(activity) { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
                        ?.let { it.config[SemanticsActions.ScrollBy].action!!(0f, 2000f) }
                    last in seen(activity)
                })
            }
        }
    }

    @Test
    fun filterNarrowsTheResults() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                openSearch(activity)
                type(activity, "oz")
                submit(activity)
                // 15 results before filtering, against 6 after it, shows that the filter narrowed
                // them.
                assertTrue(waitUntil { "15 results for \"oz\"" in seen(activity) })
                assertTrue(click(activity, "FILTER"))
                runForResult(activity) { filter ->
                    assertTrue("departments of the results, saw ${texts(filter)}", waitUntil { "Pantry (6)" in texts(filter) })
                    // A few seconds on, the lists built first have handed their rows to the shared view pool; the
                    // chosen department's crumb, a row of another model, is shown in one of them.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
                    assertTrue(click(filter, "Pantry (6)"))
                    assertTrue("department chosen, saw ${texts(filter)}", waitUntil { "Pantry" in texts(filter) })
                    assertTrue(click(filter, "Apply"))
                }
                // The count matches the "(6)" shown next to the department.
                assertTrue("filtered results, saw ${seen(activity)}", waitUntil { "6 results for \"oz\"" in seen(activity) })
                assertTrue("applied filter shown", "Pantry" in seen(activity))
            }
        }
    }

    @Test
    fun productDetailsAddsToTheCartAndChangesTheQuantity() {
        // Session ids are snapshotted before the launch, so that the new cart session can be
        // found.
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in seen(activity) })
                val session = (server.sessionIds() - before.toSet()).single()
                openSearch(activity)
                type(activity, "eggs")
                submit(activity)
                assertTrue(waitUntil { "Large Brown Eggs 12 ct" in seen(activity) })
                assertTrue(click(activity, "Large Brown Eggs 12 ct"))
                assertTrue("details from v2/products, saw ${seen(activity)}", waitUntil { "Cage-free large brown eggs." in seen(activity) })
                // The button is a plain Android view looked up by id, and it must not be shown.
                assertFalse("no order to add to", activity.findViewById<View>(com.dralenix.android.app.eretail.R.id.btn_add_existing_details).isShown)
                // The date is today in UTC plus six days, in month/day/year form without zero
                // padding; month 3, day 7 gives "3/7/" followed by the year.
                assertTrue("sale end date", "Valid through " + LocalDate.now(ZoneOffset.UTC).plusDays(6).let { "${it.monthValue}/${it.dayOfMonth}/${it.year}" } in seen(activity))
                assertTrue(click(activity, "Add"))
                // cartOf may return null, and the product id is matched in quotes inside the JSON
                // text.
                assertTrue("in the server's cart", waitUntil { server.cartOf(session)?.toString()?.contains("\"2003\"") == true })
                assertTrue(waitUntil { "1 in Cart" in seen(activity) })
                // The plus button is an Android View found by its content description, not a
                // Compose node.
                val plus = views(activity.window.decorView).firstOrNull { it.isShown && it.contentDescription?.contains("Add item") == true }
                assertTrue("plus button, saw ${seen(activity)}", plus?.performClick() == true)
                assertTrue("two in the server's cart", waitUntil {
                    // Only an entry with id 2003 at a quantity of 2 passes, which proves the
                    // quantity was raised, not that a second line was added.
                    server.cartOf(session)?.getAsJsonArray("products")?.any { it.asJsonObject["productId"].asString == "2003" && it.asJsonObject["quantity"].asInt == 2 } == true
                })
                // This tenant offers no favourites, lists or item notes on the details screen (TenantFeaturesImpl).
            }
        }
    }

    @Test
    fun productDetailsAddsAConfiguredProductToTheCart() {
        val before = server.sessionIds()
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(waitUntil { "This Week's Deals" in seen(activity) })
                val session = (server.sessionIds() - before.toSet()).single()
                openSearch(activity)
                type(activity, "cake")
                submit(activity)
                assertTrue(waitUntil { "Chocolate Celebration Cake" in seen(activity) })
                assertTrue(click(activity, "Chocolate Celebration Cake"))
                assertTrue("the size to choose, saw ${seen(activity)}", waitUntil { seen(activity).containsAll(listOf("Size", "Choose one")) })
                // The open menu's popup asks for a frame after every frame; Robolectric's vsync answers at once unless
                // frames wait for the clock.
                org.robolectric.shadows.ShadowChoreographer.setPaused(true)
                org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
                assertTrue(tap("Choose one"))
                // textNode gives a pair whose second value is the node, which is clicked below.
                assertTrue("the sizes offered", waitUntil { textNode("8 inch+\$6.00") != null })
                assertTrue(clickNode(textNode("8 inch+\$6.00")!!.second))
                assertTrue("size chosen, saw ${seen(activity)}", waitUntil { "8 inch" in seen(activity) })
                assertTrue(click(activity, "Add"))
                assertTrue("the configured cake in the server's cart, saw ${server.cartOf(session)}", waitUntil {
                    server.cartOf(session)?.getAsJsonArray("products")?.any {
                        // The configuration choices are matched as JSON text that contains the
                        // chosen size in quotes.
                        it.asJsonObject["productId"].asString == "3003" && it.asJsonObject["configurationChoices"]?.toString()?.contains("\"8 inch\"") == true
                    } == true
                })
            }
        }
    }

    /** Scans the spaghetti's barcode from search (its frame as [StandInCamera.show] holds it); the product shows. */
    private fun scanSpaghetti(sharedReadOnlyChroma: Boolean = false) {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                openSearch(activity)
                // Camera permission is granted before the scanner opens.
                shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
                assertTrue("barcode button", clickDesc(activity, "Barcode"))
                // The analyzer is cleared so that the wait below only passes when the new scanner
                // sets one.
                StandInCamera.analyzer = null
                runForResult(activity) {
                    assertTrue("camera bound", waitUntil { StandInCamera.analyzer != null })
                    // The frame is shown only after the analyzer is bound; its result is what
                    // closes the scanner.
                    StandInCamera.show("076808280012", sharedReadOnlyChroma)
                }
                // The scanned code leads back to search, which shows the product.
                assertTrue("the scanned product, saw ${seen(activity)}", waitUntil { "Spaghetti 16 oz" in seen(activity) })
            }
        }
    }

    /**
     * Scans with separate chroma planes, each with a stride of 1.
     */
    @Test
    fun scannedBarcodeSearchesItsProduct() = scanSpaghetti()

    /**
     * Scans with interleaved, read-only chroma planes.
     */
    @Test
    fun barcodeIsScannedFromReadOnlyInterleavedChromaPlanes() = scanSpaghetti(sharedReadOnlyChroma = true)

    @Test
    fun blankOrUnmatchedSearchFindsNothing() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                openSearch(activity)
                // The number of searches before the empty submit, compared again after it.
                val searches = server.requests().count { it == "GET /v2/search" }
                submit(activity)
                assertTrue("an empty field offers the usual terms, saw ${seen(activity)}", waitUntil { seen(activity).containsAll(listOf("Store brand", "Milk")) })
                // An empty submit must send no search request.
                assertEquals("nothing searched", searches, server.requests().count { it == "GET /v2/search" })
                // This term matches nothing on the server.
                type(activity, "zzqx")
                submit(activity)
                assertTrue("no results, saw ${seen(activity)}", waitUntil { "No results found. Try a different search." in seen(activity) })
            }
        }
    }

    @Test
    fun scannedCodeOfNoProductIsReportedAndScanningGoesOn() {
        AppHarness.launch().use { scenario ->
            scenario.onActivity { activity ->
                openSearch(activity)
                shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
                // The analyzer is cleared before the click, so the wait below sees only this
                // scanner's analyzer.
                StandInCamera.analyzer = null
                assertTrue(clickDesc(activity, "Barcode"))
                val started = shadowOf(activity).nextStartedActivityForResult
                // The scanner is built directly instead of with runForResult, which would wait for
                // it to finish, and here it must keep running.
                val scanner = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
                assertTrue("camera bound", waitUntil { StandInCamera.analyzer != null })
                // A code with no matching product.
                StandInCamera.show("036000291452")
                assertTrue("not found, saw ${texts(scanner)}", waitUntil { "Product not found" in texts(scanner) })
                // The scanner stays open after the message, ready for another code.
                assertFalse("still scanning", scanner.isFinishing)
            }
        }
    }
}
