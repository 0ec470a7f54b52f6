/*
 * Both getters return ZXing's UPC-A format on every read.
 */
package com.dralenix.android.app.eretail.util

import com.google.zxing.BarcodeFormat

val barcodeFormat1: BarcodeFormat get() = BarcodeFormat.UPC_A

val barcodeFormat2: BarcodeFormat get() = BarcodeFormat.UPC_A
