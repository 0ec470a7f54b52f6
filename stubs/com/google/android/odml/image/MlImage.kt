// Stands in for com.google.android.odml.image.MlImage of Google's ODML image library (not on Maven
// Central), which ML Kit's BarcodeScanner names in one of its process() overloads; the app never makes one.
package com.google.android.odml.image

/** An image handed to an on-device ML detector. */
class MlImage : java.io.Closeable {
    override fun close() {}
}
