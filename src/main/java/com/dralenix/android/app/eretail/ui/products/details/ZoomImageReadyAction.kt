/*
 * Shows a loaded drawable in the fragment's zoomed image view and sets both a tap outside the
 * photo and a click on it to hide the zoom container.
 */
package com.dralenix.android.app.eretail.ui.products.details

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Helper class for zoom image ready action.
 *
 * ProductDetailsFragment
 */
internal class ZoomImageReadyAction(
    private val fragment: ProductDetailsFragment,
    private val resource: Drawable
) {
    operator fun invoke() {
        // Each step is skipped while the binding is null.
        fragment._binding?.imgZoomed?.setOnOutsidePhotoTapListener { 
            fragment._binding?.containerImageZoom?.visibility = View.GONE 
        }
        fragment._binding?.imgZoomed?.setOnClickListener { 
            fragment._binding?.containerImageZoom?.visibility = View.GONE 
        }
        fragment._binding?.imgZoomed?.setImageDrawable(resource)
    }
}
