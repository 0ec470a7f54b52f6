/*
 * Implements the Flipp SFML ImageLoader.Loader with Glide and loads each url straight into the
 * given ImageView.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings.flipp

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dralenix.android.app.eretail.R
import com.flipp.sfml.helpers.ImageLoader

/**
 * The image loader the Flipp storefront is given, so flyer images load through the app's Glide
 * rather than the library's basic loader. A missing or failing image shows the placeholder.
 */
object GlideLoader : ImageLoader.Loader {
    override fun loadImage(url: String?, view: ImageView) {
        // Glide.with(view) ties the request to the lifecycle of the view's host. A null url shows
        // the error drawable, since no fallback is set.
        Glide.with(view)
            .load(url)
            .error(R.drawable.ic_placeholder_image_vd)
            .into(view)
    }
}
