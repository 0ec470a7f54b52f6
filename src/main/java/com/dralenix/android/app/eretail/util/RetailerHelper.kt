package com.dralenix.android.app.eretail.util

import com.google.zxing.BarcodeFormat

/**
 * Both helpers return UPC_A, a 12-digit ZXing format.
 */
fun getBarcodeFormat1(): BarcodeFormat = BarcodeFormat.UPC_A

fun getBarcodeFormat2(): BarcodeFormat = BarcodeFormat.UPC_A
