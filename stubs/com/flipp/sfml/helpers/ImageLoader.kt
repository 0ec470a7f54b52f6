// Stands in for com.flipp.sfml.helpers.ImageLoader of the Flipp SFML SDK (not on Maven Central): the
// helper service (see HelperManager) through which storefront views load their images; the app
// hands it the loader to use.
package com.flipp.sfml.helpers

import android.widget.ImageView

open class ImageLoader {
    /** Loads the image at url into view. */
    interface Loader {
        fun loadImage(url: String?, view: ImageView)
    }

    private var loader: Loader? = null

    fun setImageLoader(loader: Loader) {
        this.loader = loader
    }

    /** Without a loader set the view is left empty. */
    fun loadImage(url: String?, view: ImageView) {
        loader?.loadImage(url, view)
    }
}
