/*
 * Holds a shared constant for the standard product grid.
 */
package com.dralenix.android.app.eretail.utils

class ImageUtils {
    companion object {
        const val STANDARD_GRID_PRODUCT = 60
    }
}
