/*
 * Scans retail barcodes with the back camera and returns the first code whose product search finds
 * items. After camera permission is granted, CameraX sends frames to scanForBarcode, which
 * converts each frame to NV21, crops it to the central band and passes it to an ML Kit scanner. A
 * detected code is reduced to a 13-character key and searched through the injected caller. Up to
 * three concurrent lookups are tracked in mSearching, mirrored by three status rows. The
 * ImageProxy of a frame that starts a search stays open until that search ends, and a search with
 * items finishes the activity with the code and results as extras.
 */
package com.dralenix.android.app.eretail.ui.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.media.Image
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ActivityBarCodeBinding
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.network.ERetailCaller
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.utils.MainScope
import com.dralenix.android.app.eretail.utils.PrefsUtils
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import java.nio.ReadOnlyBufferException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

/**
 * Activity that runs the scanning screen; its Koin-injected members are resolved lazily on first
 * use.
 */
class BarCodeActivity: AppCompatActivity(), KoinComponent {

    private lateinit var mBinding: ActivityBarCodeBinding
    private lateinit var mCamera: Camera
    private lateinit var mScanner: BarcodeScanner
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Keys whose search came back with no product items; handleRawBarcodeResults skips them for
     * the rest of this activity's life.
     */
    private val mSearched = ArrayList<String>()
    /**
     * Three lookup slots, index-matched to the three status rows in updateSearchProgress; null
     * means free, and NOT_FOUND or ERROR slots may be reused.
     */
    internal val mSearching = arrayOfNulls<BarcodeSearching?>(3)

    protected val mPrefs: PrefsUtils by inject()
    protected val mCaller : ERetailCaller by inject()
    protected val mLogger: UserEventManager by inject()
    private val uiScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBarCodeBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        lifecycle.addObserver(uiScope)
        initHeader()

        // Check and start/prompt for camera
        acquireCameraPermission()

        // Set colors for tint
        mBinding.imgError1.setColorFilter(this.getAttributeColor(R.attr.colorError), PorterDuff.Mode.SRC_ATOP)
        mBinding.imgError2.setColorFilter(this.getAttributeColor(R.attr.colorError), PorterDuff.Mode.SRC_ATOP)
        mBinding.imgError3.setColorFilter(this.getAttributeColor(R.attr.colorError), PorterDuff.Mode.SRC_ATOP)
    }

    private fun initHeader(){
        actionBar?.hide()
        supportActionBar?.hide()
    }

    /**
     * Requests CAMERA through Dexter: a grant starts the scanner, and a denial shows a toast and
     * closes the screen.
     */
    private fun acquireCameraPermission() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        tellUserWeNeedCamera()
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        initBarcodeScanner()
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                        // Continues straight to the system dialog without showing any rationale
                        // first.
                        token?.continuePermissionRequest()
                    }

                }).check()
    }

    /**
     * Called on denial; the activity finishes, so no camera or scanner is set up.
     */
    private fun tellUserWeNeedCamera() {
        Toast.makeText(this, getText(R.string.we_need_camera), Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun initBarcodeScanner() {
        startCameraXCamera()
        initFlashBtn()
        // Restricts detection to EAN-13, EAN-8, UPC-A and UPC-E, the only formats
        // handleRawBarcodeResults turns into search keys.
        mScanner = BarcodeScanning.getClient(
                BarcodeScannerOptions.Builder().setBarcodeFormats(
                        Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_UPC_A,
                        Barcode.FORMAT_UPC_E
                ).build())
    }

    /**
     * Binds the preview and analysis use cases once the process camera provider is ready; the
     * listener runs on the main executor, where mCamera is assigned.
     */
    private fun startCameraXCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            val previewUseCase = Preview.Builder().build()
            val cameraSelector = CameraSelector.Builder().requireLensFacing(
                    CameraSelector.LENS_FACING_BACK
            ).build()
            previewUseCase.setSurfaceProvider(mBinding.previewViewBarcode.surfaceProvider)
            cameraExecutor = Executors.newSingleThreadExecutor()
            // KEEP_ONLY_LATEST drops waiting frames while one is still open, so a frame held
            // during a search stops analysis until it is closed.
            val analysisUseCase = ImageAnalysis.Builder()
                    .setTargetResolution(Size(1280, 720))
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
            // Frames are analysed on the single-thread cameraExecutor, one at a time.
            analysisUseCase.setAnalyzer(cameraExecutor, { image ->
                scanForBarcode(image)
            })
            // Binding to this activity's lifecycle lets CameraX start and stop the camera with it.
            mCamera = cameraProvider.bindToLifecycle(this, cameraSelector, analysisUseCase, previewUseCase)
            showInstructions()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun initFlashBtn() {
        val hasFlash  = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        if (hasFlash) {
            with(mBinding.imgBtnBarCodeFlash) {
                visibility = View.VISIBLE
                setOnClickListener(getFlashBtnOnClickListener())
            }
        }
    }

    /**
     * The torch state lives in a variable captured by the returned listener, so each click flips
     * it and the icon together.
     */
    private fun getFlashBtnOnClickListener(): View.OnClickListener {
        var flashIsOn = false
        return View.OnClickListener { view ->
            flashIsOn = !flashIsOn
            // The icon shows the action a click would take next: the "off" icon while the torch is
            // on.
            mBinding.imgBtnBarCodeFlash.setImageResource(
                    if (flashIsOn) {
                        R.drawable.ic_flash_off_vd
                    } else
                        R.drawable.ic_flash_on_vd
            )
            mCamera.cameraControl.enableTorch(flashIsOn)
        }
    }

    /**
     * Every path that does not start a search must close imageProxy, or the analyzer receives no
     * further frames.
     */
    private fun scanForBarcode(imageProxy: ImageProxy): Unit {
        imageProxy.image?.let { img ->
            if (img.format == ImageFormat.YUV_420_888) {
                val inputImage: InputImage
                val height = img.height
                val width = img.width
                // 30% from each side we discard away
                val cutLength: Int = (0.30 * width).roundToInt()
                // For a 1280x720 frame, cutLength is 384 and the rectangle spans x 384..896, a
                // 512x720 band in the buffer's own orientation.
                val fullArray = yuvtoNV21(img)
                val cropRect = Rect(cutLength, 0, (width * 0.70).roundToInt(), height)

                // Keep the crop origin on even coordinates so the chroma rows line up
                if (cropRect.left % 2 == 1) cropRect.left--
                if (cropRect.top % 2 == 1) cropRect.top--

                // Crop the NV21 buffer to the scan area
                val cropped = cropNV21(fullArray, width, cropRect)
                // The image size comes from the cropped rectangle, not the frame, and the frame's
                // rotation is passed through so ML Kit reads the band upright.
                with(cropRect) { inputImage = InputImage.fromByteArray(cropped, width(), height(), imageProxy.imageInfo.rotationDegrees, ImageFormat.NV21) }
                // Listeners added without an executor run on the main thread, so mSearching is
                // only touched there.
                mScanner.process(inputImage)
                        .addOnSuccessListener { barcodes ->
                            if (barcodes.isNotEmpty())
                                // The proxy passes to handleRawBarcodeResults, which closes it or
                                // keeps it open for the length of a search.
                                handleRawBarcodeResults(imageProxy, barcodes)
                            else
                                imageProxy.close()
                            // Runs after every successful scan, so old error rows only disappear
                            // while frames keep coming.
                            clearItems()
                        }
                        .addOnFailureListener {
                            imageProxy.close()
                        }
            } else
                imageProxy.close()
        }
    }

    /**
     * Copies the rectangle out of a full NV21 frame: first the Y rows, then the interleaved VU
     * rows at half height. Each VU row is imgWidth bytes wide and starts at the same byte offset
     * as the Y column, which is why the left edge must be even.
     */
    private fun cropNV21(img: ByteArray, imgWidth: Int, cropRect: Rect): ByteArray {
        // Output holds width*height luma bytes plus half that for chroma; a 512x720 crop gives
        // 552960 bytes.
        val out = ByteArray(floor(cropRect.width() * cropRect.height() * 1.5).toInt())
        // Recovers the Y plane size from the whole buffer: 1382400 / 1.5 = 921600 for a 1280x720
        // frame, which is where the VU plane starts.
        val imgSize = ceil(img.size / 1.5).toInt()

        val outForY = (cropRect.width() * cropRect.height())

        for(y in 0 until cropRect.height()) {
            val inForY = (y + cropRect.top) * imgWidth + cropRect.left
            val outForRow = (y * cropRect.width())
            System.arraycopy(img, inForY, out, outForRow, cropRect.width())
        }

        // Each chroma row covers two luma rows, so a 720-row crop copies 360 rows starting at
        // source row top/2.
        for(y in 0 until (cropRect.height() / 2.0).toInt()) {
            val top = (y + (cropRect.top / 2))
            val left = cropRect.left
            val rowStart = top * imgWidth + left
            val outForRow = (y * cropRect.width())

            // Copies cropRect.width() bytes, which is width/2 VU pairs, matching the horizontal
            // chroma subsampling.
            System.arraycopy(img, imgSize + rowStart, out, outForY + outForRow, cropRect.width())
        }
        return out
    }

    /**
     * Repacks the three YUV_420_888 planes into one NV21 array: the full Y plane first, then V and
     * U bytes alternating at quarter resolution.
     */
    private fun yuvtoNV21(image: Image): ByteArray {
        // y stride - Y buffer is always full aka 1 byte per pixel
        // u/v stride - UV buffers are usually half

        val crop = Rect(0, 0, image.width, image.height)
        val width = crop.width()
        val height = crop.height()

        // For 1280x720 this is 921600 Y bytes plus 460800 VU bytes.
        var outputBuffer = ByteArray(width * height / 4 * 2 + width * height)
        val yBuffer = image.planes[0].buffer
        val uBuffer = image.planes[1].buffer
        val vBuffer = image.planes[2].buffer

        val yStride = image.planes[0].rowStride
        val yPixStride = image.planes[0].pixelStride

        var outputOffset = 0
        // When rows have no padding the whole Y plane is copied in one read.
        if (yStride == width) {
            yBuffer.get(outputBuffer, 0, width * height)
            outputOffset += width * height
        } else {
            // Otherwise each row starts yStride bytes after the last and only width bytes are
            // kept, dropping the padding.
            var prevPosition = -yStride // because first loop always increases pos
            for (row in 0 until height) {
                val position = prevPosition + yStride
                yBuffer.position(position)
                yBuffer.get(outputBuffer, outputOffset, width)
                prevPosition = position
                outputOffset += width
            }
        }


        // Despite the names, these strides come from plane 2 (V), and the slow loop below uses
        // them to index both the V and U buffers.
        val yRowStride = image.planes[2].rowStride
        val yPixelStride = image.planes[2].pixelStride

        val uRowStride = image.planes[1].rowStride
        val uPixelStride = image.planes[1].pixelStride

        // The quick path needs the V plane to be pixel-interleaved with no row padding and to look
        // as if U starts one byte after V.
        if (yPixelStride == 2 && yRowStride == width && uBuffer.get(0) == vBuffer.get(1)) {
            val savePixel = vBuffer.get(1)
            try {
                // Writing the inverse of V[1] and seeing it show up in U[0] proves the two buffers
                // share memory, so the bytes are already VU-ordered as NV21 needs.
                val testByte = savePixel.toInt().inv().toByte()
                vBuffer.put(1, testByte)
                if (uBuffer.get(0) == testByte) {
                    vBuffer.put(1, savePixel)
                    vBuffer.position(0)
                    uBuffer.position(0)
                    vBuffer.get(outputBuffer, outputOffset, 1)
                    // One V byte followed by the whole shared U buffer copies the entire
                    // interleaved VU run in two reads.
                    uBuffer.get(outputBuffer, outputOffset+1, uBuffer.remaining())
                    return outputBuffer // shortcut
                }
                // Restores the probed byte when the buffers turn out not to overlap.
                vBuffer.put(1, savePixel)
            } catch (ex: ReadOnlyBufferException) {
                // unfortunately, we cannot check if vBuffer and uBuffer were overlapping eq()
                mLogger.addLog(LogData.e("Barcode failed", LogData.createErrorData(ex), Thread.currentThread()))
            }
        }

        // Planes are not strictly interleaved - do it byte by byte
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                // With a pixel stride of 2 and row stride 1280, chroma sample (row 1, col 3) is
                // read at offset 1286 in both buffers.
                val vuPos = col * yPixelStride + row * yRowStride
                outputBuffer[outputOffset++] = vBuffer.get(vuPos)
                outputBuffer[outputOffset++] = uBuffer.get(vuPos)
            }
        }
        return outputBuffer
    }

    /**
     * In here we clear errors/404's after a certain amount of time.
     */
    private fun clearItems(){
        // Tracks whether any slot was cleared, so the status rows are redrawn only on a change.
        var s = false
        // Diff errors and 404's
        mSearching.forEachIndexed { i, item ->
            if (item?.status == NOT_FOUND || item?.status == ERROR){
                // A NOT_FOUND or ERROR slot is freed once its stamp is more than 4000 ms old;
                // SEARCHING slots keep stamp 0 and never qualify.
                if (item.stamp > 0 && System.currentTimeMillis() - item.stamp > 4000L) {
                    mSearching[i] = null
                    s = true
                }
            }
        }
        if (s)
            updateSearchProgress()
    }

    /**
     * Takes a slot for the term, then runs the lookup in uiScope and handles the outcome on the
     * main thread; the frame stays open until the search ends.
     */
    private fun search(proxy: ImageProxy, term: String) {
        addSearchingUPC(term)
        uiScope.launch {
            // The injected caller is cast to ERetailCallerMaster to reach getSearchResults.
            val results: ERetailResponse<Modules> = (mCaller as ERetailCallerMaster).getSearchResults(term, null, null)
            withContext(Dispatchers.Main) {
                if (!results.isSuccessful) {
                    val idx  = mSearching.indexOfFirst { it?.term == term }
                    if (idx > -1)
                        // A failed response marks the term's slot ERROR with the current time, so
                        // clearItems frees it about four seconds later.
                        swapItems(idx, term, ERROR, System.currentTimeMillis())
                    proxy.close()
                } else
                    onSearchResults(proxy, term, results.body())
            }
        }
    }

    /**
     * Prefers an empty slot and otherwise reuses the first NOT_FOUND or ERROR slot; if all three
     * are SEARCHING, nothing is recorded.
     */
    private fun addSearchingUPC(term: String) {
        val idxNew = mSearching.indexOfFirst { it == null }
        val idxDel = mSearching.indexOfFirst { it?.status == NOT_FOUND || it?.status == ERROR }

        if (idxNew > -1)
            swapItems(idxNew, term, SEARCHING, 0)
        else if (idxDel > -1){
            swapItems(idxDel, term, SEARCHING, 0)
        }
    }

    /**
     * Updates the item at (index) in mSearching, creating it if the slot is empty.
     */
    internal fun swapItems(index: Int, term: String, status: Int, time: Long){
        var item = mSearching[index]
        if (item == null)
            mSearching[index] = BarcodeSearching(term, status, time)
        else {
            item.term   = term
            item.status = status
            item.stamp  = time
        }
        // Every slot change redraws all three status rows.
        updateSearchProgress()
    }

    /**
     * State of one slot; the default status 0 equals SEARCHING, and stamp is the time of the last
     * NOT_FOUND or ERROR result.
     */
    class BarcodeSearching(
            var term: String,
            var status: Int = 0,
            var stamp: Long
    )

    /**
     * Counts product items in the first item-list module; zero items or a missing module counts as
     * not found, otherwise the activity returns the result.
     */
    internal fun onSearchResults(proxy: ImageProxy, term: String, module: Modules) {
        val cItemsModule = module.itemListModules?.firstOrNull()?.items?.productItems?.size ?: 0
        if (cItemsModule == 0) {
            // Recording the term here keeps later frames of the same code from searching again.
            mSearched.add(term)
            val idx  = mSearching.indexOfFirst { it?.term == term }
            if (idx > -1)
                swapItems(idx, term, NOT_FOUND, System.currentTimeMillis())
            proxy.close()
        } else
            finishWithInformation(term, module)
    }

    /**
     * Expands an 8-digit UPC-E code into 11 UPC-A digits without the check digit. The pattern is
     * chosen by code[6], the last data digit; a leading digit other than 0 or 1 returns the code
     * unchanged. For "04252614", code[6] is '1', which gives "042" + "1" + "0000" + "526" =
     * "04210000526".
     */
    private fun convertEtoA(code: CharSequence): String {
        if (code[0] != '0' && code[0] != '1') return code.toString()

        return when {
            code[6] == '0' || code[6] == '1' || code[6] == '2' ->
                "${code.subSequence(0, 3)}${code[6]}0000${code.subSequence(3, 6)}"
            code[6] == '3' -> "${code.subSequence(0, 4)}00000${code.subSequence(4,6)}"
            code[6] == '4' -> "${code.subSequence(0, 5)}00000${code[5]}"
            else -> "${code.subSequence(0, 6)}0000${code[6]}"
        }
    }

    /**
     * Only the first detected barcode is used. It must be all digits, then it is cut to its data
     * digits and left-padded with zeros to 13 characters. It is then searched, or its frame is
     * closed.
     */
    private fun handleRawBarcodeResults(proxy: ImageProxy, barcodes: List<Barcode>) {
        val items = Array(barcodes.size) { "" }
        barcodes.forEachIndexed { count, barcode ->
            val id = barcode.rawValue ?: ""
            items[count] = id
        }

        val barCode: String = items[0]
        val isEtoA =
            (if (barcodes.isNotEmpty()) barcodes[0].format == Barcode.FORMAT_UPC_E else false)

        var parsedBarcode: CharSequence

        if (!TextUtils.isDigitsOnly(barCode)) {
            proxy.close()
            return
        }

        // A non-UPC-E code loses its last digit, so EAN-13 "4006381333931" becomes "400638133393"
        // and a 12-digit UPC-A becomes 11 digits.
        parsedBarcode =
            if (isEtoA && barCode.length == 8) convertEtoA(barCode) else barCode.subSequence(
                0, barCode.length - 1
            )
        // Padding makes all formats share one key shape: the 11 digits above become
        // "0004210000526".
        while (parsedBarcode.length < 13) {
            parsedBarcode = "0".plus(parsedBarcode)
        }

        // Only search when the code is new and a slot is free
        if (mSearched.contains(parsedBarcode) ||
            mSearching.indexOfFirst { it?.term == parsedBarcode.toString() } > -1 ||
            mSearching.indexOfFirst { it?.status != SEARCHING } == -1)
            // Skipped when the key already came back empty, is already in a slot, or no slot is
            // null, NOT_FOUND or ERROR; a null slot passes because its status is not SEARCHING.
            proxy.close()
        else
            search(proxy, parsedBarcode.toString())
    }

    /**
     * Maps slots 0 to 2 to the first, second and third status rows.
     */
    private fun updateSearchProgress() {
        setupMessage(mBinding.tvBarCodeError1, mBinding.progressBar1, mBinding.imgError1, mSearching[0])
        setupMessage(mBinding.tvBarCodeError2, mBinding.progressBar2, mBinding.imgError2, mSearching[1])
        setupMessage(mBinding.tvBarCodeError3, mBinding.progressBar3, mBinding.imgError3, mSearching[2])
    }

    private fun setupMessage(tv: TextView, progress: ProgressBar, img: ImageView, barcode: BarcodeSearching?){
        tv.text         = if (barcode == null) "" else getStatusText(barcode)
        tv.visibility   = if (barcode == null) View.GONE else View.VISIBLE

        // The spinner shows only while a lookup runs; an empty slot hides it because a null status
        // is not SEARCHING.
        progress.visibility = if (barcode?.status != SEARCHING) View.GONE else View.VISIBLE

        img.visibility      = if (barcode?.status == NOT_FOUND || barcode?.status == ERROR)
            View.VISIBLE else View.GONE
    }

    /**
     * Chooses the message from the slot's status and fills in its term; ERROR and any other value
     * use the retrieval-error text.
     */
    private fun getStatusText(barcode: BarcodeSearching): String {
        val res =
                when(barcode.status) {
                    SEARCHING   -> R.string.barcode_looking_up
                    NOT_FOUND   -> R.string.barcode_product_not_found
                    else   -> R.string.barcode_error_retrieving_data_for
         }
        return String.format(getString(res), barcode.term)
    }

    /**
     * Hands the search key and the results module back through the result intent under the two
     * companion keys, then closes the scanner.
     */
    private fun finishWithInformation(code: String, module: Modules) {
        val data = Intent()
        data.putExtra(EXTRA_BAR_CODE_STR, code)
        data.putExtra(EXTRA_RESULTS_KEY, module)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun showInstructions(){
        // Starts the instructions one eighth of the root height lower, then slides them up and
        // fades them in over two seconds.
        mBinding.tvBarCodeInstructions.translationY = mBinding.root.height / 8F
        mBinding.tvBarCodeInstructions.animate()
            .translationY(0F)
            .alpha(1F)
            .setDuration(2000)
            .start()
    }

    companion object {
        private const val TAG = "BarcodeActivity"
        /**
         * Extra keys the caller reads from the returned intent.
         */
        const val EXTRA_BAR_CODE_STR = "extra_result"
        const val EXTRA_RESULTS_KEY  = "extra_details_result"

        /**
         * These values are compared directly as slot statuses.
         */
        const val SEARCHING   = 0
        /**
         * NOT_FOUND and ERROR slots show the error icon and are freed by clearItems after four
         * seconds.
         */
        const val NOT_FOUND   = 404
        const val ERROR       = 500
    }
}
