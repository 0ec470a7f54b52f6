/*
 * Turns a loyalty card number into one bitmap that holds two barcodes of the same number, each in
 * its own format, stacked top and bottom. The result goes in barcode and the number in cardNumber.
 * An encoding failure is logged and leaves barcode unchanged.
 */
package com.dralenix.android.app.eretail.presentation.account

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.MultiFormatWriter
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.util.barcodeFormat1
import com.dralenix.android.app.eretail.util.barcodeFormat2

class LoyaltyCardViewModel(private val viewModelDependencies: ViewModelDependencies): EcommViewModel(
    viewModelDependencies
) {

    /**
     * Stays null until an encode succeeds; after a failed encode it keeps the previous bitmap.
     */
    var barcode: Bitmap? = null

    /**
     * Assigned before encoding starts, so it holds the number even when encoding fails; reading it
     * before any encodeBarcode call throws.
     */
    lateinit var cardNumber: String
    fun encodeBarcode(loyalty: String) {
        cardNumber = loyalty
        val barcodeTotalWidth = 1000
        val barcodeHeightOfOneBcode = 100
        try {
            // Two barcodes of the same number are stacked one above the other
            val matrix = MultiFormatWriter().encode(loyalty, barcodeFormat1, barcodeTotalWidth, barcodeHeightOfOneBcode)
            val matrix2 = MultiFormatWriter().encode(loyalty, barcodeFormat2, barcodeTotalWidth, barcodeHeightOfOneBcode)
            // The bitmap is 200 pixels tall: rows 0 to 99 hold the first barcode and rows 100 to
            // 199 the second.
            val height = 2 * barcodeHeightOfOneBcode
            val imageBarcode = Bitmap.createBitmap(barcodeTotalWidth, height, Bitmap.Config.RGB_565)
            for (x in 0 until barcodeTotalWidth) {
                for (y in 0 until barcodeHeightOfOneBcode)
                    imageBarcode.setPixel(x, y,
                        if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
            for (x2 in 0 until barcodeTotalWidth) {
                for (y2 in 0 until barcodeHeightOfOneBcode)
                    // The offset of 100 moves the second barcode into the lower half, so y2 = 0
                    // lands on row 100.
                    imageBarcode.setPixel(x2, y2 + barcodeHeightOfOneBcode,
                        if (matrix2.get(x2, y2)) Color.BLACK else Color.WHITE)
            }
            barcode = imageBarcode

        } catch (_ex: Exception) {
            // The exception is logged together with the current thread and not rethrown.
            viewModelDependencies.logger.addLog(LogData.e("Barcode failed", LogData.createErrorData(_ex), Thread.currentThread()))
        }
    }
}
