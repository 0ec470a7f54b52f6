/*
 * Small view helpers: loading an image from a URL with Glide, and setting a formatted string
 * resource on a text view.
 */
package com.taltelin.mobile.ui.extensions

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.bumptech.glide.Glide

/**
 * Loads the image at [url] into this view; an empty address clears it.
 */
fun ImageView.loadImage(url: String?) {
    if (url.isNullOrEmpty()) {
        // Clearing the drawable keeps an image from an earlier call from staying on screen.
        setImageDrawable(null)
    } else {
        Glide.with(this).load(url).into(this)
    }
}

/**
 * Shows the string [resId] formatted with [formatArgs].
 */
fun TextView.setText(@StringRes resId: Int, vararg formatArgs: Any?) {
    text = context.getString(resId, *formatArgs)
}
